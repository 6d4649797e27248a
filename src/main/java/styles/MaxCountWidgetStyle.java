package styles;

import android.graphics.PointF;

/**
 * A template that a new widget fills to its maximum app count (one step: minimum or maximum). Its
 * apps sit in a grid of four columns.
 */
public class MaxCountWidgetStyle extends WidgetStyle {
    public MaxCountWidgetStyle(int id, int minAppCount, int maxAppCount) {
        super(id, minAppCount, maxAppCount, 1);
    }

    @Override
    public PointF getItemCenter(int index, int width, int height) {
        int rows = (getAppCount() + 3) / 4;
        return new PointF(width * (index % 4 * 2 + 1) / 8f, height * (index / 4 * 2 + 1) / (2f * rows));
    }
}
