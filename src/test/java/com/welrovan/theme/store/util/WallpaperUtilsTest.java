package com.welrovan.theme.store.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperUtilsTest {

    @Test
    public void modeChoosesHomeLockOrBoth() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperManager wm = WallpaperManager.getInstance(context);
        Bitmap home = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        WallpaperUtils.realSetWallpaper(context, home, null, 1);
        assertSame(home, shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK));

        Bitmap lock = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        WallpaperUtils.realSetWallpaper(context, lock, null, 2);
        assertSame(home, shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertSame(lock, shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK));

        Bitmap both = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        WallpaperUtils.realSetWallpaper(context, both, new PointF(8, 4), 3);
        assertSame(both, shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertSame(both, shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void cropKeepsTheCentreAtTheSuggestedSize() {
        // Left third red, middle third green, right third blue; a square target takes the middle.
        Bitmap source = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 10; y++) {
                source.setPixel(x, y, x < 10 ? Color.RED : x < 20 ? Color.GREEN : Color.BLUE);
            }
        }
        Bitmap cropped = WallpaperUtils.cropWallpaperBitmap(source, new PointF(20, 20), null);
        assertEquals(20, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
        assertEquals(Color.GREEN, cropped.getPixel(10, 10));
    }
}
