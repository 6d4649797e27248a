/*
 * Provides pinch zoom for a TransformSetImageView: each scale step multiplies the view's transform
 * matrix by the detector's factor around the gesture's focus point, then applies the matrix and
 * redraws. onScaleEnd does nothing.
 */
package app.store.ui;

import android.view.ScaleGestureDetector;

import com.welrovan.theme.store.TransformSetImageView;

public final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final TransformSetImageView view;
    public ImageScaleListener(TransformSetImageView target) {
        view = target;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        detector.getScaleFactor();
        // The factor compounds across steps, so two steps of 1.1 scale the image by 1.21 in total.
        view.transformMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        view.setImageMatrix(view.transformMatrix);
        view.invalidate();
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
    }
}
