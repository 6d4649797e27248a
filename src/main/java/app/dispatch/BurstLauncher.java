package app.dispatch;

import android.text.TextUtils;

import app.gallery.FireworkScene;
import app.gallery.LaunchRequest;

import com.veldedor.widget.SamsungWeatherClockView;

/**
 * A job handed to an executor or a handler by several owners; kind picks it. The four-argument form carries a target,
 * its data and a flag; the two-argument form a target and the view it works on (view). Kind 4
 * (SamsungWeatherClockView.asyncRequestSuccess, after the fetched weather is saved): the widget rereads the saved
 * weather on its own thread and its refresh spinner stops. Kind 5 (FireworkScene.spawnLaunches, at a launch's delay):
 * a firework launches at the position (data, {x, y}): it joins the scene's pending launches, which the render thread
 * turns into a burst (flushLaunches). The other kinds' owners append their arms.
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
            case 5: {
                FireworkScene scene = (FireworkScene) target;
                LaunchRequest request = new LaunchRequest();
                // The burst's pictures sit beside its emitters: the bundled particle folder, or the upload folder.
                request.particlePath = TextUtils.isEmpty(scene.uploadFolderPath) ? "particle" : scene.uploadFolderPath;
                // A burst lasts a second and starts at once (a choice: no file names them).
                request.duration = 1000;
                request.delay = 0f;
                request.position = (int[]) data;
                synchronized (scene) {
                    scene.pendingLaunches.add(request);
                }
                break;
            }
            default:
                break;
        }
    }
}
