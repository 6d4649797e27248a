package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.view.WindowManager;

import com.welrovan.theme.store.util.WallpaperUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import model.ThemeItem;

/** Applying a store theme from its preview sets the wallpaper it ships, cut to the suggested wallpaper size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemePreviewApplyTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetTheFolder() {
        com.bumptech.glide.d.b = "";
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void applyingAThemeSetsItsWallpaperCutToTheSuggestedSize() throws Exception {
        com.bumptech.glide.d.b = folder.getRoot().getPath() + "/";
        File theme = folder.newFolder("Ocean");
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(theme, "wallpaper.jpg"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ThemeItem bean = new ThemeItem();
        bean.name = "Ocean";
        bean.packageName = "com.example.ocean";
        Context app = RuntimeEnvironment.getApplication();
        Intent preview = new Intent(app, ThemePreviewActivity.class).putExtra("theme_data", bean);
        ThemePreviewActivity activity = Robolectric.buildActivity(ThemePreviewActivity.class, preview).setup().get();

        activity.binding.applyButton.performClick();

        WallpaperManager manager = WallpaperManager.getInstance(app);
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap home = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        PointF suggest = WallpaperUtils.getWallpaperSuggest(app.getResources(), (WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(Math.round(suggest.x), home.getWidth());
        assertEquals(Math.round(suggest.y), home.getHeight());
        assertEquals(Color.GREEN, home.getPixel(home.getWidth() / 2, home.getHeight() / 2));
    }

    /** The preview made again (turned) with the shape panel's colour dialog open: the panel comes back, and the dialog's pick is the plate colour it draws. */
    @Test
    public void aPlateColourPickedAfterATurnIsTheShapePanelsColour() {
        ThemeItem bean = new ThemeItem();
        bean.name = "Ocean";
        bean.packageName = "com.example.ocean";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemePreviewActivity.class).putExtra("theme_data", bean);
        org.robolectric.android.controller.ActivityController<ThemePreviewActivity> preview =
                Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup();
        preview.get().binding.shapeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        preview.get().getWallpaperFragment().binding.pickColorButton.performClick();
        preview.get().getFragmentManager().executePendingTransactions();
        preview.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int indigo = app.colorpicker2.ColorPickerDelegate.presetColors[8];
        ((app.colorpicker2.ColorPickerDelegate) preview.get().getFragmentManager().findFragmentByTag("colorDialog"))
                .onColorSelected(indigo);
        assertEquals(android.view.View.VISIBLE, preview.get().binding.shapeContainer.getVisibility());
        assertEquals(indigo, preview.get().getWallpaperFragment().getConfig().getShapeStrokeColor());
    }
}
