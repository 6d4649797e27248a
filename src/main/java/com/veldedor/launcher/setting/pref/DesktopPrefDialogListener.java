/*
 * Handles two DesktopPrefActivity preferences by action code. Action 0 guards the option that adds
 * new app icons to the desktop: on Android O and later, when this app is not the default launcher,
 * switching it on is undone and a dialog asks the user to make it the default, with a hint chosen
 * by device brand. Any other action opens the desktop label size dialog, whose bar snaps to steps
 * through the title size accessors on the activity and whose OK button goes to
 * MultiActionClickListener.
 */
package com.veldedor.launcher.setting.pref;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.veldedor.launcher.LauncherSetting;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.setting.data.SettingData;

import app.clicks.MultiActionClickListener;
import com.veldedor.launcher.R;

final class DesktopPrefDialogListener implements Preference.OnPreferenceClickListener {
    public final int action;
    final DesktopPrefActivity activity;

    public DesktopPrefDialogListener(DesktopPrefActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Context context = activity;
        switch (action) {
            case 0: {
                // Adding new app icons needs the default launcher role; ask for it first
                if (Utilities.ATLEAST_OREO && !Utilities.isDefaultLauncher(context)) {
                    CheckBoxPreference checkBox = (CheckBoxPreference) preference;
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                        String brand = Build.BRAND;
                        int hintId;
                        // Exact, case-sensitive matches on Build.BRAND pick a brand-specific hint;
                        // every other brand gets the generic one, appended to the shared
                        // default_launcher_hint text.
                        if (brand.equals("Xiaomi")) {
                            hintId = R.string.default_launcher_hint_xiaomi;
                        } else if (brand.equals("Meizu")) {
                            hintId = R.string.default_launcher_hint_meizu;
                        } else if (brand.equals("HONOR")) {
                            hintId = R.string.default_launcher_hint_honor;
                        } else {
                            hintId = R.string.default_launcher_hint_other;
                        }
                        builder.setMessage(context.getResources().getString(R.string.default_launcher_hint) + context.getResources().getString(hintId));
                        builder.setTitle(R.string.set_default_launcher).setPositiveButton(R.string.set_default_launcher, new DefaultLauncherClickListener(this))
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                    }
                                }).show();
                    }
                }
                // Returning false leaves the preference's default click handling in place.
                return false;
            }
            default: {
                View decorView = new MaterialAlertDialogBuilder(activity).setTitle(R.string.desktop_label_size).setView(R.layout.setting_seekbar_dialog)
                        .setPositiveButton(R.string.common_ok, new MultiActionClickListener(2, activity, activity))
                        .setNegativeButton(R.string.app_cancel, null).show().getWindow().getDecorView();
                if (decorView != null) {
                    SeekBar seekBar = (SeekBar) decorView.findViewById(R.id.idle_icon_scale_seek_bar);
                    seekBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seek_scale));
                    // The stored label size is a fraction, so 1.1 enters getTitleProgress as 110
                    // to place the bar.
                    seekBar.setProgress(LauncherSetting.getTitleProgress(seekBar,
                            (int) (SettingData.getDesktopTextSize(context) * 100.0F)));
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                            // Same snap loop as the icon dialog: getStanderProgress rounds using
                            // mTitlePart, the result is cached and written back, and the rewritten
                            // progress then matches the cache so the loop stops.
                            if (DesktopPrefActivity.getDesktopTitleSize(activity) != progress) {
                                DesktopPrefActivity.setDesktopTitleSize(activity,
                                        LauncherSetting.getStanderProgress(bar, DesktopPrefActivity.getTitlePart(activity)));
                                bar.setProgress(DesktopPrefActivity.getDesktopTitleSize(activity));
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar bar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar bar) {
                        }
                    });
                }
                return false;
            }
        }
    }
}
