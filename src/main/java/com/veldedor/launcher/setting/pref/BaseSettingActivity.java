/*
 * Base preference activity that themes its subclass screens from two stored settings, the launcher
 * model and night mode, kept in fields. onCreate picks a dialog style for the model before
 * super.onCreate, then colours the action bar and status bar. onCreateOptionsMenu repeats that
 * colouring and, for normal and ios by day, also requests dark status-bar icons. Subclasses must
 * call super.onCreate before using the fields or adding preferences.
 */
package com.veldedor.launcher.setting.pref;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.theme.ThemeUtil;
import com.veldedor.launcher.util.UIUtil;

public abstract class BaseSettingActivity extends PreferenceActivity {

    /**
     * Default until onCreate stores the saved model. It must not be null, because switching on a
     * null String throws NullPointerException. A value other than the three cases skips setTheme
     * and, by day, all bar colouring.
     */
    protected String mModel = "launcher_model_normal";
    public boolean isNightMode = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both settings are read before super.onCreate because setTheme only takes effect when
        // called before the activity creates its views.
        mModel = SettingData.getLauncherModel(this);
        isNightMode = SettingData.getNightModeEnable(this);
        // 主题
        switch (mModel) {
            case "launcher_model_normal":
                setTheme(isNightMode ? R.style.my_light_dialog : R.style.my_material_dialog);
                break;
            case "launcher_model_ios":
                setTheme(isNightMode ? R.style.my_dialog_ios_night : R.style.my_dialog_ios);
                break;
            case "launcher_model_s10":
                setTheme(isNightMode ? R.style.my_dialog_s9_night : R.style.my_dialog_s9);
                break;
        }

        super.onCreate(savedInstanceState);

        // All bar colouring below needs an action bar; without one the theme alone decides the
        // colours.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            int colorPrimary = ThemeUtil.getColorPrimary(BaseSettingActivity.this);
            Window window = getWindow();
            // By day colorPrimary becomes the fixed light colour 0xfff2eff6, so the theme's
            // primary colour reaches the bars only in night mode.
            if (!isNightMode) {
                colorPrimary = 0xfff2eff6;
            }
            if (isNightMode) {
                ColorDrawable background = new ColorDrawable(colorPrimary);
                actionBar.setBackgroundDrawable(background);
            } else {
                // Day action bar: normal and ios share the light colour, s10 uses theme_blue_dark.
                switch (mModel) {
                    case "launcher_model_normal":
                    case "launcher_model_ios":
                        ColorDrawable background = new ColorDrawable(0xfff2eff6);
                        actionBar.setBackgroundDrawable(background);
                        break;
                    case "launcher_model_s10":
                        background = new ColorDrawable(getResources().getColor(R.color.theme_blue_dark));
                        actionBar.setBackgroundDrawable(background);
                        break;
                }
            }
            int themeColorPrimary = ThemeUtil.getColorPrimary(BaseSettingActivity.this);
            // Status bar: normal and ios reuse colorPrimary (light colour by day, theme primary at
            // night); s10 uses theme primary at night and theme_blue_dark by day.
            switch (mModel) {
                case "launcher_model_normal":
                case "launcher_model_ios":
                    actionBar.getHeight();
                    UIUtil.trySetNotificationBarColor(getWindow(), colorPrimary);
                    break;
                case "launcher_model_s10":
                    int statusBarColor = isNightMode ? themeColorPrimary : getResources().getColor(R.color.theme_blue_dark);
                    actionBar.getHeight();
                    UIUtil.trySetNotificationBarColor(getWindow(), statusBarColor);
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Repeats onCreate's bar colouring once the options menu is created, with one extra step.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            int colorPrimary = ThemeUtil.getColorPrimary(BaseSettingActivity.this);
            Window window = getWindow();
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status-bar icons to suit the light
            // 0xfff2eff6 bar; it is only ORed in, never cleared here, and s10 or night mode never
            // set it.
            if (!isNightMode && (mModel.equals("launcher_model_normal") || mModel.equals("launcher_model_ios"))) {
                View decorView = window.getDecorView();
                int vis = decorView.getWindowSystemUiVisibility();
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(vis);
                colorPrimary = 0xfff2eff6;
            }
            if (isNightMode) {
                ColorDrawable background = new ColorDrawable(colorPrimary);
                actionBar.setBackgroundDrawable(background);
            } else {
                switch (mModel) {
                    case "launcher_model_normal":
                    case "launcher_model_ios":
                        ColorDrawable background = new ColorDrawable(0xfff2eff6);
                        actionBar.setBackgroundDrawable(background);
                        break;
                    case "launcher_model_s10":
                        background = new ColorDrawable(getResources().getColor(R.color.theme_blue_dark));
                        actionBar.setBackgroundDrawable(background);
                        break;
                }
            }
            int themeColorPrimary = ThemeUtil.getColorPrimary(BaseSettingActivity.this);
            switch (mModel) {
                case "launcher_model_normal":
                case "launcher_model_ios":
                    actionBar.getHeight();
                    UIUtil.trySetNotificationBarColor(getWindow(), colorPrimary);
                    break;
                case "launcher_model_s10":
                    int statusBarColor = isNightMode ? themeColorPrimary : getResources().getColor(R.color.theme_blue_dark);
                    actionBar.getHeight();
                    UIUtil.trySetNotificationBarColor(getWindow(), statusBarColor);
                    break;
            }
        }
        // The superclass result decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

}
