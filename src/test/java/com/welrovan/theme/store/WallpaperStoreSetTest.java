package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import app.layoutbinding.WallpaperFeedItemBinding;
import app.wallpaper.ThemeMoreViewHolder;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.welrovan.theme.store.view.WallpaperFeedView;
import com.bumptech.glide.e_2;
import com.veldedor.launcher.R;
import model.WallpaperData;
import storeserver.StoreServer;

/** A store wallpaper opened from the store's wallpaper tab, cropped and set from the set-wallpaper screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStoreSetTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StoreServer server;

    @After
    public void forgetTheFolder() {
        ActivityTracker.wallpaperDir = null;
        if (server != null) {
            server.stop();
        }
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

    /**
     * The store's wallpaper tab (WallpaperFeedView) lists the store server's catalogue; a tap on a wallpaper
     * (snackbar.a_2 kind 2) opens its detail pager, which shows its detail page.
     */
    private WallpaperDetailPagerActivity openedFromTheStore(WallpaperData data) throws Exception {
        String picture = Uri.fromFile(new File(ActivityTracker.wallpaperDir, data.name + ".jpg")).toString();
        Files.write(new File(folder.getRoot(), "wallpapers.json").toPath(), ("{\"wallpapers\": [{\"name\": \"" + data.name
                + "\", \"url\": \"" + picture + "\", \"like\": " + data.likeNum + "}]}").getBytes(StandardCharsets.UTF_8));
        server = new StoreServer(folder.getRoot());
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("store_server", server.url()).commit();
        // This user has rated already: the prime-rate dialog doesn't take the tap.
        app.getSharedPreferences("launcher_extra_pre_name", 0).edit().putBoolean("show_prime_rate_flag", false).commit();
        WpaperConfigService.start(app);
        waitFor(() -> WpaperConfigService.getConfig() != null);

        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperFeedView feed = new WallpaperFeedView(store, null);
        store.setContentView(feed);
        feed.onLoad(null);
        waitFor(() -> feed.getWallpaperAdapter().getItemCount() == 2);
        RecyclerView list = (RecyclerView) feed.getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ThemeMoreViewHolder cell = (ThemeMoreViewHolder) list.findViewHolderForAdapterPosition(0);
        ((WallpaperFeedItemBinding) cell.getBinding()).thumbnail.performClick();

        Intent detail = shadowOf(store).getNextStartedActivity();
        WallpaperDetailPagerActivity pager = Robolectric.buildActivity(WallpaperDetailPagerActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    @Test
    public void opensAStoreWallpapersDetailPageAndSetsItOnTheHomeScreen() throws Exception {
        WallpaperData sunset = downloaded("Sunset", false);
        sunset.likeNum = 12;
        WallpaperDetailPagerActivity pager = openedFromTheStore(sunset);
        assertEquals("Sunset", ((TextView) pager.findViewById(R.id.wp_detail_name)).getText().toString());
        assertEquals("12", ((TextView) pager.findViewById(R.id.wallpaper_feed_text)).getText().toString());

        // A tap on the picture opens the set screen for it.
        RecyclerView pictures = (RecyclerView) pager.pager.getChildAt(0);
        pictures.getChildAt(0).performClick();
        Intent set = shadowOf(pager).getNextStartedActivityForResult().intent;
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
    public void theCropperPicksTheDoubleScreenShapeForAWidePictureAndSwitches() throws Exception {
        WallpaperData sunset = downloaded("Sunset", false);
        File wide = new File(ActivityTracker.wallpaperDir, "Sunset.jpg");
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(wide)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        sunset.url = Uri.fromFile(wide).toString();
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class, setScreenFor(sunset)).setup().get();
        set.findViewById(R.id.wallpaper_set_crop).performClick();
        Intent crop = shadowOf(set).getNextStartedActivityForResult().intent;
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, crop).setup().get();
        waitFor(() -> cropper.cropImageView.bitmap != null);

        // Wider than two thirds of its height: the double screen shape is chosen.
        assertTrue(cropper.doubleScreenButton.isChecked());
        assertEquals(2 * e_2.d, cropper.cropImageView.aspectWidth);
        assertEquals(e_2.c, cropper.cropImageView.aspectHeight);
        cropper.singleScreenButton.setChecked(true);
        assertEquals(e_2.d, cropper.cropImageView.aspectWidth);
    }

    @Test
    public void aLeftwardFlingScrollsThePictureToItsRightEdge() throws Exception {
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class, setScreenFor(downloaded("Sunset", false))).setup().get();
        TransformSetImageView picture = set.findViewById(R.id.wallpaper_set_image);
        long t = android.os.SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

        assertEquals(1f, picture.scrollFraction, 0.01f);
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
