package app.bitmap;

import java.util.Arrays;

/**
 * One scale factor per scan position (row or column) of a square icon, for one outline shape
 * (ColorCheckpoints keeps one for each): the largest scale at which every pixel offered at that
 * position still fits inside the shape. 1.8 stands for "nothing limits it", the value that
 * ColorCheckpoints also gives the centre row and column.
 */
public final class ScaleRow {
    public final float[] values;

    public ScaleRow(int size) {
        this.values = new float[size];
        Arrays.fill(this.values, 1.8f);
    }

    /** Keeps the smaller of the stored scale and this pixel's scale. */
    public void offer(float scale, int index) {
        if (scale < values[index]) {
            values[index] = scale;
        }
    }
}
