/*
 * Handler with two modes chosen by its constructor. Built with a control-center panel, it
 * refreshes the media progress bar and elapsed-time text whenever it receives message 0, which
 * ProgressTimerTask posts. Built with a GifDrawable, it holds the drawable weakly on the main
 * looper and invalidates it on message -1.
 */
package app.controlcenter.toggles;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welrovan.controlcenter.ControlCenterPanel;

import java.lang.ref.WeakReference;

public final class CallbackHandler extends Handler {

    public final int kind;
    public final Object target;

    /**
     * Uses the default Handler constructor, so messages run on the looper of the thread that
     * creates it.
     */
    public CallbackHandler(ControlCenterPanel controlCenterPanel) {
        this.kind = 0;
        this.target = controlCenterPanel;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                if (message.what == 0) {
                    ControlCenterPanel controlCenterPanel = (ControlCenterPanel) this.target;
                    // Updates happen only while the device info layout is visible (0 is
                    // View.VISIBLE), a remote controller is connected, and the last duration is
                    // known and positive, which also rules out dividing by zero.
                    if (controlCenterPanel.deviceInfoLayout.getVisibility() == 0 && controlCenterPanel.remoteController != null) {
                        Long lastDuration = controlCenterPanel.lastDuration;
                        if (lastDuration != null && lastDuration.longValue() > 0) {
                            long estimatedMediaPosition = controlCenterPanel.remoteController.getEstimatedMediaPosition();
                            // A paused track or a negative position leaves bar and text as they
                            // are. Example: position 30000 and duration 120000 give 30000 * 255 /
                            // 120000 = 63 after long division truncates.
                            if (controlCenterPanel.isPlaying && estimatedMediaPosition >= 0) {
                                // Progress runs from 0 to 255 over the track length
                                controlCenterPanel.volumeSeekBar.setProgress((int) ((estimatedMediaPosition * 255) / controlCenterPanel.lastDuration.longValue()));
                                // A position of exactly 0 shows "--:--" instead of a formatted
                                // time.
                                controlCenterPanel.playbackHintText.setText(estimatedMediaPosition > 0 ? ControlCenterPanel.formatDuration(estimatedMediaPosition) : "--:--");
                            }
                        }
                    }
                }
                break;
            default:
                // The weak reference lets the drawable be collected; once it is gone, messages are
                // ignored.
                pl.droidsonroids.gif.GifDrawable drawable = (pl.droidsonroids.gif.GifDrawable) ((WeakReference) this.target).get();
                if (drawable != null) {
                    if (message.what == -1) {
                        drawable.invalidateSelf();
                        break;
                    } else {
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Bound to the main looper so invalidation runs on the UI thread whichever thread sends the
     * message.
     */
    public CallbackHandler(pl.droidsonroids.gif.GifDrawable drawable) {
        super(Looper.getMainLooper());
        this.kind = 1;
        this.target = new WeakReference(drawable);
    }
}
