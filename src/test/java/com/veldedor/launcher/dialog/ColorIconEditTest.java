/*
 * Drives the icon colour sheet, which WallpaperUtils2.showColorPickerHubSheet opens on a started
 * launcher and which is found by its tag. Each test taps one of the sheet's radio buttons or
 * slides its hue bar, then waits until the sheet is no longer added. It then reads back the theme
 * package from SettingData, the ColorSchemeOptions parsed from the
 * theme_customization_overlay_packages preference, or the first home icon. The sheet dismisses
 * itself after a pick, so tests that pick more than once reopen it each round.
 */
package com.veldedor.launcher.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import colorscheme.ColorSchemeOptions;
import com.android.wallpaper.module.WallpaperUtils2;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.setting.data.SettingData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The icon colour sheet: a colour chosen on it is the launcher's icon theme and colour scheme, kept. */
@RunWith(RobolectricTestRunner.class)
public class ColorIconEditTest {

    /**
     * picked is a one-element array because a lambda cannot assign a local variable.
     */
    @Test
    public void customColourIsStoredAsTheIconSchemeAndReadsBack() throws Exception {
        HomeHost.installApps("Mail", "Maps");
        Launcher launcher = HomeHost.start().get();
        int[] picked = new int[1];
        WallpaperUtils2.showColorPickerHubSheet(launcher, color -> picked[0] = color);
        shadowOf(Looper.getMainLooper()).idle();
        ColorIconEditBottomDialogFragment sheet = (ColorIconEditBottomDialogFragment)
                launcher.getSupportFragmentManager().findFragmentByTag("ColorIconEditBottomDialogFragment");

        // A tap, as a user picks it: RadioGroup.check() would report the old button first, and
        // that re-render could dismiss the sheet with the default cache chosen.
        sheet.binding.colorIconRadioGroup.findViewById(R.id.colorium_icon).performClick();
        // Loops up to 200 rounds of 25 ms, about 5 s, and stops as soon as the sheet is gone. The
        // sleep gives threads other than the main looper time to finish their work.
        for (int i = 0; i < 200 && sheet.isAdded(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.veldedor.launcher.wallpaper_adapter", SettingData.getThemePackageName(launcher));
        ArrayList<ColorSchemeOptions> stored = ColorSchemeOptions.fromConfig(
                Utilities.getPrefs(launcher).getString("theme_customization_overlay_packages", ""));
        // Exactly one scheme is stored. Its foreground is color_custom holding the sheet's
        // selected colour, and its background is line_gradient.
        assertEquals(1, stored.size());
        assertEquals("color_custom", stored.get(0).foregroundColors.get(0).getType());
        assertArrayEquals(new int[] {sheet.getSelectColor()}, stored.get(0).foregroundColors.get(0).getColors());
        assertEquals("line_gradient", stored.get(0).backgroundColors.get(0).getType());
        // The model's icon cache holds the same theme package, so icons drawn after this pick use
        // the custom colour.
        assertEquals("com.veldedor.launcher.wallpaper_adapter", launcher.getModel().mIconCache.mThemePkgName);
    }

    /** The sheet's own colour, then its "Default": the home icons are plain again, after a restart too. */
    @Test
    public void defaultAfterAColourGivesThePlainIconsBack() throws Exception {
        HomeHost.installApps("Mail");
        org.robolectric.android.controller.ActivityController<Launcher> home = HomeHost.start();
        Launcher launcher = home.get();
        android.graphics.Bitmap plain = icon(launcher);
        // The sheet's own colour is picked first and then "Default", so the test shows that
        // "Default" undoes a colour and does not merely leave the icons untouched.
        for (int choice : new int[]{R.id.colorium_icon, R.id.default_icon}) {
            WallpaperUtils2.showColorPickerHubSheet(launcher, color -> { });
            shadowOf(Looper.getMainLooper()).idle();
            ColorIconEditBottomDialogFragment sheet = (ColorIconEditBottomDialogFragment)
                    launcher.getSupportFragmentManager().findFragmentByTag("ColorIconEditBottomDialogFragment");
            sheet.binding.colorIconRadioGroup.findViewById(choice).performClick();
            for (int i = 0; i < 200 && sheet.isAdded(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first launcher is destroyed and a fresh one started, so the plain icon has to come
        // from the stored settings, not from state held in memory.
        home.pause().stop().destroy();
        assertTrue(plain.sameAs(icon(HomeHost.start().get())));
    }

    /** The sheet opened again on the sheet's own colour shows its colour bar: a colour slid to there is the icons' colour. */
    @Test
    public void aColourSlidToOnTheSheetOpenedAgainIsStored() throws Exception {
        HomeHost.installApps("Mail");
        Launcher launcher = HomeHost.start().get();
        ColorIconEditBottomDialogFragment sheet = null;
        // Round 0 picks the sheet's own colour so that round 1 opens on it and shows the hue bar.
        for (int round = 0; round < 2; round++) {
            WallpaperUtils2.showColorPickerHubSheet(launcher, color -> { });
            shadowOf(Looper.getMainLooper()).idle();
            sheet = (ColorIconEditBottomDialogFragment)
                    launcher.getSupportFragmentManager().findFragmentByTag("ColorIconEditBottomDialogFragment");
            if (round == 0) {
                sheet.binding.colorIconRadioGroup.findViewById(R.id.colorium_icon).performClick();
            } else {
                android.view.View bar = sheet.binding.hueSeekbar;
                // A down and an up at the same point, mid-width and 5 px down, slide the bar to
                // its middle. The stored colour must then equal the sheet's getSelectColor().
                bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5, 0));
                bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, bar.getWidth() / 2f, 5, 0));
            }
            for (int i = 0; i < 200 && sheet.isAdded(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        ArrayList<ColorSchemeOptions> stored = ColorSchemeOptions.fromConfig(
                Utilities.getPrefs(launcher).getString("theme_customization_overlay_packages", ""));
        assertEquals("color_custom", stored.get(0).foregroundColors.get(0).getType());
        assertArrayEquals(new int[] {sheet.getSelectColor()}, stored.get(0).foregroundColors.get(0).getColors());
    }

    /**
     * Takes the app at cell (0, 0) of the first workspace page. Index 1 of getCompoundDrawables()
     * is the top drawable, which holds the icon above the label.
     */
    private static android.graphics.Bitmap icon(Launcher launcher) {
        com.veldedor.launcher.BubbleTextView app = (com.veldedor.launcher.BubbleTextView)
                ((com.veldedor.launcher.CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(0, 0);
        return ((com.veldedor.launcher.FastBitmapDrawable) app.getCompoundDrawables()[1]).getBitmap();
    }
}
