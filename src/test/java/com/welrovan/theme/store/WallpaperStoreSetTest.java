package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowDialog;

import app.imaging.support.ActivityTracker;
import model.WallpaperData;

/** A store wallpaper set from the set-wallpaper screen (the detail pager's tap on its picture opens it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStoreSetTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetTheFolder() {
        ActivityTracker.wallpaperDir = null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A downloaded store wallpaper: its picture is in the store's wallpaper folder. */
    private WallpaperData downloaded(String name, boolean prime) throws Exception {
        File dir = folder.newFolder("wallpaper");
        ActivityTracker.wallpaperDir = dir.getPath() + "/";
        Bitmap picture = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperData data = new WallpaperData();
        data.name = name;
        data.isPrime = prime;
        return data;
    }

    /** The set screen's intent as the store builds it for a wallpaper (WallpaperSetActivity.start). */
    private static Intent setScreenFor(WallpaperData data) {
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperSetActivity.start(store, data);
        return shadowOf(store).getNextStartedActivityForResult().intent;
    }

    @Test
    public void setsAStoreWallpaperOnTheHomeScreen() throws Exception {
        Intent set = setScreenFor(downloaded("Sunset", false));
        WallpaperSetActivity activity = Robolectric.buildActivity(WallpaperSetActivity.class, set).setup().get();

        activity.findViewById(2131364580).performClick();
        AlertDialog targets = (AlertDialog) ShadowDialog.getLatestDialog();
        targets.getListView().performItemClick(null, 0, 0);

        WallpaperManager manager = WallpaperManager.getInstance(activity);
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap home = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Color.MAGENTA, home.getPixel(home.getWidth() / 2, home.getHeight() / 2));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void aPrimeWallpaperStaysLockedWhileUnpaidAndNoAdLoads() throws Exception {
        Intent set = setScreenFor(downloaded("Aurora", true));
        WallpaperSetActivity activity = Robolectric.buildActivity(WallpaperSetActivity.class, set).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        activity.findViewById(2131364580).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent prime = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(prime);
        assertEquals("com.welrovan.PrimeActivity", prime.getAction());
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(View.VISIBLE, activity.findViewById(2131364580).getVisibility());
    }
}
