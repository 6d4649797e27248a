/*
 * Drives the app drawer settings screen. onCreate loads one of four preference XML files, chosen
 * by launcher model and night mode. It then removes preferences that the current launcher variant
 * does not use, and attaches numbered listener classes that pick their behaviour by a mode number.
 * The device profile from the dynamic grid is held in mProfile. The grid dialogs read their start
 * values from it, and the matching save methods write the picked rows and columns both to the
 * profile and to SettingData, then refresh the summary. The static accessors and the show and save
 * methods let those listener classes reach this activity's private preferences. The seek bar
 * helpers turn bar positions into size steps from 60% to 140%.
 */
package com.veldedor.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.TwoStatePreference;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.customization.picker.theme.DialogClickListener;
import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.setting.pref.BaseSettingActivity;
import com.veldedor.launcher.setting.sub.IconListPreference;
import com.veldedor.launcher.util.UIUtil;

import java.util.ArrayList;

public class ABCDrawerPrefActivity extends BaseSettingActivity {

    public static final int DEFAULT_MODE = 0;

    /**
     * True when the paid features are unlocked. It is read again in onResume. onCreate uses it to
     * decide whether the folders preference gets the prime click handler.
     */
    private boolean isCharge = false;

    /**
     * Set in onCreate from the dynamic grid, and only after the grid is known to be non-null. The
     * grid dialogs and save methods read and change its all-apps row and column counts directly.
     */
    private DeviceProfile mProfile = null;;

    /**
     * Each preference field is filled by findPreference in onCreate. It stays null when the loaded
     * XML has no such key.
     */
    private Preference pref_drawer_text_size = null;
    private Preference pref_drawer_icon_scale = null;
    private Preference pref_drawer_grid_size = null;

    private TwoStatePreference pref_drawer_swipe = null;
    private Preference pref_drawer_landscape_grid_size = null;
    private IconListPreference pref_drawer_transition_effect = null;

    private CheckBoxPreference pref_drawer_enable_quick_A_Z_bar = null;
    private Preference pref_drawer_folders = null;

    private ColorPickerPreference pref_drawer_icon_label_color = null;
    private IconListPreference pref_drawer_bg_color_style = null;

