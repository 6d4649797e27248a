package app.picker2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.SynchronizedLazy;

public final class WallpaperPickerViewModel extends ViewModel {
    /**
     * Both values are created on first use; only the load-state live data has an accessor here.
     */
    public final SynchronizedLazy lazyLiveData$delegate;
    public final SynchronizedLazy lazySettings$delegate;

    public WallpaperPickerViewModel() {
        this.lazyLiveData$delegate = com.bumptech.glide.d.createLazy(CheckedChangeListener.INSTANCE);
        this.lazySettings$delegate = com.bumptech.glide.d.createLazy(PageViewHolder.INSTANCE);
    }

    public final MutableLiveData getLoadState() {
        return (MutableLiveData)this.lazyLiveData$delegate.getValue();
    }
}
