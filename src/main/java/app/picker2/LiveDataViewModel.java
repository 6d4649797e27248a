package app.picker2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.SynchronizedLazy;

public final class LiveDataViewModel extends ViewModel {
    /**
     * The live data is created on the first getLiveData call through the lazy holder, not in the
     * constructor.
     */
    public final SynchronizedLazy lazyLiveData$delegate;

    public LiveDataViewModel() {
        this.lazyLiveData$delegate = com.bumptech.glide.d.createLazy(LiveDataInitializer.INSTANCE);
    }

    public final MutableLiveData getLiveData() {
        return (MutableLiveData) this.lazyLiveData$delegate.getValue();
    }
}
