package app.picker2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class WallpaperPickerViewModel extends ViewModel {
    /**
     * Both values are created on first use (Kotlin's lazy, synchronized): the load-state live
     * data, read through getLoadState, and the wallpaper colours' live data, which
     * ColorSectionController observes as wallpaperColors.value.
     */
    public final Lazy lazyLiveData$delegate;
    public final Lazy wallpaperColors;

    public WallpaperPickerViewModel() {
        this.lazyLiveData$delegate = LazyKt.lazy(() -> new MutableLiveData());
        this.wallpaperColors = LazyKt.lazy(() -> new MutableLiveData());
    }

    public final MutableLiveData getLoadState() {
        return (MutableLiveData)this.lazyLiveData$delegate.getValue();
    }
}
