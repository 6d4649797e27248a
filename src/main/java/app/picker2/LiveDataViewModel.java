package app.picker2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LiveDataViewModel extends ViewModel {
    /**
     * The live data is created on the first getLiveData call through the lazy holder, not in the
     * constructor. Kotlin's lazy is synchronized, so it is created once across threads.
     */
    public final Lazy lazyLiveData$delegate;

    public LiveDataViewModel() {
        this.lazyLiveData$delegate = LazyKt.lazy(() -> new MutableLiveData());
    }

    public final MutableLiveData getLiveData() {
        return (MutableLiveData) this.lazyLiveData$delegate.getValue();
    }
}
