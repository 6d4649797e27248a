package com.veldedor.launcher.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import app.bitmap.BitmapTrimmer;
import app.bitmap.ShapeType;

import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.iconback.IconBackOption;
import com.veldedor.launcher.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconStyleTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap solid(int size, int color) {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private Bitmap shape(Bitmap icon, ShapeType shape, IconBackOption back) {
        return Utilities.createWallpaperAdapterBitmap(icon, context, new BitmapTrimmer(context, 0), Color.WHITE, 0,
                shape, null, null, back, null);
    }

    @Test
    public void aChosenShapeCutsTheIconToItsOutlineAndNoneLeavesItAsItIs() {
        Bitmap icon = solid(100, Color.RED);
        Bitmap circle = shape(icon, ShapeType.CIRCLE, null);
        assertEquals(0, Color.alpha(circle.getPixel(15, 15)));
        assertEquals(Color.RED, circle.getPixel(50, 50));
        Bitmap square = shape(icon, ShapeType.SQUARE, null);
        assertEquals(255, Color.alpha(square.getPixel(15, 15)));
        assertSame(icon, shape(icon, ShapeType.NONE, null));
    }

    @Test
    public void aBackPlateShowsWhereItsMaskCutsTheIcon() throws Exception {
        // the back plate's images come from the downloaded pack: files/res/preview/<zip name>/<name>.png
        File dir = new File(context.getExternalFilesDir(null), "res/preview/backs");
        dir.mkdirs();
        Bitmap mask = solid(100, Color.TRANSPARENT);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 20; y++) mask.setPixel(x, y, Color.BLACK);
        }
        save(solid(100, Color.BLUE), new File(dir, "plate.png"));
        save(mask, new File(dir, "cut.png"));
        IconMarkBean bean = new IconMarkBean();
        bean.data = new String[]{"plate"};
        bean.mask = "cut";
        bean.previewUrl = "https://example.invalid/backs.zip";
        IconBackOption back = new IconBackOption("plate", bean);
        back.maskScale = 1.0f;

        Bitmap result = shape(solid(100, Color.RED), ShapeType.CIRCLE, back);
        assertEquals(Color.BLUE, result.getPixel(50, 5));
        assertEquals(Color.RED, result.getPixel(50, 60));

        bean.data = new String[]{"missing"};
        Bitmap icon = solid(100, Color.RED);
        assertSame(icon, shape(icon, ShapeType.CIRCLE, back));
    }

    private static void save(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
