package app.picker2;

import androidx.lifecycle.ViewModel;

import app.util.SynchronizedLazy;

public final class CacheViewModel extends ViewModel {
    /**
     * The value is produced on first access through the lazy holder.
     */
    public final SynchronizedLazy lazyValue$delegate;

    public CacheViewModel() {
        this.lazyValue$delegate = com.bumptech.glide.d.createLazy(ControlsSettingHost.INSTANCE);
    }
}
