/*
 * Handles a decoded wallpaper bitmap for an ExecutorHost fragment: a null bitmap shows the failure
 * state, and otherwise the bitmap goes into the zoomable full-resolution view and is fitted to the
 * container. It computes the visible part of the raw image for the container size, pins aligned
 * assets to the start edge (the right edge in RTL), and sets minimum, maximum and starting zoom so
 * the image covers the container. A wallpaper that is not the current one stays transparent, and a
 * follow-up task is posted to the main thread.
 */
package app.customization.settings;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.concurrent.ExecutorService;

import app.dispatch.DispatchRunnable2;
import app.iconrender.StorageMigrator;
import decode.AlignedAsset;
import decoder.DecodeCallback;

/**
 * Callback for when the image has been loaded.
 */
public final class ImageLoadCallback implements DecodeCallback {

    public final boolean isCurrentWallpaper;
    public final ExecutorHost fragment;

    public ImageLoadCallback(ExecutorHost fragment, boolean isCurrentWallpaper) {
        this.fragment = fragment;
        this.isCurrentWallpaper = isCurrentWallpaper;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        ExecutorHost cropFragment = this.fragment;
        ExecutorService executorService = ExecutorHost.executor;
        // A fragment no longer attached to an activity skips all work, since requireContext below
        // would throw.
        if (cropFragment.getActivity() == null) {
            return;
        }
        if (bitmap == null) {
            this.fragment.showLoadFailure();
        } else {
            // Color 0 is fully transparent, clearing the container's background behind the image.
            this.fragment.container.setBackgroundColor(0);
            if (this.fragment.fullResImageView != null) {
                this.fragment.fullResImageView.setImage(ImageSource.bitmap(bitmap));
                if (this.isCurrentWallpaper) {
                    this.fragment.showFullResImage();
                } else {
                    // Left transparent here; the view is not shown by this callback in this case.
                    this.fragment.fullResImageView.setAlpha(0.0f);
                }
                boolean z = this.fragment.asset instanceof AlignedAsset;
                int measuredWidth = this.fragment.container.getMeasuredWidth();
                int measuredHeight = this.fragment.container.getMeasuredHeight();
                Point point = new Point(measuredWidth, measuredHeight);
                // The visible rect depends on rawImageSize, so that size must be known before
                // decoding finishes.
                Rect rect = StorageMigrator.calculateVisibleRect(this.fragment.rawImageSize, point);
                if (z) {
                    if (StorageMigrator.isRtl(this.fragment.requireContext())) {
                        // In RTL the rect moves to the right edge of the raw image: for an image
                        // 2000 px wide and a rect 1000 px wide, left becomes 1000.
                        rect.offsetTo(this.fragment.rawImageSize.x - rect.width(), rect.top);
                    } else {
                        rect.offsetTo(0, rect.top);
                    }
                }
                PointF pointF = new PointF(rect.centerX(), rect.centerY());
                // The smallest zoom at which the visible rect still covers the container; it is
                // used both as the lower bound and as the starting scale.
                float scale = StorageMigrator.calculateMinZoom(new Point(rect.width(), rect.height()), point);
                // The maximum zoom is at least 8x and never below the minimum, so the zoom range
                // stays valid even for a small image.
                this.fragment.fullResImageView.setMaxScale(Math.max(8.0f, scale));
                this.fragment.fullResImageView.setMinScale(scale);
                this.fragment.fullResImageView.setScaleAndCenter(scale, pointF);
                // ScaleStateListener is registered only after the initial scale and center are
                // set.
                this.fragment.fullResImageView.setOnStateChangedListener(new ScaleStateListener(this.fragment));
                if (!this.isCurrentWallpaper) {
                    // Posted through a main-thread Handler, so it runs after this callback has
                    // returned.
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable2(this.fragment,13));
                }
            }
        }
    }
}
