/*
 * Routes seek-bar progress by a case number set at construction. Only case 4 acts: it casts the
 * target to a FreeStyleSettingActivity and picks a setting by the bar's view id, turning raw
 * progress into that setting's value. The touch-tracking callbacks do nothing.
 */
package listeners;

import android.widget.SeekBar;

import com.veldedor.launcher.R;
import com.veldedor.widget.freestyle.FreeStyleSettingActivity;

import styles.WidgetStyle;

/**
 * A seek-bar listener that acts by case on its target; case 4: a FreeStyleSettingActivity's bars
 * for app count (in the style's steps), layout size (30 to 100 percent) and grid columns and rows
 * (2 to 4).
 */
public final class CaseSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Object target;
    public final int which;

    public CaseSeekBarChangeListener(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (which != 4)
            return;
        FreeStyleSettingActivity activity = (FreeStyleSettingActivity) target;
        int id = seekBar.getId();
        if (id == R.id.appCountSb) {
            WidgetStyle style = activity.widgetStyle;
            // Progress counts steps, not apps: with min 2, max 10 and 4 steps, step is 2, so
            // progress 3 gives 2 + 3 * 2 = 8 apps; integer division drops any remainder.
            int step = (style.getMaxAppCount() - style.getMinAppCount()) / style.getStepCount();
            style.setAppCount(style.getMinAppCount() + progress * step);
            activity.shapeView.reload();
        } else if (id == R.id.layoutSizeSb) {
            // Progress 0 gives 0.30 and progress 70 gives 1.00; the float divisor keeps the
            // fraction.
            activity.layoutScale = (progress + 30) / 100.0F;
            activity.updateShapeView();
        } else if (id == R.id.columnSb) {
            activity.setGridColumns(progress + 2);
        } else if (id == R.id.rowSb) {
            activity.setGridRows(progress + 2);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
