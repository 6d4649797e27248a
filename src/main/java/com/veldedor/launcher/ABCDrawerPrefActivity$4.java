/*
 * Handles preference clicks by mode. Mode 0 opens the app chooser for drawer folders. Mode 1 opens
 * a text size dialog and sets its seek bar from the stored drawer text size. Any other mode starts
 * the theme store activity from an ABCPrimeFeaturesPrefActivity host. The OK button of the text
 * size dialog goes to MultiTargetDialogClickListener, and the bar's changes go to
 * LauncherSetting$78 in mode 1. Every mode returns false.
 */
package com.veldedor.launcher;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.veldedor.launcher.setting.data.SettingData;

import java.util.ArrayList;

final class ABCDrawerPrefActivity$4 implements Preference.OnPreferenceClickListener {
    public final int mode;
    final PreferenceActivity this$0;

    public ABCDrawerPrefActivity$4(PreferenceActivity activity, int mode) {
        super();
        this.this$0 = activity;
        this.mode = mode;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PreferenceActivity pref = this.this$0;
        ArrayList list = null;
        switch (this.mode) {
            case 0: {
                // The chooser is given a new, empty list together with the folder title string.
                list = new ArrayList();
                final ABCDrawerPrefActivity drawer = (ABCDrawerPrefActivity)pref;
                ABCChoseAppsActivity.startActivityForComponentNameResult(drawer, list, drawer.getString(R.string.pref_label_drawer_folders_n));
                break;
            }
            case 1: {
                final ABCDrawerPrefActivity drawer = (ABCDrawerPrefActivity)pref;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(drawer);
                builder.setTitle(R.string.drawer_title_size).setView(R.layout.setting_seekbar_dialog).setPositiveButton(R.string.dailog_ok, new MultiTargetDialogClickListener(0, drawer, drawer)).setNegativeButton(R.string.dialog_cancel, null);
                AlertDialog dialog = builder.show();
                View decorView = dialog.getWindow().getDecorView();
                if(decorView != null) {
                    SeekBar mSeekBar = (SeekBar)decorView.findViewById(R.id.idle_icon_scale_seek_bar);
                    mSeekBar.setProgressDrawable(ContextCompat.getDrawable(drawer, R.drawable.drawer_seek_bar_drawable));
                    // The text size is turned into a whole percent by truncating it, so 1.05 gives
                    // 105.
                    int scaleSize = (int)(SettingData.getDrawerTextSize(drawer) * 100);
                    // Here part is the whole max, not max/8. Each band is placed at k/8 of the
                    // bar. With a max of 100, 90% gives 300 / 8 = 37, and getTitleText reads 37
                    // back as 90%.
                    int part = mSeekBar.getMax();
                    int newProgress = scaleSize;
                    // 60% or less goes to the start of the bar. A size above 140% matches no
                    // branch, so the raw percentage is passed as the progress.
                    if (scaleSize <= 60) {
                        newProgress = 0;
                    } else if (scaleSize > 60 && scaleSize <= 70) {
                        newProgress = (part * 1) / 8;
                    } else if (scaleSize > 70 && scaleSize <= 80) {
                        newProgress = (part * 2) / 8;
                    } else if (scaleSize > 80 && scaleSize <= 90) {
                        newProgress = (part * 3) / 8;
                    } else if (scaleSize > 90 && scaleSize <= 100) {
                        newProgress = (part * 4) / 8;
                    } else if (scaleSize > 100 && scaleSize <= 110) {
                        newProgress = (part * 5) / 8;
                    } else if (scaleSize > 110 && scaleSize <= 120) {
                        newProgress = (part * 6) / 8;
                    } else if (scaleSize > 120 && scaleSize <= 130) {
                        newProgress = (part * 7) / 8;
                    } else if (scaleSize > 130 && scaleSize <= 140) {
                        newProgress = mSeekBar.getMax();
                    }
                    mSeekBar.setProgress(newProgress);
                    mSeekBar.setOnSeekBarChangeListener(new LauncherSetting$78(drawer, 1));
                }
                break;
            }
            default: {
                // The cast means this mode works only when the host is an
                // ABCPrimeFeaturesPrefActivity.
                pref.startActivity(new Intent(((ABCPrimeFeaturesPrefActivity) pref), KKStoreTabHostActivity.class));
                break;
            }
        }
        return false;
    }
}
