/*
 * Robolectric tests of the wall's live-wallpaper service, driving the engine that onCreateEngine
 * returns by hand. The tests call the renderer's GL callbacks directly on the test thread instead
 * of waiting for the render thread. The first test writes two PNGs and sets interval_times before
 * creating the engine. It then checks the first picture drawn, panning by home-screen offset and
 * tap switching with wrap-around. The second checks that a tap does nothing under the default
 * settings and that shouldSwitch turns true exactly 600000 ms after shownAt.
 */
package com.midelor.wallpaperwall.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import gl.GlHost;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wall's live-wallpaper engine, as the system creates it, takes offsets and taps. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperWallServicesTest {
    /**
     * Assigned by each test and destroyed by stopEngine, so every test must set it.
     */
    private GlHost engine;

    @After
    public void stopEngine() {
        // Runs after every test on the engine that test created.
        engine.onDestroy();
    }

    private static MotionEvent down() {
        long now = SystemClock.uptimeMillis();
        // Both times are taken from uptime, so the tap is current; the renderer checks only that a
        // switch was requested, not where.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0);
    }

    /**
     * Writes a blank bitmap of the given size as a PNG into the folder the wall reads. The width
     * and height set the aspect ratio that the visible-area checks depend on.
     */
    private static void addPicture(Context context, String name, int width, int height) throws Exception {
        File dir = new File(context.getExternalFilesDir(null), "wallpaper_wall");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void engineShowsWallPicturesPansWithOffsetAndSwitchesOnTap() throws Exception {
        WallpaperWallServices service = Robolectric.setupService(WallpaperWallServices.class);
        addPicture(service, "wallpaper_image_2026_01_01_10_00_00000.png", 400, 100);
        addPicture(service, "wallpaper_image_2026_01_01_10_00_00001.png", 100, 200);
        // The value is committed before onCreateEngine, so the engine sees it from creation. Under
        // it a tap switches pictures, unlike the default setting in the second test.
        service.getSharedPreferences("wallpaper_wall_prefs", 0).edit().putLong("interval_times", -1L).commit();
        engine = (GlHost) service.onCreateEngine();
        assertTrue(engine.renderThread.isAlive());

        // GL objects are passed as null because the renderer is called directly. The 100x100
        // surface is square, which the visible-area numbers below rely on.
        engine.renderer.onSurfaceCreated(null, null);
        engine.renderer.onSurfaceChanged(null, 100, 100);
        // The first frame shows the 00000 picture.
        engine.renderer.onDrawFrame(null);
        assertTrue(engine.renderer.currentPath.endsWith("00000.png"));

        // the GL thread draws when asked: the home screen's scroll asks for a frame
        org.robolectric.util.ReflectionHelpers.setField(engine.renderThread, "renderRequested", false);
        // A 4:1 picture on the square surface shows 100/400 = 0.25 of its width. At x offset 1 the
        // visible part starts at 1 - 0.25 = 0.75, the value checked below; 0.25 is the offset
        // step.
        engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(1f, engine.renderer.xOffset, 0f);
        assertTrue(org.robolectric.util.ReflectionHelpers.getField(engine.renderThread, "renderRequested"));
        // The 4:1 picture shows a quarter of its width, at its right edge for offset 1.
        assertEquals(0.75f, engine.renderer.visibleArea()[0], 1e-4f);

        // A frame drawn without a tap keeps the same picture.
        engine.renderer.onDrawFrame(null);
        assertTrue(engine.renderer.currentPath.endsWith("00000.png"));
        // The tap only raises a request; the picture changes on the next onDrawFrame.
        engine.onTouchEvent(down());
        engine.renderer.onDrawFrame(null);
        assertTrue(engine.renderer.currentPath.endsWith("00001.png"));
        // after the last picture a tap shows the first again
        engine.onTouchEvent(down());
        engine.renderer.onDrawFrame(null);
        assertTrue(engine.renderer.currentPath.endsWith("00000.png"));
    }

    @Test
    public void tapIsIgnoredWhileTheWallSwitchesByInterval() {
        WallpaperWallServices service = Robolectric.setupService(WallpaperWallServices.class);
        engine = (GlHost) service.onCreateEngine();
        // Under the default settings a tap does not set switchRequested.
        engine.onTouchEvent(down());
        assertFalse(engine.renderer.switchRequested);
        // shownAt and index are set by hand, so shouldSwitch can be probed at exact times without
        // waiting.
        engine.renderer.shownAt = System.currentTimeMillis();
        engine.renderer.index = 0;
        // The boundary lies at exactly 600000 ms after shownAt: 599999 ms gives false and 600000
        // ms gives true.
        assertFalse(engine.renderer.shouldSwitch(engine.renderer.shownAt + 599999L));
        assertTrue(engine.renderer.shouldSwitch(engine.renderer.shownAt + 600000L));
    }
}