    /**
     * Written only by setDrawerTitleSize and read only by getDrawerTitleSize. It starts at 0.
     */
    private int mDrawerTitleSize = 0;
    public ABCDrawerPrefActivity() {
        // mTitlePart is final and gets its only value, 8, here.
        mTitlePart = 8;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1112 recreates the screen. The activity finishes and starts its own intent
        // again, and overridePendingTransition(0, 0) hides the switch. The result checks below
        // still run afterwards.
        if (requestCode == 1112) {
            finish();
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
        // -1 is Activity.RESULT_OK. Any other result code, and a result with no data, changes
        // nothing.
        if (resultCode == -1) {
            Context context;
            String jsonString;
            if (data == null) {
                return;
            }
            if (requestCode == 33) {
                jsonString = data.getStringExtra("intent_key_apps");
                try {
                    SettingData.setHideAppsJson(this, jsonString, false);
                } catch (Exception e) {
                    // the stored hidden apps list is left unchanged
                }
            }
            if (requestCode == 34) {
                context = this;
                // For request 34, the incoming result intent is reused as the broadcast. It keeps
                // its extras, gets the add-folder action, and is limited to this app's package. It
                // is sent only when the list is not empty.
                ArrayList<? extends Parcelable> trabarray = data.getParcelableArrayListExtra("intent_key_apps");
                if(trabarray.size()>0) {
                    data.setAction("com.veldedor.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
                    data.setPackage("com.veldedor.launcher");
                    context.sendBroadcast(data);
                }
                // The folder change mark is set after every OK result for request 34, even when no
                // apps came back.
                SettingData.setDrawerFolderChange(context);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

        boolean nightModeEnable = SettingData.getNightModeEnable(this);
        // Outside the s10 model the non-s10 files are used. The night variant is chosen only when
        // night mode and drawer night mode are both on.
        int resId = !mModel.equals("launcher_model_s10")
                ? nightModeEnable && SettingData.getNightModeDrawer(this) ? R.xml.abc_drawer_pref_night : R.xml.abc_drawer_pref
                : nightModeEnable && SettingData.getNightModeDrawer(this) ? R.xml.abc_drawer_pref_s10_night : R.xml.abc_drawer_pref_s10;
        addPreferencesFromResource(resId);

       ActionBar actionBar = getActionBar();
       if (actionBar != null) {
           actionBar.setTitle(R.string.pref_label_drawer_setting);
       }

        LauncherAppState app = LauncherAppState.getInstance(this);
        DynamicGrid dynamicGrid = app.getDynamicGrid();
        // Without a dynamic grid the screen closes before mProfile is set. Everything below
        // depends on that profile.
        if(dynamicGrid == null) {
            finish();
            return;
        }
        ListView list = getListView();
        if(list != null) {
            // All models except the iOS model drop the list's side padding. The iOS model sets its
            // own side margins from resources.
            if(!mModel.equals("launcher_model_ios")) {
                list.setPadding(0, list.getPaddingTop(), 0, list.getPaddingBottom());
            } else {
                list.setPadding((int) this.getResources().getDimension(R.dimen.activity_horizontal_margin), list.getPaddingTop(),
                        (int) this.getResources().getDimension(R.dimen.activity_horizontal_margin_ios), list.getPaddingBottom());
            }
            View parent = (View) list.getParent();
            if(parent != null && !mModel.equals("launcher_model_ios")) {
                parent.setPadding(0, parent.getPaddingTop(), 0, parent.getPaddingBottom());
            }
            // The iOS launcher uses fixed light or dark background colours, picked by night mode.
            // Other launchers change the colours only when night mode is on.
            if (Utilities.IS_IOS_LAUNCHER) {
                int bkColor;
                if (SettingData.getNightModeEnable(this)) {
                    list.setDivider(getResources().getDrawable(R.drawable.ios_app_list_settings_divider_dark));
                    bkColor = 0xFF171717;
                } else {
                    list.setDivider(getResources().getDrawable(R.drawable.ios_app_list_settings_divider));
                    bkColor = 0xFFF2EFF6;
                }
                list.setBackgroundColor(bkColor);
                list.setDividerHeight(1);

            }else if (nightModeEnable) {
                int dividerHeight = 1;
                list.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.bg)));
                list.setDividerHeight(dividerHeight);
                list.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.card_bg)));
            }
        }
        isCharge = UIUtil.isFeatureUnlock(this);
        mProfile = dynamicGrid.getDeviceProfile();
        pref_drawer_swipe = (TwoStatePreference)findPreference("pref_drawer_swipe");
        if(pref_drawer_swipe != null) {
            // The swipe toggle stays only on the iOS launcher when it is not the OS14 variant.
            // Everywhere else it is removed from the screen.
            if(Utilities.IS_IOS_LAUNCHER && !Utilities.IS_OS14_LAUNCHER) {
                pref_drawer_swipe.setOnPreferenceChangeListener(new ABCDrawerPrefActivity$1(this, 0));
            }else {
                getPreferenceScreen().removePreference(pref_drawer_swipe);
            }
        }
        pref_drawer_grid_size = findPreference("pref_drawer_grid_size");
        if(pref_drawer_grid_size != null) {
            // Portrait and landscape grid clicks go to different listener classes, both in mode 0,
            // which open the matching picker dialog.
            pref_drawer_grid_size.setOnPreferenceClickListener(new ABCDrawerPrefActivity$2(this, 0));
        }
        pref_drawer_landscape_grid_size = findPreference("pref_drawer_landscape_grid_size");
        if(pref_drawer_landscape_grid_size != null) {
            pref_drawer_landscape_grid_size.setOnPreferenceClickListener(new ABCDrawerPrefActivity$3(this, 0));
        }
        pref_drawer_transition_effect = (IconListPreference)findPreference("pref_drawer_transition_effect");
        pref_drawer_enable_quick_A_Z_bar = (CheckBoxPreference)findPreference("pref_drawer_enable_quick_A_Z_bar");
        findPreference("pref_drawer_enable_app_suggestions");
        Preference autoSearch = findPreference("pref_drawer_enable_auto_show_search_keyboard");
        // The auto-show keyboard option stays only on the creative launcher.
        if(!Utilities.IS_CREATIVE_LAUNCHER && autoSearch != null) {
            getPreferenceScreen().removePreference(autoSearch);
        }
        findPreference("pref_apps_sort_new_second");
        pref_drawer_folders = findPreference("pref_drawer_folders");
        if(pref_drawer_folders != null) {
            // On the iOS launcher the folders preference is removed from the drawer operation
            // group, and it gets no click listener.
            if(Utilities.IS_IOS_LAUNCHER) {
                PreferenceGroup drawerOpt = (PreferenceGroup)findPreference("pref_drawer_operation");
                if (drawerOpt != null) {
                    drawerOpt.removePreference(pref_drawer_folders);
                }
            }else {
                pref_drawer_folders.setOnPreferenceClickListener(new ABCDrawerPrefActivity$4(this, 0));
            }
        }

        Preference hideApps = findPreference("pref_hide_apps");
        if(hideApps != null) {
            hideApps.setOnPreferenceClickListener(new AppLockPrefActivity$1(this, 1));
        }
        IconListPreference orientationScroll = (IconListPreference)findPreference("pref_drawer_slide_orientation");
        if (orientationScroll != null) {
            // A change of scroll orientation goes to ABCDrawerPrefActivity$1 mode 1. That listener
            // enables the transition effect only for "Horizontal".
            orientationScroll.setOnPreferenceChangeListener(new ABCDrawerPrefActivity$1(this, 1));
        }
        IconListPreference drawerAnimation = (IconListPreference)findPreference("pref_drawer_transition_animation");
        if(drawerAnimation != null) {
            drawerAnimation.setOnPreferenceChangeListener(new ABCDrawerPrefActivity$7(this, 0));
        }
        pref_drawer_icon_label_color = (ColorPickerPreference)findPreference("pref_drawer_icon_label_color");
        pref_drawer_icon_scale = findPreference("pref_drawer_icon_scale");
        if(pref_drawer_icon_scale != null) {
            // The summary shows the scale for the current orientation, rounded to a whole
            // percent. For example, 0.9 is shown as 90%, and the grid's 0.79999995 as 80%.
            int currentIconScale = Math.round((LauncherApplication.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? SettingData.getDrawerIconScaleLand(LauncherApplication.getContext()) : SettingData.getDrawerIconScalePort(LauncherApplication.getContext())) * 100);
            pref_drawer_icon_scale.setSummary(currentIconScale + "%");
            pref_drawer_icon_scale.setOnPreferenceClickListener(new ABCDrawerPrefActivity$3(this, 1));
        }
        pref_drawer_text_size = findPreference("pref_drawer_text_size");
        if(pref_drawer_text_size != null) {
            // The text size shown in the summary is truncated to a whole percent. Values from 101%
            // to 105% are shown as 100%. For example, 1.05 becomes 105 and is shown as 100%.
            int textScale = (int)(SettingData.getDrawerTextSize(this) * (float)100);
            if(textScale > 100 && textScale <= 105) {
                textScale = 100;
            }
            pref_drawer_text_size.setSummary(textScale + "%");
            // The icon scale and text size clicks go to different listener classes in mode 1, and
            // each opens its own seek bar dialog.
            pref_drawer_text_size.setOnPreferenceClickListener(new ABCDrawerPrefActivity$4(this, 1));
        }
        pref_drawer_bg_color_style = (IconListPreference)findPreference("pref_drawer_bg_color_style");
        if(pref_drawer_bg_color_style != null) {
            int bgColor = SettingData.getDrawerBgColor(this);
            pref_drawer_bg_color_style.setmPreviewColor(bgColor);
            pref_drawer_bg_color_style.setOnPreferenceChangeListener(new Folder$3$1(this, 1));
            // The Custom colour's dialog brought back (the screen made again, turned) stores its pick as the one the style opened.
            android.app.Fragment colorDialog = getFragmentManager().findFragmentByTag("colorDialog");
            // The dialog found by tag is linked up again only when its arguments name the drawer
            // background colour key.
            if (colorDialog instanceof app.colorpicker2.ColorPickerDelegate
                    && "pref_drawer_bg_color".equals(colorDialog.getArguments().getString("key"))) {
                // A new ColorPickerPreference takes the restored dialog's pick and passes it to
                // ABCDrawerPrefActivity$7 in mode 1. That listener saves the colour and refreshes
                // the preview on the style preference.
                ColorPickerPreference custom = new ColorPickerPreference(this);
                custom.setOnPreferenceChangeListener(new ABCDrawerPrefActivity$7(new Folder$3$1(this, 1), 1));
                ((app.colorpicker2.ColorPickerDelegate) colorDialog).colorListener = custom;
            }
        }
        // The prime click handler is added only when the features are locked, but the prime layout
        // is applied to the folders preference in both cases.
        if(!isCharge) {
            LauncherSetting.setupPrimePreferenceClick(this, pref_drawer_folders);
        }
        LauncherSetting.setupPrimePreferenceLayout(pref_drawer_folders);
        // The transition effect is enabled only when the drawer does not scroll vertically, which
        // matches the rule in ABCDrawerPrefActivity$1 mode 1.
        pref_drawer_transition_effect.setEnabled(!SettingData.getIsVerticalOrientation(this));
        if(pref_drawer_enable_quick_A_Z_bar != null) {
            pref_drawer_enable_quick_A_Z_bar.setEnabled(true);
        }
        // Both grid summaries use the form "rows x columns" and come from the profile's current
        // counts.
        pref_drawer_grid_size.setSummary(mProfile.allAppsPortraitGridNumRows + " x " + mProfile.allAppsPortraitGridNumCols);
        pref_drawer_landscape_grid_size.setSummary(mProfile.allAppsLandscapeGridNumRows + " x " + mProfile.allAppsLandscapeGridNumCols);
        if(pref_drawer_folders != null) {
            pref_drawer_folders.setSummary(R.string.pref_hint_drawer_folders_n);
        }
       ActionBar kActionBar = getActionBar();
       if (kActionBar != null) {
           kActionBar.setHomeButtonEnabled(true);
           kActionBar.setDisplayHomeAsUpEnabled(true);
           kActionBar.setDisplayShowHomeEnabled(false);
       }
       return;
    }

    @Override
    public final void onDestroy() {
       super.onDestroy();
       return;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the flag is refreshed here. The preference handlers set up in onCreate are not
        // changed.
        isCharge = UIUtil.isFeatureUnlock(this);
    }

    /**
     * These static accessors let the listener classes in this package reach the private preference
     * fields.
     */
    public static IconListPreference getTransitionEffectPref(ABCDrawerPrefActivity drawPref) {
        return drawPref.pref_drawer_transition_effect;
    }

    public static IconListPreference getBgColorStylePref(ABCDrawerPrefActivity drawPref) {
        return drawPref.pref_drawer_bg_color_style;
    }

    public static Preference getIconScalePref(ABCDrawerPrefActivity drawPref) {
        return drawPref.pref_drawer_icon_scale;
    }

    public static ColorPickerPreference getIconLabelColorPref(ABCDrawerPrefActivity drawPref) {
        return drawPref.pref_drawer_icon_label_color;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
       switch(item.getItemId()) {
           // 16908332 is android.R.id.home, the action bar's up button, which closes the screen.
           case 16908332: {
               finish();
               return true;
           }
       }
       return super.onOptionsItemSelected(item);
    }

    /**
     * Both pickers accept values from 2 to 10 and start from the profile's portrait counts. The OK
     * button is handled by DialogClickListener with mode 1 and this screen.
     */
    public static void showPortraitGridDialog(ABCDrawerPrefActivity drawerPref, ABCDrawerPrefActivity base) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(base);
        builder.setTitle(R.string.portrait_grid_size_title)
                .setView(R.layout.custom_dock_number_picker)
                .setPositiveButton(R.string.dailog_ok, new DialogClickListener(base, 1, drawerPref))
                .setNegativeButton(R.string.dialog_cancel, null);
        AlertDialog dialog = builder.show();
        View decorView = dialog.getWindow().getDecorView();
        if(decorView != null) {
            NumberPicker pickerRow = (NumberPicker)decorView.findViewById(R.id.pref_grid_number_row);
            pickerRow.setMaxValue(10);
            pickerRow.setMinValue(2);
            pickerRow.setValue(drawerPref.mProfile.allAppsPortraitGridNumRows);
            ((TextView)decorView.findViewById(R.id.pref_grid_row_text)).setText(R.string.pref_drawer_grid_row);
            NumberPicker pickerColumn = (NumberPicker)decorView.findViewById(R.id.pref_grid_number_column);
            pickerColumn.setMaxValue(10);
            pickerColumn.setMinValue(2);
            pickerColumn.setValue(drawerPref.mProfile.allAppsPortraitGridNumCols);
            ((TextView)decorView.findViewById(R.id.pref_grid_column_text)).setText(R.string.pref_drawer_grid_column);
        }
    }

    /**
     * The profile is updated before the icon check, because the cell sizes below are computed from
     * the new row and column counts. The dialog is dismissed even when its decor view is missing.
     */
    public static void savePortraitGridSize(ABCDrawerPrefActivity drawerPref, Activity base, DialogInterface dialogInterface) {
        View decorView = ((AlertDialog)dialogInterface).getWindow().getDecorView();
        if(decorView != null) {
            NumberPicker pickerRow = (NumberPicker)decorView.findViewById(R.id.pref_grid_number_row);
            NumberPicker pickerColumn = (NumberPicker)decorView.findViewById(R.id.pref_grid_number_column);
            drawerPref.mProfile.allAppsPortraitGridNumRows = pickerRow.getValue();
            drawerPref.mProfile.allAppsPortraitGridNumCols = pickerColumn.getValue();
            SettingData.setDrawerGridRow(base, pickerRow.getValue());
            SettingData.setDrawerGridColumn(base, pickerColumn.getValue());
            int defaultRow = SettingData.getDrawerDefaultSize(base, "pref_drawer_grid_row_sizepref_default_size");
            int defaultColumn = SettingData.getDrawerDefaultSize(base, "pref_drawer_grid_cloumn_sizepref_default_size");
            int currentRow = pickerRow.getValue();
            int currentColumn = pickerColumn.getValue();

            // The icon scale is checked only when the rows or the columns go above their stored
            // defaults. Otherwise the item scale is reset to 1.0.
            if(currentRow > defaultRow || currentColumn > defaultColumn) {
                int minSize = Utilities.getIconSize(base, 2);
                float newScale = SettingData.getDrawerIconScalePort(base);
                DeviceProfile mProfile = drawerPref.mProfile;
                int mCellMinWidth = mProfile.availableWidthPx;
                // The cell height comes from the available height minus the search bar, divided by
                // the rows. The cell width comes from the available width divided by the columns.
                float mCellMinHeight = (mProfile.availableHeightPx - mProfile.searchBarHeightPx) / (float)mProfile.allAppsPortraitGridNumRows;
                float mCellMinWidthAll = mCellMinWidth / (float)mProfile.allAppsPortraitGridNumCols;
                // shrink the icon scale until the icon fits into the smaller cells
                while (newScale > 0.5f) {
                    // The icon fits when it uses at most 0.8 of the cell width and at most 0.7 of
                    // the cell height. For example, a 1080 px width over 6 columns gives 180 px
                    // cells. A 160 px icon is 0.89 of that, so the scale drops by 0.05 and the
                    // icon size is worked out again from sIconTextureWidth.
                    if (!((float)minSize / mCellMinWidthAll > 0.8f) && !((float)minSize / mCellMinHeight > 0.7f)) {
                        break;
                    }
                    newScale -= 0.05f;
                    minSize = (int)((float)Utilities.sIconTextureWidth * newScale);
                }
                // The loop stops once the scale is 0.5 or less, so the stored portrait scale stops
                // falling at about 0.5, even if the icon still does not fit.
                SettingData.setDrawerIconScalePort(base, newScale);
            } else {
                SettingData.setDrawerItemScaleSize(base, 1.0f);
            }
            drawerPref.pref_drawer_grid_size.setSummary(pickerRow.getValue() + " x " + pickerColumn.getValue());
        }
        dialogInterface.dismiss();
    }

    /**
     * The same picker dialog as the portrait one, but it works on the landscape grid. The positive
     * button saves through DrawerPrefDialogConfirmListener.
     */
    public static void showLandscapeGridDialog(ABCDrawerPrefActivity base, ABCDrawerPrefActivity drawerGrip) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(drawerGrip);
        builder.setTitle(R.string.landscape_grid_size_title)
                .setView(R.layout.custom_dock_number_picker)
                .setPositiveButton(R.string.dailog_ok, new DrawerPrefDialogConfirmListener(base, drawerGrip))
                .setNegativeButton(R.string.dialog_cancel, null);

        AlertDialog dialog = builder.show();
        View decorView = dialog.getWindow().getDecorView();
        if(decorView != null) {
            NumberPicker pickerRow = (NumberPicker)decorView.findViewById(R.id.pref_grid_number_row);
            pickerRow.setMaxValue(10);
            pickerRow.setMinValue(2);
            // The dialog starts from the landscape counts in base's profile, while drawerGrip is
            // the context the dialog is built on.
            pickerRow.setValue(base.mProfile.allAppsLandscapeGridNumRows);
            ((TextView)decorView.findViewById(R.id.pref_grid_row_text)).setText(R.string.pref_drawer_grid_row);
            NumberPicker pickerColumn = (NumberPicker)decorView.findViewById(R.id.pref_grid_number_column);
            pickerColumn.setMaxValue(10);
            pickerColumn.setMinValue(2);
            pickerColumn.setValue(base.mProfile.allAppsLandscapeGridNumCols);
            ((TextView)decorView.findViewById(R.id.pref_grid_column_text)).setText(R.string.pref_drawer_grid_column);
        }
    }

    public static void saveLandscapeGridSize(ABCDrawerPrefActivity drawerPref, Activity base, DialogInterface dialogInterface) {
        AlertDialog dialog = (AlertDialog)dialogInterface;
        View decorView = dialog.getWindow().getDecorView();
        if(decorView != null) {
            NumberPicker pickerRow = (NumberPicker)decorView.findViewById(R.id.pref_grid_number_row);
            NumberPicker pickerColumn = (NumberPicker)decorView.findViewById(R.id.pref_grid_number_column);
            drawerPref.mProfile.allAppsLandscapeGridNumRows = pickerRow.getValue();
            drawerPref.mProfile.allAppsLandscapeGridNumCols = pickerColumn.getValue();
            SettingData.setDrawerLandscapeGridRow(base, pickerRow.getValue());
            SettingData.setDrawerLandscapeGridColumn(base, pickerColumn.getValue());
            float defaultScale = 1.0f;
            int currentRow = pickerRow.getValue();
            int currentColumn = pickerColumn.getValue();
            // Up to 3 rows and 6 columns keep the item scale at 1.0. Larger grids are scaled by
            // the tighter dimension. For example, 4 × 6 gives 8 >= 6, so 3/4 = 0.75. 3 × 8 gives 6
            // < 8, so 6/8 = 0.75. 5 × 10 gives 3/5 = 0.6.
            if(currentRow <= 3 && currentColumn <= 6) {
                SettingData.setDrawerItemScaleSizeLand(base, defaultScale);
            }else {
                if(currentRow * 2 >= currentColumn) {
                    float scale = 3.0f / (float)currentRow;
                    SettingData.setDrawerItemScaleSizeLand(base, scale);
                }else {
                    float scale = 6.0f / (float)currentColumn;
                    SettingData.setDrawerItemScaleSizeLand(base, scale);
                }
            }
            drawerPref.pref_drawer_landscape_grid_size.setSummary(pickerRow.getValue() + " x " + pickerColumn.getValue());
        }
        // The dialog is dismissed whether or not the pickers were found.
        dialogInterface.dismiss();
    }

    /**
     * Fixed at 8 by the constructor, and exposed only through getTitlePart.
     */
    private final int mTitlePart;

    public static int getDrawerTitleSize(ABCDrawerPrefActivity drawerPref) {
        return drawerPref.mDrawerTitleSize;
    }

    public static int getTitlePart(ABCDrawerPrefActivity drawerPref) {
        return drawerPref.mTitlePart;
    }

    // Maps the seek bar position to one of nine size steps from 60% to 140%.
    private static int getTitleText(SeekBar seekBar) {
        // Each step is centred on a multiple of part. With a max of 100, part is 12. Progress 0 to
        // 6 gives 60, 7 to 18 gives 70, 37 gives 90, and 91 to 100 gives 140.
        int part = seekBar.getMax()/8;
        int progress = seekBar.getProgress();
        int titleText = progress;
        if (progress >= 0 && progress <= part/2) {
            titleText = 60;
        } else if (progress > part/2 && progress <= part*3/2) {
            titleText = 70;
        } else if (progress > part*3/2 && progress <= part*5/2) {
            titleText = 80;
        } else if (progress > part*5/2 && progress <= part*7/2) {
            titleText = 90;
        } else if (progress > part*7/2 && progress <= part*9/2) {
            titleText = 100;
        } else if (progress > part*9/2 && progress <= part*11/2) {
            titleText = 110;
        } else if (progress > part*11/2 && progress <= part*13/2) {
            titleText = 120;
        } else if (progress > part*13/2 && progress <= part*15/2) {
            titleText = 130;
        } else if (progress > part*15/2 && progress <= seekBar.getMax()) {
            titleText = 140;
        }
        // A progress below 0 or above the max matches no band, so the raw progress is returned.
        return titleText;
    }

    public static void saveDrawerTextSize(ABCDrawerPrefActivity drawer, Activity base, DialogInterface alertDialog) {
        Dialog dialog = (Dialog)alertDialog;
        View decorView = dialog.getWindow().getDecorView();
        SeekBar seekBar = (SeekBar)decorView.findViewById(R.id.idle_icon_scale_seek_bar);
        if (seekBar != null) {
            // The step percent is stored as a fraction, so 90 is saved as 0.9.
            int progress = getTitleText(seekBar);
            SettingData.setDrawerTextSize(base, (float)(progress/100d));
            drawer.pref_drawer_text_size.setSummary(getTitleText(seekBar) + "%");
            // Here the dialog is dismissed only when the seek bar is found, unlike the other save
            // methods.
            dialog.dismiss();
        }
    }
    public static void saveIconScale(ABCDrawerPrefActivity drawerPref, Preference preference,
                                       Activity context, DialogInterface dialog) {
        Dialog alertDialog = (Dialog)dialog;
        View decorView = alertDialog.getWindow().getDecorView();
        SeekBar seekBar = (SeekBar)decorView.findViewById(R.id.idle_icon_scale_seek_bar);
        if (seekBar != null) {
            int iconScale = getIconScaleText(seekBar);
            // The stored scale is the step that the summary shows, so 100% stores 1.0 and an
            // unmoved bar keeps the size. It is saved only for the icon scale preference, under
            // the current orientation.
            if (preference == drawerPref.pref_drawer_icon_scale) {
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    SettingData.setDrawerIconScaleLand(context, (float)(iconScale/100d));
                } else {
                    SettingData.setDrawerIconScalePort(context, (float)(iconScale/100d));
                }
            }
            // The summary is set for whatever preference was passed in, even when no scale was
            // saved.
            StringBuilder summary = new StringBuilder();
            summary.append(iconScale);
            summary.append("%");
            preference.setSummary(summary.toString());
        }
        dialog.dismiss();
    }

    /**
     * The icon scale bar's position rounded to the nearest 10% step, 60..140. With a max of 100,
     * progress 30 gives 30 / 12 = 2 with remainder 6 >= 6, so 3 steps, which is 90%; 48 is 100%.
     */
    static int getIconScaleText(SeekBar seekBar) {
        int iconScale = 0;
        int part = seekBar.getMax()/8;
        int progress = seekBar.getProgress();
        int value = progress / part;
        // The remainder rounds the position to the nearest step. With a max of 100, progress 100
        // gives 8 with remainder 4, so the value stays 8, which is 140%.
        if (progress % part >= part/2) {
            value++;
        }
        iconScale = 60 + value * 10;
        // The clamp matters when max is not a multiple of 8. For example, with a max of 110, part
        // is 13, and progress 110 gives 8 with remainder 6 >= 6. That is 9 steps, or 150%, so it
        // is clamped to 140%.
        if(iconScale <= 60) {
            iconScale = 60;
        }else if(iconScale >= 140) {
            iconScale = 140;
        }
        return iconScale;
    }

    public static void setDrawerTitleSize(ABCDrawerPrefActivity drawerPref, int size) {
        // This is the only place that writes mDrawerTitleSize.
        drawerPref.mDrawerTitleSize = size;
    }

}
