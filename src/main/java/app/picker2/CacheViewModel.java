package app.picker2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CacheViewModel extends ViewModel {
    /**
     * The value is produced on first access through the lazy holder: a MutableLiveData, which
     * ListLoader and IconBackSectionPresenter observe as the section's state.
     */
    public final Lazy lazyValue;

    public CacheViewModel() {
        this.lazyValue = LazyKt.lazy(() -> new MutableLiveData());
    }
}
