/*
 * First-run theme picker: hosts a ThemeSelectFragment and, when the start button is clicked, saves
 * the selected theme and posts an apply task to the WorkerHandler held by PrefsHelper. Build flags
 * are checked in order and choose one branch: the OS14 build, then the veldedor build when it is
 * not also the lover build, then the lover build, and otherwise a default task with no settings
 * written here. The veldedor branch also builds a color overlay, stores icon shapes and picks
 * widget styles. The activity finishes in onStop and ignores back presses. Of its ActivityContext
 * getters, only the device profile returns a value.
 */
package com.veldedor.launcher.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.customization.model.color.ColorCustomOption;
import com.bumptech.glide.g;
import com.veldedor.launcher.ActivityContext;
import com.veldedor.launcher.DeviceProfile;
import com.veldedor.launcher.DragController;
import com.veldedor.launcher.DragLayer;
import com.veldedor.launcher.IconCache;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.LauncherApplication;
import com.veldedor.launcher.LauncherProvider;
import com.veldedor.launcher.R;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.Workspace;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.slidingmenu.lib.SlidingMenu;

import prefs.PrefsHelper;

import java.util.ArrayList;

import overlay.ColorOverlay;

import app.flags.DeviceFlags;

import worker.WorkerHandler;
import android.content.Context;

public class QuickSettingActivity extends AppCompatActivity implements View.OnClickListener,ActivityContext {

    public static final int DEFAULT_INDEX = 0;

