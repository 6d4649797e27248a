/*
 * Checks themed icons two ways through the launcher's customization provider. The first test
 * writes a colour to color_cfg, runs ThemedIconToggleTask on the FeatureFlags executor, and reads
 * icon_themed back while comparing IconCache bitmaps. The second test drives the picker's colour
 * section: each round picks a colour, applies it, and resumes the home screen to sample the first
 * icon. Both tests run on the one Robolectric application, so the provider rows and the static
 * Launcher.mNeedRestart carry over from one test to the next unless reset.
 */
package com.veldedor.launcher.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.android.customization.model.color.ColorCustomizationModel;
import com.android.customization.model.color.ColorSectionController;
import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.IconCache;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.customization.settings.PermissionFragment;
import app.iconback.ThemedIconToggleTask;
import flags.FeatureFlags;

/** Themed icons on and off, written and read through the launcher's customization provider. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemedIconsTest {

    /**
     * The first test asserts that the toggle sets this static flag, so it is cleared here to keep
     * it from leaking into the next test.
     */
    @After
    public void noRestartLeft() {
        Launcher.mNeedRestart = false;
    }

    /**
     * Reads the first row's boolean_value from the icon_themed row: 0 is off and 1 is on, as the
     * asserts use it.
     */
    private static int themed(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(Uri.parse("content://com.veldedor.launcher.grid_control/icon_themed"),
                null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex("boolean_value"));
        }
    }

    /**
     * The plain bitmap is taken before any theme exists, and the colour is written before the
     * toggle, so that turning the toggle on has a stored palette to draw the icon in.
     */
    @Test
    public void themedIconsOnDrawTheLaunchersIconsInTheColourSchemeAndOffRevertsThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        IconCache icons = LauncherAppState.INSTANCE.get(context).getIconCache();
        ComponentName app = new ComponentName(context, Launcher.class);
        Bitmap plain = icons.getIcon(app);
        assertEquals(0, themed(resolver));
        // The colour the picker's colour section stored.
        ContentValues colour = new ContentValues();
        colour.put("string_value", "[{\"android.theme.customization.system_palette\":\"2266CC\"}]");
        resolver.update(Uri.parse("content://com.veldedor.launcher.grid_control/color_cfg"), colour, null, null);

        // The picker's toggle (its switch, or applying a colour) writes the setting off the main thread.
        FeatureFlags flags = FeatureFlags.getInstance(context);
        // Waiting on get() blocks until the task has run on the executor, so the provider read and
        // the icon cache lookup that follow see its write.
        flags.executor.submit(new ThemedIconToggleTask(flags, true, 2)).get();
        assertEquals(1, themed(resolver));
        assertTrue(flags.isEnabled());
        assertFalse(plain.sameAs(icons.getIcon(app)));
        assertTrue(Launcher.mNeedRestart);

        // Turning it off must give back the exact plain bitmap; sameAs compares pixels, not
        // identity.
        flags.executor.submit(new ThemedIconToggleTask(flags, false, 2)).get();
        assertEquals(0, themed(resolver));
        assertFalse(flags.isEnabled());
        assertTrue(plain.sameAs(icons.getIcon(app)));
    }

    /**
     * A colour picked in the picker's colour section and applied: the home icons are drawn in it (the wallpaper's
     * blue tile, then the red preset); "None" draws them plain again.
     */
    @Test
    public void aColourPickedInThePickerColoursTheHomeIcons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SettingData.setIsFirstRunWelcome(context, false);
        HomeHost.installApps("Alpha");
        ActivityController<Launcher> home = HomeHost.start();
        Bitmap plain = IconStyleApplyTest.icon(home.get());
        home.pause();
        // Each round selects a colour: -1 is the wallpaper tile (child 1 of the first tab), 4 is
        // position 4 on the second tab, and 0 is "None" alone. The final 0 round must end plain,
        // so the rounds must run in this order.
        for (int preset : new int[]{-1, 4, 0}) {
            CustomizationPickerActivity activity = ColorPickerTest.openWithWallpaper();
            ColorSectionController colours = ColorPickerTest.wallpaperColoursIn(activity);
            // "None" first replaces the colour applied before; then the blue tile (2266CC) or the red preset (F44336)
            colours.getPrimaryTabs().getTabAt(0).view.performClick();
            ColorPickerTest.shownGrid(colours).getChildAt(0).performClick();
            if (preset == -1) {
                ColorPickerTest.shownGrid(colours).getChildAt(1).performClick();
            } else if (preset > 0) {
                colours.getPrimaryTabs().getTabAt(1).view.performClick();
                ColorPickerTest.shownGrid(colours).getLayoutManager().findViewByPosition(preset).performClick();
            }
            // Waits on an empty task on the extraction executor before Apply and on the flags
            // executor after it, then drains the main looper, so the home screen resumes on the
            // stored result.
            ColorCustomizationModel.extractColors.submit(() -> { }).get();
            CustomizationPickerTest.applyAndWait((PermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            FeatureFlags.getInstance(context).executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
            // The home screen was paused while the picker ran; resuming it redraws the icons from
            // the applied setting.
            home.resume();
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap icon = IconStyleApplyTest.icon(home.get());
            home.pause();
            if (preset == 0) {
                assertTrue(plain.sameAs(icon));
            } else {
                // a pale plate and a dark glyph, both of the picked colour's hue
                int picked = preset == -1 ? 0xFF2266CC : 0xFFF44336;
                // The plate is sampled near the left edge at mid-height, and the glyph at the
                // centre. On a 96 px icon these are (12, 48) and (48, 48).
                int plate = icon.getPixel(icon.getWidth() / 8, icon.getHeight() / 2);
                int glyph = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
                assertTrue(hueApart(picked, plate) < 5 && hueApart(picked, glyph) < 5);
                assertTrue(Color.luminance(plate) > 0.6f && Color.luminance(glyph) < 0.2f);
            }
        }
    }

    /**
     * Gives the shorter way round the hue circle. For example, hues 350 and 10 give abs 340, then
     * min(340, 20) = 20 degrees.
     */
    private static float hueApart(int a, int b) {
        float[] hsvA = new float[3];
        float[] hsvB = new float[3];
        Color.colorToHSV(a, hsvA);
        Color.colorToHSV(b, hsvB);
        float apart = Math.abs(hsvA[0] - hsvB[0]);
        return Math.min(apart, 360 - apart);
    }
}
