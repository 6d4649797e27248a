/*
 * Builds the desktop settings screen from one of two preference layouts, styles its list for the
 * active look and night mode, and shows the current grid, margin, icon scale and text size as
 * summaries. Clicks on icon scale and text size go to DesktopPrefClickListener and
 * DesktopPrefDialogListener, which open seek bar dialogs. Those dialogs snap the bar through the
 * static accessors below and keep the last snapped value in mDesktopIconSize or mDesktopTitleSize.
 * applyIconScale and applyTextSize read the bar back, save it through SettingData as a percent
 * divided by 100, and refresh the matching summary.
 */
package com.veldedor.launcher.setting.pref;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.DeviceProfile;
import com.veldedor.launcher.DynamicGrid;
import com.veldedor.launcher.IconScaleSeekBar;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.LauncherSetting;
import com.veldedor.launcher.R;
import com.veldedor.launcher.PrefDialogClickListener;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.setting.sub.IconListPreference;

public class DesktopPrefActivity extends BaseSettingActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Step count handed to the LauncherSetting snapping helpers for the icon scale bar; mTitlePart
     * does the same for the text size bar.
     */
    private final int mIconPart = 8;
    private final int mTitlePart = 8;
    private Preference pref_desktop_grid_size = null;
    private Preference pref_desktop_text_size = null;
    private Preference pref_desktop_icon_scale = null;
    private DeviceProfile mProfile = null;
    /**
     * Last snapped bar positions; the change listeners compare new progress with these so that
     * writing back a snapped value does not snap again forever.
     */
    private int mDesktopIconSize = 0;
    private int mDesktopTitleSize = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mModel comes from BaseSettingActivity; only the exact value launcher_model_ios selects
        // the iOS style layout, and any other value gets the default one.
        addPreferencesFromResource(!mModel.equals("launcher_model_ios") ? R.xml.abc_desktop_pref : R.xml.abc_desktop_pref_ios);
        DynamicGrid dynamicGrid = LauncherAppState.getInstance(this).getDynamicGrid();
        // Without a grid there is no DeviceProfile for the grid summary, so the screen closes
        // before any preference is wired.
        if (dynamicGrid == null) {
            finish();
            return;
        }
        boolean nightModeEnable = SettingData.getNightModeEnable(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        ListView listView = getListView();
        if (listView != null) {
            // The default look clears horizontal padding on the list and its parent; the iOS look
            // uses the padding_left and padding_right dimensions and leaves the parent alone.
            if (!mModel.equals("launcher_model_ios")) {
                listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            } else {
                listView.setPadding((int) getResources().getDimension(R.dimen.padding_left), listView.getPaddingTop(),
                        (int) getResources().getDimension(R.dimen.padding_right), listView.getPaddingBottom());
            }
            View parent = (View) listView.getParent();
            if (parent != null && !mModel.equals("launcher_model_ios")) {
                parent.setPadding(0, parent.getPaddingTop(), 0, parent.getPaddingBottom());
            }
            // The iOS launcher build always sets a divider and a fixed ARGB background, picking
            // the night or day pair; other builds restyle only in night mode.
            if (Utilities.IS_IOS_LAUNCHER) {
                int backgroundColor;
                if (SettingData.getNightModeEnable(this)) {
                    listView.setDivider(getResources().getDrawable(R.drawable.list_divider_night));
                    backgroundColor = -15263977;
                } else {
                    listView.setDivider(getResources().getDrawable(R.drawable.list_days_night));
                    backgroundColor = -856074;
                }
                listView.setBackgroundColor(backgroundColor);
                listView.setDividerHeight(1);
            } else if (nightModeEnable) {
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.pref_night_gray)));
                listView.setDividerHeight(1);
                listView.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.pref_night_black)));
            }
        }
        mProfile = dynamicGrid.getDeviceProfile();
        // The cast requires this key to be a CheckBoxPreference in both layouts; its listener may
        // turn the box back off when this app is not the default launcher.
        Preference addNewAppsPreference = (CheckBoxPreference) findPreference("pref_add_new_apps_icon_to_desktop");
        if (addNewAppsPreference != null) {
            addNewAppsPreference.setOnPreferenceClickListener(new DesktopPrefDialogListener(this, 0));
        }
        pref_desktop_grid_size = findPreference("pref_desktop_grid_size");
        if (pref_desktop_grid_size != null) {
            // Returning false leaves the click unconsumed, so the preference's own handling from
            // the XML still runs.
            pref_desktop_grid_size.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return false;
                }
            });
        }
        final IconListPreference horizontalMarginPreference = (IconListPreference) findPreference("pref_desktop_horizontal_margin");
        if (horizontalMarginPreference != null) {
            // The stored margin is used directly as an index into desktop_margin_entries, so it
            // must stay within that array's bounds.
            horizontalMarginPreference.setSummary(getResources().getStringArray(R.array.desktop_margin_entries)[SettingData.getDesktopHorizontalMargin(this)]);
            horizontalMarginPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The new value arrives as a String and is parsed as an index, so entry values
                    // must be 0, 1, 2 and so on; returning true lets it be saved.
                    String summary = getResources().getStringArray(R.array.desktop_margin_entries)[Integer.parseInt((String) newValue)];
                    horizontalMarginPreference.setSummary(summary);
                    return true;
                }
            });
        }
        final IconListPreference verticalMarginPreference = (IconListPreference) findPreference("pref_desktop_vertical_margin");
        if (verticalMarginPreference != null) {
            verticalMarginPreference.setSummary(getResources().getStringArray(R.array.desktop_margin_entries)[SettingData.getDesktopVerticalMargin(this)]);
            verticalMarginPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String summary = getResources().getStringArray(R.array.desktop_margin_entries)[Integer.parseInt((String) newValue)];
                    verticalMarginPreference.setSummary(summary);
                    return true;
                }
            });
        }
        pref_desktop_icon_scale = findPreference("pref_desktop_icon_scale");
        if (pref_desktop_icon_scale != null) {
            // Scale is stored as a fraction: 1.25 becomes 125 and the summary 125%, with any
            // fractional percent cut off by the int cast.
            int iconScale = (int) (SettingData.getDesktopIconScale(this) * 100.0F);
            pref_desktop_icon_scale.setSummary(iconScale + "%");
            pref_desktop_icon_scale.setOnPreferenceClickListener(new DesktopPrefClickListener(this, 0));
        }
        pref_desktop_text_size = findPreference("pref_desktop_text_size");
        if (pref_desktop_text_size != null) {
            // Same conversion as the icon scale, e.g. 0.9 gives 90%, while 1.04 gives 104 and is
            // then shown as 100%.
            int textSize = (int) (SettingData.getDesktopTextSize(this) * 100.0F);
            // Sizes slightly above 100% are shown as 100%
            int shownTextSize = textSize > 100 && textSize <= 105 ? 100 : textSize;
            pref_desktop_text_size.setSummary(shownTextSize + "%");
            pref_desktop_text_size.setOnPreferenceClickListener(new DesktopPrefDialogListener(this, 1));
        }
        // Rows come first, so a 5 row, 4 column profile reads 5 x 4; the int casts drop any
        // fraction in the counts.
        pref_desktop_grid_size.setSummary((int) mProfile.numRows + " x " + (int) mProfile.numColumns);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Keeps the analytics session in step with this activity's pause and resume.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Saves the bar's percent divided by 100, e.g. 110 becomes 1.1, and shows that percent as the
     * summary. The dialog is dismissed even when the bar is missing, in which case nothing is
     * saved.
     */
    public static void applyTextSize(DesktopPrefActivity desktopPrefActivity, Activity activity, DialogInterface dialogInterface) {
        SeekBar seekBar = (SeekBar) ((Dialog) dialogInterface).getWindow().getDecorView().findViewById(R.id.idle_icon_scale_seek_bar);
        if (seekBar != null) {
            SettingData.setDesktopTextSize(activity, (float) (LauncherSetting.getTitleText(seekBar) / 100.0d));
            desktopPrefActivity.pref_desktop_text_size.setSummary(LauncherSetting.getTitleText(seekBar) + "%");
        }
        dialogInterface.dismiss();
    }

    /**
     * Only the desktop icon scale preference is saved; any other preference passed in just gets
     * its summary set to the bar's percent. The dialog is dismissed either way.
     */
    public static void applyIconScale(DesktopPrefActivity desktopPrefActivity, Preference preference, Activity activity, DialogInterface dialogInterface) {
        Dialog dialog = (Dialog) dialogInterface;
        SeekBar seekBar = (SeekBar) dialog.getWindow().getDecorView().findViewById(R.id.idle_icon_scale_seek_bar);
        if (seekBar != null) {
            float progress = (float) (LauncherSetting.getIconProgress(seekBar) / 100.0d);
            if (preference == desktopPrefActivity.pref_desktop_icon_scale) {
                SettingData.setDesktopIconScale(activity, progress);
                // Large icons hide their labels on the iOS style launcher
                if (progress >= 1.4f && Utilities.IS_IOS_LAUNCHER) {
                    SettingData.setDesktopHideIconLabel(activity, true);
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append(LauncherSetting.getIconProgress(seekBar));
            sb.append("%");
            preference.setSummary(sb.toString());
        }
        dialog.dismiss();
    }

    /**
     * Both activity parameters are the same instance when called from DesktopPrefClickListener.
     * The bar is looked up only after show(), once the dialog's view tree exists.
     */
    public static void showIconScaleDialog(final DesktopPrefActivity desktopPrefActivity, final DesktopPrefActivity activity, final Preference preference) {
        IconScaleSeekBar seekBar = (IconScaleSeekBar) new MaterialAlertDialogBuilder(desktopPrefActivity).setTitle(R.string.tools_icon_size).setView(R.layout.desktop_icon_scale).setPositiveButton(R.string.common_ok, new PrefDialogClickListener(desktopPrefActivity, preference, activity, 1)).setNegativeButton(R.string.app_cancel, null).show().getWindow().getDecorView().findViewById(R.id.idle_icon_scale_seek_bar);
        // The range is 0 to 160; the start comes from the stored scale in percent for the icon
        // scale preference, or 0 for any other, passed through getIconProgress.
        seekBar.setMax(160);
        seekBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seek_scale));
        seekBar.setProgress(LauncherSetting.getIconProgress(seekBar, preference == desktopPrefActivity.pref_desktop_icon_scale ? (int) (SettingData.getDesktopIconScale(activity) * 100.0f) : 0));
        int desktopGridRow = SettingData.getDesktopGridRow(desktopPrefActivity.getApplicationContext());
        // Tall grids limit how far the icon scale may go
        if (desktopGridRow > 5) {
            // This holds rows minus columns: with more than 5 rows, a gap of 2 or more allows 160,
            // a gap of 1 allows 100 and anything else 80, so 6 x 6 gives 80. With 5 or fewer rows
            // no limit is set.
            int desktopGridColumn = desktopGridRow - SettingData.getDesktopGridColumn(desktopPrefActivity.getApplicationContext());
            if (desktopGridColumn >= 2) {
                seekBar.setProgressAvailable(160);
            } else {
                seekBar.setProgressAvailable(desktopGridColumn == 1 ? 100 : 80);
            }
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int iconScale, boolean fromUser) {
                // The snapped value written back re-enters this callback but then equals the
                // cached size, which stops the loop.
                if (getDesktopIconSize(desktopPrefActivity) != iconScale) {
                    setDesktopIconSize(desktopPrefActivity, LauncherSetting.getStanderProgressLimited(desktopPrefActivity.getApplicationContext(), seekBar, getIconPart(desktopPrefActivity)));
                    seekBar.setProgress(getDesktopIconSize(desktopPrefActivity));
                }
            }
        });
    }

    /**
     * These static accessors let the separate listener classes read and write this activity's
     * private fields.
     */
    public static int getDesktopIconSize(DesktopPrefActivity activity) {
        return activity.mDesktopIconSize;
    }

    public static int getDesktopTitleSize(DesktopPrefActivity activity) {
        return activity.mDesktopTitleSize;
    }

    public static int getIconPart(DesktopPrefActivity activity) {
        return activity.mIconPart;
    }

    public static int getTitlePart(DesktopPrefActivity activity) {
        return activity.mTitlePart;
    }

    public static Preference getIconScalePref(DesktopPrefActivity activity) {
        return activity.pref_desktop_icon_scale;
    }

    public static void setDesktopIconSize(DesktopPrefActivity activity, int desktopIconSize) {
        activity.mDesktopIconSize = desktopIconSize;
    }

    public static void setDesktopTitleSize(DesktopPrefActivity activity, int desktopTitleSize) {
        activity.mDesktopTitleSize = desktopTitleSize;
    }
}