    private LinearLayout rootView;
    private ThemeSelectFragment themeSelectFragment;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_settings_activity);
        Window window = getWindow();
        rootView = findViewById(R.id.root_view);
        // The decor gets a fixed light background and the root is made fully transparent (color
        // 0), so the decor color shows through the layout.
        window.getDecorView().setBackgroundColor(0xFFEBF1FD);
        rootView.setBackgroundColor(0);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Kept in a field because onClick reads the current selection from this fragment; replace
        // drops anything already in the container.
        themeSelectFragment = new ThemeSelectFragment();
        transaction.replace(R.id.fragment_container, themeSelectFragment);
        transaction.commit();
        // Window styling is applied after the content view is set.
        DeviceFlags.prepareWindow(getWindow());
        DeviceFlags.applyWindowStyle(getWindow());
    }

    @Override
    public final void onResume(){
        super.onResume();
    }

    @Override public void onClick(View v){
        // Only the start button acts; clicks from any other view are ignored.
        if (v.getId() == R.id.start_button){
            // Each flag branch ends in a return after posting its task, so one tap posts exactly
            // one apply task.
            if (Utilities.IS_OS14_LAUNCHER){
                ThemeSelectFragment$ThemeInfo
                        selected =
                        themeSelectFragment.getThemeSelected();
                // The built-in ios theme is set by package with an empty file name; any other
                // selection gets the "com.welrovan.theme." prefix and is also used as the file
                // name.
                if (TextUtils.equals(selected.themePkg,"com.veldedor.launcher.ios")) {
                    SettingData.setThemeFileName(this, "");
                    SettingData.setThemePackageName(this, selected.themePkg);
                    SettingData.setPrefHadChangeTheme(this, true);
                } else {
                    SettingData.setThemePackageName(this, "com.welrovan.theme." + selected.themePkg);
                    SettingData.setThemeFileName(this, selected.themePkg);
                    SettingData.setPrefHadChangeTheme(this, true);
                }
                ((WorkerHandler) PrefsHelper.getInstance(this).handler).post(new ApplyIosThemeTask(this, selected));
                return;
            }
            // The lover launcher takes precedence over the veldedor one.
            if (Utilities.IS_VELDEDOR_LAUNCHER && !Utilities.IS_LOVER_LAUNCHER){
                ThemeSelectFragment$ThemeInfo
                        selected =
                        themeSelectFragment.getThemeSelected();
                // Each wallpaper adapter package has a fixed primary and accent pair; any package
                // not listed, including adapter1's siblings outside these cases, falls to the
                // default pair.
                final int primaryColor, accentColor;
                switch (selected.themePkg){
                    default:
                        primaryColor = 0xFF308720;
                        accentColor = 0xFF886622;
                        break;
                    case "com.veldedor.launcher.wallpaper_adapter1":
                        primaryColor = 0xFF542120;
                        accentColor = 0xFFFFE0D7;
                        break;
                    case "com.veldedor.launcher.wallpaper_adapter2":
                        primaryColor = 0xFF3F6249;
                        accentColor = 0xFFCDFFC3;
                        break;
                    case "com.veldedor.launcher.wallpaper_adapter3":
                        primaryColor = 0xFF5A297C;
                        accentColor = 0xFFEFD8EE;
                        break;
                    case "com.veldedor.launcher.wallpaper_adapter4":
                        primaryColor = 0xFF405EBC;
                        accentColor = 0xFFE2E9FF;
                        break;
                }
                ArrayList<ColorOverlay> colors = new ArrayList<>();
                ColorOverlay color = new ColorOverlay();
                // The overlay holds two primary entries, the chosen color and a derived variant,
                // plus one secondary entry holding the accent.
                color.primary.add(new ColorCustomOption.ColorCustomInfo("color_normal", new int[]{primaryColor}));
                float[] hsv = new float[3];
                Color.colorToHSV(primaryColor, hsv);
                // The hue is rotated by 10 degrees and wraps at 360, the value is forced to 0.8,
                // and saturation is kept; for example, hue 355 becomes 5.
                hsv[0] = (hsv[0] + 10) % 360;
                hsv[2] = 0.8f;
                color.primary.add(new ColorCustomOption.ColorCustomInfo("color_normal", new int[]{Color.HSVToColor(hsv)}));
                color.secondary.add(new ColorCustomOption.ColorCustomInfo("color_normal", new int[]{accentColor}));
                colors.add(color);
                // The one-element overlay list is serialized by IconCache.recoveryCustomCfg and
                // committed synchronously to the "com.veldedor.launcher.prefs" file.
                getSharedPreferences("com.veldedor.launcher.prefs", Context.MODE_PRIVATE).edit().putString("theme_customization_overlay_packages", IconCache.recoveryCustomCfg(colors)).commit();

                // The shape list is semicolon separated. Because it is a constant that never
                // equals "none", use_icon_shape is always written as true, while the internal
                // shape is set to "none".
                final String veldedorIconShape = "star_12;four_leaf;teardrop;octagon;circle;round_pentagon;", internalShape = "none";
                PreferenceManager.getDefaultSharedPreferences(LauncherApplication.getContext())
                        .edit()
                        .putBoolean("use_icon_shape",
                                !TextUtils.equals(
                                        veldedorIconShape,
                                        "none"))
                        .putString("theme_icon_shape", veldedorIconShape)
                        .putString("internal_icon_shape", internalShape)
                        .commit();

                // The theme file is cleared and the package is set to the base adapter package,
                // not to the selected one; the selection still reaches the apply task below.
                SettingData.setThemeFileName(this, "");
                SettingData.setThemePackageName(this, "com.veldedor.launcher.wallpaper_adapter");

                // Widget style that matches the selected wallpaper adapter theme.
                int index = -1;
                // adapter2, adapter3 and adapter4 map to index 0, 1 and 2. adapter1 and any other
                // package keep -1, which matches no case below, so no widget is restyled.
                switch (selected.themePkg){
                    case "com.veldedor.launcher.wallpaper_adapter2":
                        index = 0;
                            break;
                    case "com.veldedor.launcher.wallpaper_adapter3":
                        index = 1;
                            break;
                    case "com.veldedor.launcher.wallpaper_adapter4":
                        index = 2;
                            break;
                }
                switch (index){
                    case 0:
                    // Each widget is restyled only when its id is positive, so a missing 4x2 or
                    // 2x2 widget is skipped. For example, index 1 gives the 4x2 widget
                    // internal_md_widget_3_1 and the 2x2 widget internal_md_widget_3_2.
                    if (LauncherProvider.VELDEDOR_COMPOSE_MD_WIDGET_ID_4x2 > 0)
                        g.B(this, LauncherProvider.VELDEDOR_COMPOSE_MD_WIDGET_ID_4x2, "internal_md_widget_2_1");
                    if (LauncherProvider.VELDEDOR_COMPOSE_MD_WIDGET_ID_2x2 > 0)
                        g.B(this, LauncherProvider.VELDEDOR_COMPOSE_MD_WIDGET_ID_2x2, "internal_md_widget_2_2");
                        break;
                    case 1:
                    if (LauncherProvider.VELDEDOR_COMPOSE_MD_WIDGET_ID_4x2 > 0)
                        g.B(this, LauncherProvider.VELDEDOR_COMPOSE_MD_WIDGET_ID_4x2, "internal_md_widget_3_1");
                    if (LauncherProvider.VELDEDOR_COMPOSE_MD_WIDGET_ID_2x2 > 0)
                        g.B(this, LauncherProvider.VELDEDOR_COMPOSE_MD_WIDGET_ID_2x2, "internal_md_widget_3_2");
                        break;
                    case 2:
                    if (LauncherProvider.VELDEDOR_COMPOSE_MD_WIDGET_ID_4x2 > 0)
                        g.B(this, LauncherProvider.VELDEDOR_COMPOSE_MD_WIDGET_ID_4x2, "internal_md_widget_4_1");
                    if (LauncherProvider.VELDEDOR_COMPOSE_MD_WIDGET_ID_2x2 > 0)
                        g.B(this, LauncherProvider.VELDEDOR_COMPOSE_MD_WIDGET_ID_2x2, "internal_md_widget_4_2");
                        break;
                }
                // The theme is flagged as changed only after all the preference writes above.
                SettingData.setPrefHadChangeTheme(this, true);
                ((WorkerHandler) PrefsHelper.getInstance(this).handler).post(new ApplyVeldedorThemeTask(this, selected));
                return;
            }
            if (Utilities.IS_LOVER_LAUNCHER){
                ThemeSelectFragment$ThemeInfo
                        selected =
                        themeSelectFragment.getThemeSelected();
                // The built-in androidL theme is stored by package with an empty file name. Other
                // selections use their name as the file name, and the package gets the prefix, so
                // "Pink love" becomes file "Pink love" and package "com.welrovan.theme.Pink love".
                if (TextUtils.equals(selected.themePkg,"com.veldedor.launcher.androidL")) {
                    SettingData.setThemeFileName(this, "");
                    SettingData.setThemePackageName(this, selected.themePkg);
                } else {
                    SettingData.setThemeFileName(this, selected.themePkg);
                    SettingData.setThemePackageName(this, "com.welrovan.theme." + selected.themePkg);
                }
                // The compose widget is restyled only when its id is positive and the selection is
                // one of the four named themes; other themes leave it as is.
                if (LauncherProvider.COMPOSE_WIDGET_ID > 0){
                    switch (selected.themePkg){
                        case "Nature love":
                            g.B(this, LauncherProvider.COMPOSE_WIDGET_ID, "love_heart_2");
                            break;
                        case "Pink love":
                            g.B(this, LauncherProvider.COMPOSE_WIDGET_ID, "love_heart_6");
                            break;
                        case "Neon love":
                            g.B(this, LauncherProvider.COMPOSE_WIDGET_ID, "love_heart_gallery_2");
                            break;
                        case "com.veldedor.launcher.androidL":
                            g.B(this, LauncherProvider.COMPOSE_WIDGET_ID, "love_heart_1");
                            break;
                    }
                }
                SettingData.setPrefHadChangeTheme(this, true);
                ((WorkerHandler) PrefsHelper.getInstance(this).handler).post(new ApplyLoverThemeTask(this, selected));
                return;
            }
            // Fallback for other builds: nothing is written to SettingData here, and the selection
            // is handed straight to the apply task.
            ThemeSelectFragment$ThemeInfo
                    selected =
                    themeSelectFragment.getThemeSelected();
            ((WorkerHandler) PrefsHelper.getInstance(this).handler).post(new ApplyDefaultThemeTask(this, selected));
        }
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
    }

    @Override
    public final void onStop(){
        super.onStop();
        // Finishing on stop means leaving this screen ends it, so returning to the app never shows
        // the picker again from the back stack.
        finish();
    }

    /**
     * super is not called, so no view or fragment state is written to outState.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState){
    }

    /**
     * super is not called, so the back key is swallowed and cannot close the picker.
     */
    @Override
    public final void onBackPressed(){
    }

    /**
     * This and the next two getters return null, so code that reaches them through ActivityContext
     * must handle null.
     */
    @Override
    public final SlidingMenu getSlidingMenu(){
        return null;
    }

    @Override
    public final DragController getDragController(){
        return null;
    }

    @Override
    public final DragLayer getDragLayer(){
        return null;
    }

    @Override
    public final Workspace getWorkspace(){
        return null;
    }

    @Override
    public final DeviceProfile getDeviceProfile(){
        // The profile comes from the app-wide dynamic grid of LauncherAppState rather than from
        // anything this activity sets up.
        return LauncherAppState.getInstance(this).getDynamicGrid().getDeviceProfile();
    }
}
