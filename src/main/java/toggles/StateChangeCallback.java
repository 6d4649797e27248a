package toggles;

import com.ixlevia.widget.MultiTaskRunnable;
import com.welrovan.controlcenter.ControlCenterPanel;

import controlbar.ControlBarView;

/**
 * The start and end of a drag on the main volume (kind 0) or brightness (kind 1) bar. When the
 * drag ends the bar's shown state is cleared a moment later (MultiTaskRunnable kind 14); a new
 * drag cancels that.
 */
public final class StateChangeCallback implements ControlBarView.StateListener {
    public final ControlCenterPanel panel;
    public final int kind;
    public MultiTaskRunnable hideTask;

    public StateChangeCallback(ControlCenterPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void onStateChanged(boolean touching) {
        ControlBarView bar = kind == 0 ? panel.volumeControl : panel.brightnessControl;
        if (hideTask != null) {
            bar.removeCallbacks(hideTask);
            hideTask = null;
        }
        if (!touching) {
            hideTask = new MultiTaskRunnable(bar, 14);
            bar.postDelayed(hideTask, 1000L);
        }
    }
}
