package app.wallpaper.crop;

import android.graphics.Point;
import android.graphics.RectF;

/**
 * Interface to handle scaling of the Crop View.
 */
public interface CropScaler {

    /**
     * Returns the scale for the given view size and crop rectangle.
     *
     * @param viewSize Dimensions of the view
     * @param maxCrop Crop rectangle
     */
    float getScaleFor(Point viewSize, RectF maxCrop);


    /**
     * Returns the minimum scale at which image has to be scaled
     */
    float getMinScale();
}
