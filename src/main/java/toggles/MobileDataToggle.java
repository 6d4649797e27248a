/*
 * Mobile-data tile: attach reads the global "mobile_data" setting once to pick its icon, and both
 * release and resume open the data roaming settings screen, then close the panel. No receiver is
 * registered, so the icon shows the state from attach time and pause has nothing to undo.
 */
package toggles;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;

import com.veldedor.launcher.R;
import com.welrovan.controlcenter.ControlCenterPanel;

import app.flags.DeviceFlags;
import switchbutton.SwitchViewImageView;
import theme.apply.BufferedMediaBase;

/**
 * Control-centre tile for mobile data: shows whether it is on. Apps can't switch mobile data, so
 * a tap or a long press opens the mobile network settings and closes the panel.
 */
public final class MobileDataToggle extends BufferedMediaBase {
    /**
     * Indexed by the state from attach: 0 off, 1 on.
     */
    public final int[] icons = {R.drawable.cc_mobile_data_off, R.drawable.cc_mobile_data_on};
    public final ControlCenterPanel panel;
    public ImageView icon;

    public MobileDataToggle(ControlCenterPanel panel, Context context) {
        super(context);
        this.panel = panel;
    }

    public final void attach(SwitchViewImageView switchViewImageView) {
        this.icon = switchViewImageView;
        Context context = (Context) this.delegate;
        // A missing setting defaults to 0 (off); any nonzero value counts as on, so 1 gives
        // icons[1].
        int state = Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) != 0 ? 1 : 0;
        switchViewImageView.setImageResource(icons[state]);
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void release() {
        openSettings();
    }

    @Override
    public final void resume() {
        openSettings();
    }

    private void openSettings() {
        Context context = (Context) this.delegate;
        Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        // The delegate is used as a plain Context, possibly not an Activity, and starting an
        // activity from one needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DeviceFlags.launchIntent(context, intent);
        panel.sendDismissBroadcast();
    }
}
