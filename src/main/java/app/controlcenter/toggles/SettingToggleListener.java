/*
 * Reacts to a CompoundButton toggle according to mode. In mode 0 the target is a
 * ControlCenterPanel and the toggle drives eye protection: when a permission check fails, a dialog
 * explains it and the box is unchecked again; otherwise the preference is saved, a
 * timed-protection popup may be shown, and one of the panel's two controllers is shown or hidden.
 * Mode 1 does nothing, and any other mode casts the target to NotificationToolbarMoreActivity,
 * stores the toolbar setting and broadcasts the change to a single package.
 */
package app.controlcenter.toggles;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import app.clicks.NegativeDialogListener;
import app.clicks.PositiveDialogListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.veldedor.launcher.CancelDialogListener;
import com.veldedor.launcher.DismissClickListener;
import com.veldedor.launcher.R;
import com.veldedor.launcher.ResetDialogListener;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.notificationtoolbar.NotificationToolbarMoreActivity;
import app.freestyle.adapter.GridAdapterHost;
import prefs.PrefsHelper;
import app.system.SystemUiUtils;

import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * The target is cast to a different concrete class per mode, so each listener must be built with a
 * target that matches its mode.
 */
public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public SettingToggleListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Op number passed to isOpAllowed in both brand checks.
        int asus = 24;
        MaterialAlertDialogBuilder yesDialog;

        switch (this.mode) {
            case 0: {
                // The first brand branch applies only when enabling, when Build.BRAND equals the
                // first brand string, when either the vendor version from SystemUiUtils is above 8
                // or the device is Nougat MR1 or later, and when the op check fails.
                if (isChecked && TextUtils.equals("Xiaomi", Build.BRAND) && (SystemUiUtils.getMiuiVersion() > 8
                        || SystemUiUtils.isNougatMr1OrLater) &&
                        !isOpAllowed(((ControlCenterPanel) target).context, asus)) {
                    yesDialog = new MaterialAlertDialogBuilder(((ControlCenterPanel) target).context, R.style.ThemeOverlay_ControlCenter_YesDialog);

                    yesDialog.setTitle(R.string.eye_protection).
                            setMessage(R.string.summary_not_support_eye_protection).
                            setNegativeButton(R.string.i_know_now, new CancelDialogListener(2)).
                            setPositiveButton(R.string.action_settings,
                                    new OverlayPermissionClickListener(this));

                    // The box is reset only after the dialog is shown, and return skips every
                    // later branch. If this listener is attached to that box, setChecked(false)
                    // calls it again with isChecked false.
                    yesDialog.show();
                    ((ControlCenterPanel) target).eyeProtectionBox.
                            setChecked(false);

                    return;
                }

                // The second brand branch uses getContext() for the op check. Its dialog is not
                // cancelable and uses different button handlers.
                if (isChecked && TextUtils.equals("Meizu", Build.BRAND) &&
                        !isOpAllowed(((ControlCenterPanel) target).getContext(), asus)) {
                    yesDialog = new MaterialAlertDialogBuilder(((ControlCenterPanel) target).context,
                            R.style.ThemeOverlay_ControlCenter_YesDialog);

                    yesDialog.setTitle(R.string.eye_protection).
                            setMessage(R.string.summary_not_support_eye_protection_meizu).
                            setNegativeButton(R.string.i_know_now, new DismissClickListener(2)).
                            setCancelable(false).
                            setPositiveButton(R.string.action_settings, new ResetDialogListener(this, 2));

                    yesDialog.show();
                    ((ControlCenterPanel) target).eyeProtectionBox.
                            setChecked(false);
                } else if (isChecked && SystemUiUtils.isNougatMr1OrLater &&
                        !SystemUiUtils.canDrawOverlays(((ControlCenterPanel) target).context)) {
                    // Reached when enabling on Nougat MR1 or later without overlay permission and
                    // the second brand branch did not apply, even on that brand.
                    yesDialog = new MaterialAlertDialogBuilder(((ControlCenterPanel) target).context,
                            R.style.ThemeOverlay_ControlCenter_YesDialog);

                    yesDialog.setTitle(R.string.eye_protection).
                            setMessage(R.string.summary_not_support_eye_protection_android).
                            setNegativeButton(R.string.i_know_now, new NegativeDialogListener(2)).
                            setPositiveButton(R.string.action_settings, new PositiveDialogListener(this, 2)).
                            setCancelable(false);

                    yesDialog.show();
                    ((ControlCenterPanel) target).eyeProtectionBox.
                            setChecked(false);
                } else {
                    // Runs for both states; commit() writes synchronously before the timing check
                    // below.
                    PreferenceManager.getDefaultSharedPreferences(((ControlCenterPanel) target).context).edit().putBoolean("pref_eye_protection", isChecked).commit();
                    // The timing block runs on both enable and disable.
                    if (com.bumptech.glide.d.isProtectionTimingEnabled(((ControlCenterPanel) target).getContext())) {
                        final String openTime = com.bumptech.glide.d.getProtectionStartTime(((ControlCenterPanel) target).getContext());
                        final String closeTime = com.bumptech.glide.d.getProtectionEndTime(((ControlCenterPanel) target).getContext());
                        Calendar calendar = Calendar.getInstance();

                        // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE.
                        int hour = calendar.get(11);
                        int minute = calendar.get(12);

                        // Both times must have the form H:M. A missing colon throws
                        // ArrayIndexOutOfBoundsException and non-digits throw
                        // NumberFormatException; neither is caught here.
                        String[] time = openTime.split(":");

                        int openHour = Integer.valueOf(time[0]);
                        int openMinute = Integer.valueOf(time[1]);
                        time = closeTime.split(":");

                        int closeHour = Integer.valueOf(time[0]);
                        int closeMinute = Integer.valueOf(time[1]);

                        // The branch is chosen by isLaterPosition on open versus close. The first
                        // branch needs both tests on the current time to pass. The second needs
                        // the open and close times to differ and then accepts either test.
                        if (ControlCenterPanel.isLaterPosition(openHour, openMinute, closeHour, closeMinute)
                                ? !ControlCenterPanel.isLaterPosition(hour, minute, openHour, openMinute)
                                && ControlCenterPanel.isLaterPosition(hour, minute, closeHour, closeMinute)
                                : (openHour != closeHour || openMinute != closeMinute)
                                && (!ControlCenterPanel.isLaterPosition(hour, minute, openHour, openMinute)
                                || ControlCenterPanel.isLaterPosition(hour, minute, closeHour, closeMinute))) {
                            // Reuses hour to hold Calendar field 5, the day of the month, which is
                            // stored under the regular-tag key.
                            hour = Calendar.getInstance().get(5);

                            Context context = ((ControlCenterPanel) target).getContext();
                            PrefsHelper.getInstance(context).putInt(hour, PrefsHelper.getPrefsName(context),
                                    "pref_eye_protection_mode_regular_tag");
                            ((ControlCenterPanel) target).showPopupText(R.string.popup_text_eye_protection_open_text, false);
                        }
                    }

                    if (isChecked) {
                        // The panel's flag picks which of its two controllers is shown; disabling
                        // hides the one the same flag picks.
                        if (((ControlCenterPanel) target).useXiaomiController) {
                            ((ControlCenterPanel) target).xiaomiController.show();
                        } else {
                            ((ControlCenterPanel) target).pcController.show();
                        }

                        // Enabling also writes 0 to pref_desktop_color_layer in the panel's prefs
                        // file.
                        Context context = ((ControlCenterPanel) target).getContext();
                        PrefsHelper.getInstance(context).putInt(0,
                                PrefsHelper.getPrefsName(context),
                                "pref_desktop_color_layer");
                    } else if (((ControlCenterPanel) target).useXiaomiController) {
                        ((ControlCenterPanel) target).xiaomiController.hide();
                    } else {
                        ((ControlCenterPanel) target).pcController.hide();
                    }
                }
                break;
            }
            // Mode 1 leaves the toggle without effect.
            case 1: {
                break;
            }
            default: {
                // Every mode other than 0 and 1 lands here, so the target must be a
                // NotificationToolbarMoreActivity.
                SettingData.setCommonEnableNotificationToolbar((NotificationToolbarMoreActivity) target, isChecked);

                Intent intent = new Intent("com.veldedor.launcher.ACTION_NOTIFICATION_TOOLBAR_ENABLE_CHANGE");

                // setPackage limits delivery to receivers in that one package.
                intent.setPackage("com.veldedor.launcher");

                ((NotificationToolbarMoreActivity) target).sendBroadcast(intent);
                break;
            }
        }
    }

    // Asks AppOpsManager.checkOp through reflection; any failure counts as not allowed.
    private static boolean isOpAllowed(Context context, int op) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService("appops");
        try {
            Method checkOp = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // Outside an incoming binder call, getCallingUid returns this process's own uid. A
            // result of 0 is MODE_ALLOWED, so any other mode, or a reflection failure, gives
            // false.
            return ((Integer) checkOp.invoke(appOps, op, Binder.getCallingUid(),
                    context.getPackageName())).intValue() == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
