package gesture;

import android.view.MotionEvent;

import com.dalnorio.lib.framewidget.utils.MySurfaceView;

/**
 * Moves and zooms the photo of a crop view with the fingers: one finger drags it, two pinch it
 * about their middle.
 */
public class SurfaceGestureListener {
    float lastX;
    float lastY;
    float lastSpan;

    public boolean onTouch(MySurfaceView view, MotionEvent event) {
        // A finger going up is still in its event: the fingers that stay are where the photo goes on from.
        int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        float x = 0;
        float y = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        x /= count;
        y /= count;
        float span = count > 1 && lifted < 0 ? (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                view.photoMatrix.postTranslate(x - lastX, y - lastY);
                if (count > 1 && lastSpan > 0 && span > 0) {
                    view.photoMatrix.postScale(span / lastSpan, span / lastSpan, x, y);
                }
                view.invalidate();
                break;
            default:
                break;
        }
        // Every change of fingers starts again from where they are now.
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }
}
