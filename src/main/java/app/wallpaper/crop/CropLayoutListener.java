package app.wallpaper.crop;

import android.view.ViewTreeObserver;

import com.android.wallpaperpicker.CropView;

/**
 * Updates the crop view once after it is laid out, then unregisters itself.
 */
public final class CropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CropView cropView;

    public CropLayoutListener(final CropView cropView) {
        this.cropView = cropView;
    }

    @Override
    public final void onGlobalLayout() {
        cropView.d();
        // Removing itself after the first pass makes d() run once, not on every later layout.
        cropView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
