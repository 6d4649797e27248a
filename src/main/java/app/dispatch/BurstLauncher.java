package app.dispatch;

import com.veldedor.widget.SamsungWeatherClockView;

/**
 * A job handed to an executor or a handler by several owners; kind picks it. The four-argument form carries a target,
 * its data and a flag; the two-argument form a target and the view it works on (view). Kind 4
 * (SamsungWeatherClockView.asyncRequestSuccess, after the fetched weather is saved): the widget rereads the saved
 * weather on its own thread and its refresh spinner stops. The other kinds' owners append their arms.
 */
public final class BurstLauncher implements Runnable {
    public final Object target;
    public final Object data;
    public final int kind;
    public final boolean flag;
    public final Object view;

    public BurstLauncher(Object target, Object data, int kind, boolean flag) {
        this.target = target;
        this.data = data;
        this.kind = kind;
        this.flag = flag;
        this.view = null;
    }

    public BurstLauncher(Object target, Object view) {
        this.target = target;
        this.data = null;
        this.kind = -1;
        this.flag = false;
        this.view = view;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                SamsungWeatherClockView clockView = (SamsungWeatherClockView) target;
                clockView.post(clockView::updateViews);
                if (clockView.spinAnimator != null) {
                    clockView.post(new DelayedTask(clockView, 11));
                }
                break;
            }
            default:
                break;
        }
    }
}
