package com.veldedor.launcher.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.android.customization.model.color.ColorCustomizationModel;
import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.stroke.IconStrokeOption;
import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.launcher.Utilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.bitmap.BitmapTrimmer;
import app.bitmap.ShapeType;
import app.customization.settings.PermissionFragment;
import iconmask.ProviderContract;

/** Issue 12, job 2: a stroke and a decoration chosen in the picker are applied, read back and drawn on the icon. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconStyleApplyTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void noRestartLeft() {
        Launcher.mNeedRestart = false;
    }

    @Test
    public void theAppliedStrokeRingsTheShapeAndTheDecorationIsDrawnOnTop() throws Exception {
        // the decoration pack as downloaded: files/res/preview/<zip name>/<name>.png
        File dir = new File(context.getExternalFilesDir(null), "res/preview/decs");
        dir.mkdirs();
        Bitmap star = solid(200, Color.TRANSPARENT);
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 30; y++) star.setPixel(x, y, Color.BLUE);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "star.png"))) {
            star.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IconMarkBean bean = new IconMarkBean();
        bean.data = new String[]{"star"};
        bean.previewUrl = "https://example.invalid/decs.zip";
        IconDecOption dec = new IconDecOption("star", bean);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("theme_icon_shape", "squircle").commit();

        CustomizationPickerActivity activity = CustomizationPickerTest.open();
        PermissionFragment page = (PermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        page.strokeManager.strokeSwitch.setChecked(true);
        page.settingsManager.selectedOptions.add(dec); // what a tap on the decoration adds
        page.mToolbar.getMenu().findItem(R.id.picker_apply_menu_item).getActionView().performClick();
        ColorCustomizationModel.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(read("icon_decorator_name").contains("\"dec_name\":\"star\""));
        IconStrokeOption stroke = ProviderContract.parseIconStroke(read("icon_stroke_name"));
        Bitmap plain = draw(null, null);
        Bitmap styled = draw(dec, stroke);
        int edge = 0;
        while (Color.alpha(styled.getPixel(edge, 100)) < 255) edge++;
        assertEquals(Color.WHITE, styled.getPixel(edge + 1, 100));
        assertEquals(Color.YELLOW, plain.getPixel(edge + 1, 100));
        assertEquals(Color.RED, styled.getPixel(100, 100));
        assertEquals(Color.BLUE, styled.getPixel(5, 5));
        assertEquals(0, Color.alpha(plain.getPixel(5, 5)));
    }

    private static Bitmap solid(int size, int color) {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private Bitmap draw(IconDecOption dec, IconStrokeOption stroke) {
        return Utilities.createWallpaperAdapterBitmap(solid(200, Color.RED), context, new BitmapTrimmer(context, 0),
                Color.YELLOW, 0, ShapeType.SQUIRCLE, dec, null, null, stroke);
    }

    private String read(String path) {
        Uri uri = Uri.parse("content://com.veldedor.launcher.grid_control/" + path);
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
