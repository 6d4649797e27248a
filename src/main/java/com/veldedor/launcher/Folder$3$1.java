/*
 * Preference-change listener for three settings, chosen by mode. Mode 0 saves a picked folder
 * background colour and, outside the S10 and iOS folder styles, derives a contrasting label
 * colour. Mode 1 maps a drawer background style name to a preview colour, or opens a colour picker
 * for any other name. Any other mode parses a drawer sort value, saves it, and updates the
 * colour-sort bar, its icon and the inset under the nav bar. Every arm returns true, so the
 * framework always keeps the new value.
 */
package com.veldedor.launcher;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.UIUtil;
import android.graphics.Color;

final class Folder$3$1 implements Preference.OnPreferenceChangeListener {
    public final int mode;
    /**
     * Mode 0 expects a Folder$3 that wraps a Folder, mode 1 expects an ABCDrawerPrefActivity, and
     * other modes expect an AppsCustomizeTabHost$3.
     */
    final Object target;

    public Folder$3$1(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Mode 1's preview colour. The custom-colour branch leaves it at -1, and that value is
        // still passed to setmPreviewColor.
        int previewColor = -1;
        switch (this.mode) {
            case 0: {
                Folder$3 listener = (Folder$3)this.target;
                Folder folder = (Folder)listener.target;
                int folderBackgroundColor = SettingData.getFolderBackgroundColor(folder.getContext());
                Integer color = (Integer)newValue;
                // Nothing is written when the picked colour equals the stored one.
                if (folderBackgroundColor != color.intValue()) {
                    SettingData.setFolderBackgroundColor(folder.getContext(), color);
                    // The preview background is kept in step with the folder background.
                    SettingData.setFolderPreviewBackgroundColor(folder.getContext(), color);
                    if (!Folder.IS_S10_FOLDER && !Folder.IS_IOS_FOLDER) {
                        // calculateContrast rejects a translucent background, so the alpha is
                        // forced to 255 here. The saved colours above keep their picked alpha.
                        int opaqueColor = ColorUtils.setAlphaComponent(color, 255);
                        float whiteContrast = (float)ColorUtils.calculateContrast(-1, opaqueColor);
                        float blackContrast = (float)ColorUtils.calculateContrast(-16777216, opaqueColor);
                        // The label gets whichever of the two fixed colours contrasts more with
                        // the background; on a tie, -16777216 is chosen.
                        SettingData.setFolderIconLabelColor(folder.getContext(), !(whiteContrast > blackContrast) ? -16777216 : -1);
                    }
                }
                return true;
            }
            case 1: {
                CharSequence charSequence = (CharSequence)newValue;
                ABCDrawerPrefActivity activity = (ABCDrawerPrefActivity)this.target;
                // TextUtils.equals tolerates null, so a null value matches no name and falls
                // through to the colour-picker branch.
                if (TextUtils.equals("Default", charSequence)) {
                    previewColor = 1610612736;
                } else if (TextUtils.equals("Light", charSequence)) {
                    // The Light and Dark styles also set the icon label colour preference.
                    ABCDrawerPrefActivity.getIconLabelColorPref(activity).setColor(Color.BLACK);
                    previewColor = -855310;
                } else if (TextUtils.equals("Dark", charSequence)) {
                    ABCDrawerPrefActivity.getIconLabelColorPref(activity).setColor(Color.WHITE);
                    previewColor = 1610612736;
                } else if (TextUtils.equals("Transparent", charSequence)) {
                    previewColor = 16777215;
                } else if (TextUtils.equals("Blur wallpaper", charSequence)) {
                    previewColor = -16777216;
                } else {
                    // Any other name opens a colour picker built in code. Its picked colour goes
                    // to ABCDrawerPrefActivity$7 in mode 1, which holds this listener.
                    ColorPickerPreference colorPreference = new ColorPickerPreference(activity);
                    colorPreference.setKey("pref_drawer_bg_color");
                    colorPreference.alphaSliderEnabled = true;
                    colorPreference.hexValueEnabled = true;
                    colorPreference.setColor(SettingData.getDrawerCustomBgColor(activity));
                    colorPreference.showColorPickerDialog();
                    colorPreference.setOnPreferenceChangeListener(new ABCDrawerPrefActivity$7(this, 1));
                }
                // The style preference may be null; in that case the preview is not updated.
                if (ABCDrawerPrefActivity.getBgColorStylePref(activity) != null) {
                    ABCDrawerPrefActivity.getBgColorStylePref(activity).setmPreviewColor(previewColor);
                }
                return true;
            }
            default: {
                // Sort values arrive as strings, so a non-numeric value throws
                // NumberFormatException.
                int sort = Integer.parseInt((String)newValue);
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                AppsCustomizeTabHost$3 listener = (AppsCustomizeTabHost$3)this.target;
                int appsSort = SettingData.getAppsSort(listener.this$0.getContext());
                AppsCustomizeTabHost host = listener.this$0;
                // Choosing sort 3 when 3 is already stored sends a broadcast named after the
                // package plus ".customSort", limited to that package by setPackage. A first
                // choice of 3 only saves it.
                if (appsSort == sort && sort == 3) {
                    Intent intent = new Intent(host.getContext().getPackageName() + ".customSort");
                    intent.setPackage("com.veldedor.launcher");
                    host.getContext().sendBroadcast(intent);
                }
                SettingData.setAppsSort(host.getContext(), sort);
                // The colour-sort bar shows only for sort 5, with the N Style drawer orientation
                // and a launcher model that is neither of the two plugin models named; every other
                // case hides it.
                if (sort == 5 && !SettingData.getLauncherModel(host.getContext()).equals("com.veldedor.launcher.s10.plugin") && !SettingData.getLauncherModel(host.getContext()).equals("com.veldedor.launcher.os.plugin") && "N Style".equals(SettingData.getDrawerOrientation(AppsCustomizeTabHost.getHostContext(host)))) {
                    AppsCustomizeTabHost.setColorSortBarShown(host, true);
                } else {
                    AppsCustomizeTabHost.setColorSortBarShown(host, false);
                }
                ImageView colorSortView = host.mColorSortView;
                if (colorSortView != null) {
                    // The colour filter is cleared so that sort 5's icon draws in its own colours;
                    // other sorts get the theme colour applied again.
                    colorSortView.clearColorFilter();
                    ImageView sortView = host.mColorSortView;
                    if (sort == 5) {
                        sortView.setImageResource(R.drawable.ic_color_sort_apps);
                    } else {
                        sortView.setImageResource(R.drawable.selector_sort_apps_icon);
                        UIUtil.updateViewThemeColor(AppsCustomizeTabHost.getHostContext(host), host.mColorSortView);
                    }
                }
                // Both the nav bar and the inset view must exist; otherwise the inset is left as
                // it is.
                if (host.mNavBar != null && AppsCustomizeTabHost.getInsetView(host) != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)host.mNavBar.getLayoutParams();
                    DisplayMetrics displayMetrics = host.getContext().getResources().getDisplayMetrics();
                    // Only sort 5 in N Style adds 50 dp, converted to pixels, on top of the nav
                    // bar's layout height; every other case adds pxFromDp(0).
                    float dp = sort == 5 && SettingData.getDrawerOrientation(host.getContext()).equals("N Style") ? 50.0f : 0.0f;
                    int px = Utilities.pxFromDp(dp, displayMetrics);
                    AppsCustomizeTabHost.getInsetView(host).setInsert(layoutParams.height + px);
                }
                return true;
            }
        }
    }
}
