package com.veldedor.launcher.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.android.customization.model.color.ColorCustomizationModel;
import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.shape.IconShapeOption;
import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.veldedor.launcher.BubbleTextView;
import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.FastBitmapDrawable;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.customization.settings.PermissionFragment;
import flags.FeatureFlags;

/**
 * A shape and the stroke chosen in the picker are applied, and the home
 * screen, back from the picker, draws its icons in them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconStyleApplyTest {
    /** These tests work the desktop through the window: the first run's terms page is past (README "First run"). */
    @Before
    public void pastTheFirstRunTerms() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void noRestartLeft() {
        Launcher.mNeedRestart = false;
    }

    @Test
    public void theAppliedShapeAndStrokeRedrawTheHomeIcons() throws Exception {
        // a device has a wallpaper: the colour section offers its colour, and applying it themes the icons
        Bitmap wallpaper = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.rgb(0x20, 0x60, 0xc0));
        WallpaperManager.getInstance(context).setBitmap(wallpaper, null, true, WallpaperManager.FLAG_SYSTEM);
        HomeHost.installApps("Alpha");
        ActivityController<Launcher> home = HomeHost.start();
        Bitmap before = icon(home.get());
        home.pause();

        CustomizationPickerActivity activity = CustomizationPickerTest.open();
        // Apply saves the colour section's options too: they must be in first
        ColorPickerTest.wallpaperColoursIn(activity);
        PermissionFragment page = (PermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        shapeBox(page.strokeManager.sectionView, "circle").performClick();
        page.strokeManager.strokeSwitch.setChecked(true);
        IconMarkBean bean = new IconMarkBean();
        bean.data = new String[]{"star"};
        page.settingsManager.selectedOptions.add(new IconDecOption("star", bean)); // what a tap on the decoration adds
        page.mToolbar.getMenu().findItem(R.id.picker_apply_menu_item).getActionView().performClick();
        ColorCustomizationModel.executor.submit(() -> { }).get();
        FeatureFlags.getInstance(context).executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(read("icon_decorator_name").contains("\"dec_name\":\"star\""));

        home.resume();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap after = icon(home.get());
        // the circle cuts the icon's corner away; the stroke rings it in white
        int corner = after.getWidth() / 8;
        assertEquals(255, Color.alpha(before.getPixel(corner, corner)));
        assertEquals(0, Color.alpha(after.getPixel(corner, corner)));
        int edge = 0;
        while (Color.alpha(after.getPixel(edge, after.getHeight() / 2)) == 0) edge++;
        assertEquals(Color.WHITE, after.getPixel(edge, after.getHeight() / 2) | 0xff000000);
    }

    /**
     * A colour, shape and stroke applied, then "None", another shape and no stroke picked and left with Back: the home icons keep
     * the applied ones, an untouched Apply after keeps them too, and "None" (picked after the colour), "Default" and no stroke
     * applied draw them plain again; the picker opened again with "None" marked and applied untouched leaves them plain.
     */
    @Test
    public void aPickLeftWithBackLeavesTheAppliedStyleAndDefaultUndoesIt() throws Exception {
        HomeHost.installApps("Alpha");
        ActivityController<Launcher> home = HomeHost.start();
        Bitmap plain = icon(home.get());
        home.pause();
        Bitmap applied = null;
        for (String step : new String[]{"apply", "back", "untouched", "default", "untouched"}) {
            CustomizationPickerActivity activity = ColorPickerTest.openWithWallpaper();
            com.android.customization.model.color.ColorSectionController colours = ColorPickerTest.wallpaperColoursIn(activity);
            PermissionFragment page = (PermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (!step.equals("untouched")) {
                // the shape is drawn in the wallpaper colour's theme: the colour tile, or "None"
                ColorPickerTest.shownGrid(colours).getChildAt(step.equals("apply") ? 1 : 0).performClick();
                shapeBox(page.strokeManager.sectionView, step.equals("apply") ? "circle" : step.equals("back") ? "square" : "none").performClick();
                page.strokeManager.strokeSwitch.setChecked(step.equals("apply"));
                // the colour pick is stored in a second task that the first hands on
                ColorCustomizationModel.executor.submit(() -> { }).get();
                ColorCustomizationModel.executor.submit(() -> { }).get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (step.equals("back")) {
                activity.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                CustomizationPickerTest.applyAndWait(page);
                FeatureFlags.getInstance(context).executor.submit(() -> { }).get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            home.resume();
            shadowOf(Looper.getMainLooper()).idle();
            if (applied == null) {
                applied = icon(home.get());
                assertTrue(!applied.sameAs(plain));
            }
            assertTrue(step, (step.equals("default") ? plain : applied).sameAs(icon(home.get())));
            if (step.equals("default")) {
                applied = plain;
            }
            home.pause();
        }
    }

    static Bitmap icon(Launcher launcher) {
        BubbleTextView app = (BubbleTextView) ((CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(0, 0);
        return ((FastBitmapDrawable) app.getCompoundDrawables()[1]).getBitmap();
    }

    /** The shape section's check box of a shape. */
    static CompoundButton shapeBox(View view, String shape) {
        if (view instanceof CompoundButton && view.getTag() instanceof IconShapeOption
                && shape.equals(((IconShapeOption) view.getTag()).shapeString)) {
            return (CompoundButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CompoundButton box = shapeBox(((ViewGroup) view).getChildAt(i), shape);
                if (box != null) return box;
            }
        }
        return null;
    }

    private String read(String path) {
        Uri uri = Uri.parse("content://com.veldedor.launcher.grid_control/" + path);
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
