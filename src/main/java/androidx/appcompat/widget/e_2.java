package androidx.appcompat.widget;

import app.widget.clock.ClockIos4x2Widget;

/**
 * A job posted by several owners (R8 moved it into this package); kind picks it. Kind 6 (ClockIos4x2Widget, two
 * seconds after it is attached): the second hands start, through the widget's secondUpdater, when its centre lies on
 * the screen, the same test as the widget's onWindowVisibilityChanged (and as TaskRunnable 11 for
 * ClockWidgetState, DispatchRunnable3 13 for MaterialClockWidget). The other kinds' owners append their arms.
 */
public final class e_2 implements Runnable {
    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                ClockIos4x2Widget widget = (ClockIos4x2Widget) target;
                int[] centre = new int[2];
                widget.getLocationInWindow(centre);
                centre[0] += widget.getWidth() / 2;
                centre[1] += widget.getHeight() / 2;
                if (centre[0] > 0 && centre[0] <= widget.screenWidth && centre[1] > 0 && centre[1] <= widget.screenHeight) {
                    widget.post(widget.secondUpdater);
                }
                break;
            }
            default:
                break;
        }
    }
}
