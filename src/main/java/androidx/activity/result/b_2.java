package androidx.activity.result;

import com.android.wallpaper.widget.LockScreenPreviewer;

/**
 * A wallpaper preview's minute tick (TimeUtils.TimeTicker's listener). Kind 9, the lock-screen preview
 * (DispatchRunnable3 20): its time and date are drawn again.
 */
public final class b_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public b_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 9) {
            ((LockScreenPreviewer) owner).updateDateTime();
        }
    }
}
