/*
 * Announces a localized dark mode message for accessibility on the controller's section view, then
 * sets the given switch to the checked state stored at construction.
 */
package app.darkmode;

import android.content.Context;
import android.widget.Switch;

import com.android.customization.model.mode.DarkModeSectionController;
import com.veldedor.launcher.R;

public final class DarkModeToggleRunnable implements Runnable {
    public final DarkModeSectionController darkModeController;
    public final Context myContext;
    public final Switch switchToEnable;
    public final boolean checked;

    /**
     * The arguments are stored unchanged; reverse becomes the checked value that run applies to
     * the switch.
     */
    public DarkModeToggleRunnable(DarkModeSectionController type, Context context, Switch view, boolean reverse) {
        this.darkModeController = type;
        this.myContext = context;
        this.switchToEnable = view;
        this.checked = reverse;
    }

    @Override
    public final void run() {
        // R.string.dark_mode_changed is the string resource announced for accessibility
        this.darkModeController.sectionView.announceForAccessibility(this.myContext.getString(R.string.dark_mode_changed));
        // Applied after the announcement, and it uses the value fixed at construction, not the
        // switch's current state.
        this.switchToEnable.setChecked(this.checked);
    }
}
