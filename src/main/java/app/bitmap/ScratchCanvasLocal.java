/*
 * Per-thread scratch object chosen by type: type 0 gives a double[3], and any other type gives a
 * Canvas.
 */
package app.bitmap;

import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;

public final class ScratchCanvasLocal extends ThreadLocal {

    public final int type;

    public ScratchCanvasLocal(int type) {
        this.type = type;
    }

    public Canvas getCanvas() {
        Canvas canvas = (Canvas) super.get();
        // For type 1 the draw filter is replaced on every get, so a filter set by an earlier
        // caller does not persist.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        return canvas;
    }

    @Override
    public Object get() {
        switch(this.type) {
            case 1:
                return getCanvas();
            default:
                return super.get();
        }
    }

    @Override
    public final Object initialValue() {
        switch(this.type) {
            case 0:
                return new double[3];
            default:
                return new Canvas();
        }
    }

}
