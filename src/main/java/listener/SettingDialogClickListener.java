package listener;

import android.app.Activity;
import android.content.DialogInterface;

import com.veldedor.launcher.setting.pref.DesktopPrefActivity;

/**
 * OK of the desktop label size dialog (kind 2): the chosen size is stored. The same case stands in
 * app.clicks.MultiActionClickListener, which waits for the billing and eye-protection classes.
 */
public final class SettingDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public SettingDialogClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DesktopPrefActivity.applyTextSize((DesktopPrefActivity) target, (Activity) extra, dialog);
    }
}
