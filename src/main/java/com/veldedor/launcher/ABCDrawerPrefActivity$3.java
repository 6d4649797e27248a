/*
 * Handles preference clicks by mode. Mode 0 opens the landscape drawer grid dialog. Mode 1 opens
 * an icon scale dialog and sets its seek bar from the stored scale for the current orientation.
 * The dialog's OK button passes the icon scale preference to DrawerPrefDialogClickListener. Any
 * other mode starts ABCDrawerPrefActivity and needs the host to be an
 * ABCPrimeFeaturesPrefActivity. Every mode returns false.
 */
package com.veldedor.launcher;

import android.content.Intent;
import android.content.res.Configuration;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.veldedor.launcher.setting.data.SettingData;

final class ABCDrawerPrefActivity$3 implements Preference.OnPreferenceClickListener {
    public final int mode;
    final PreferenceActivity this$0;

    public ABCDrawerPrefActivity$3(PreferenceActivity activity, int mode) {
        super();
        this.this$0 = activity;
        this.mode = mode;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PreferenceActivity drawer = this.this$0;
        switch(this.mode) {
            case 0: {
                ABCDrawerPrefActivity.showLandscapeGridDialog(((ABCDrawerPrefActivity)drawer), ((ABCDrawerPrefActivity)drawer));
                break;
            }
            case 1: {
                ABCDrawerPrefActivity activity = (ABCDrawerPrefActivity)drawer;
                // The icon scale preference is passed to the OK listener, which gets it together
                // with the activity.
                Preference pre = ABCDrawerPrefActivity.getIconScalePref(activity);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(R.string.drawer_icon_scale)
                        .setView(R.layout.setting_seekbar_dialog_icon).
                        setPositiveButton(R.string.dailog_ok,
                        new DrawerPrefDialogClickListener(activity, pre, activity)).setNegativeButton(R.string.dialog_cancel, null);
                AlertDialog dialog = builder.show();
                View decorView = dialog.getWindow().getDecorView();
                if(decorView != null) {
                    IconScaleSeekBar mSeekBar = (IconScaleSeekBar)decorView.findViewById(R.id.idle_icon_scale_seek_bar);
                    // prct keeps its starting value of 80 unless the desktop grid has more than 5
                    // rows. It is the value later passed to setProgressAvailable.
                    int prct = 80;
                    // The max is fixed at 100, so part is 12. Each 10% step from 60% is then one
                    // multiple of 12, which is the spacing getIconScaleText reads back.
                    mSeekBar.setMax(100);
                    mSeekBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.drawer_seek_bar_drawable));
                    // The scale for the current orientation, rounded to a whole percent. For
                    // example, 0.9 gives 90.
                    int scaleSize = Math.round((LauncherApplication.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? SettingData.getDrawerIconScaleLand(activity) : SettingData.getDrawerIconScalePort(activity)) * 100);
                    int part = mSeekBar.getMax()/8;
                    // Integer division gives the number of 10% steps above 60%. For example, 90%
                    // gives 3, and the progress is 36. 85% truncates to 2, so the bar starts at
                    // 24, which reads as 80%. A scale below 60% gives a negative value, and the
                    // check below snaps it to 0.
                    int value = (scaleSize - 60)/10;
                    int newProgress = part * value;
                    // The ends snap to the bar's limits. Progress up to 6 becomes 0, and progress
                    // above 94 becomes 100, so 140% (8 × 12 = 96) lands on the full bar.
                    if (newProgress <= part/2) {
                        newProgress = 0;
                    } else if (newProgress > mSeekBar.getMax() - part/2) {
                        newProgress = mSeekBar.getMax();
                    }
                    mSeekBar.setProgress(newProgress);
                    // Rows and columns come from the desktop grid, not from the drawer grid.
                    int rows = SettingData.getDesktopGridRow(activity.getApplicationContext());
                    if(rows > 5) {
                        int gap = rows - SettingData.getDesktopGridColumn(activity.getApplicationContext());
                        // The gap is rows minus columns. For example, 7 rows and 5 columns give 2,
                        // so prct is 160. 6 rows and 5 columns give 1, so prct is 100. A gap of 0
                        // or less keeps 80.
                        if(gap >= 2) {
                            prct = 160;
                        }else if(gap == 1){
                            prct = 100;
                        }
                        mSeekBar.setProgressAvailable(prct);
                    }
                    ((TextView)decorView.findViewById(R.id.idle_icon_scale_text)).setText(scaleSize + "%");
                    mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // The label is found again through the captured decor view on each
                            // change, because it is not kept in a field.
                            TextView text = (TextView)decorView.findViewById(R.id.idle_icon_scale_text);
                            // The label shows the step that OK stores, 60% at the bar's start too.
                            seekBar.setProgress(progress);
                            text.setText(ABCDrawerPrefActivity.getIconScaleText(seekBar) + "%");
                        }

                        @Override
                        public final void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public final void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
                }
                break;
            }
            default: {
                // The cast to ABCPrimeFeaturesPrefActivity fails if this listener is attached to
                // any other host.
                drawer.startActivity(new Intent(((ABCPrimeFeaturesPrefActivity) drawer), ABCDrawerPrefActivity.class));
                break;
            }
        }
        return false;
    }
}
