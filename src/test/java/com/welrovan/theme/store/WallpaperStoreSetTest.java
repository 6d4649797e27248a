package com.welrovan.theme.store;

import static com.android.wallpaperpicker.WallpaperCropActivityTest.fingers;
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
        com.veldedor.launcher.HomeHost.waitFor(done);
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the test's count sets (SetWallpaperTask) have ended: each one's thread ends telling the store's pages of it. */
    private static void waitForTheSets(long count) throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(sent -> "action_theme_install_update".equals(sent.getAction())).count() == count);
    }

    /** Set on the set screen's target row: what the target (a WallpaperManager flag) got once the set's thread ended. */
    private static Bitmap setOn(WallpaperSetActivity set, int row, int target) throws InterruptedException {
        set.findViewById(R.id.wallpaper_set_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        WallpaperManager manager = WallpaperManager.getInstance(set);
        waitFor(() -> shadowOf(manager).getBitmap(target) != null);
        waitForTheSets(1); // its thread goes on after "Wallpaper set": it ends within the test
        return shadowOf(manager).getBitmap(target);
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
        return openedFromTheStore(data, "");
    }

    /** As above, the catalogue holding the wallpaper with its tags, then others (more entries, each after a comma). */
    private WallpaperDetailPagerActivity openedFromTheStore(WallpaperData data, String others) throws Exception {
        String picture = data.url != null ? data.url : Uri.fromFile(new File(ActivityTracker.wallpaperDir, data.name + ".jpg")).toString();
        Files.write(new File(folder.getRoot(), "wallpapers.json").toPath(), ("{\"wallpapers\": [{\"name\": \"" + data.name
                + "\", \"url\": \"" + picture + "\", \"like\": " + data.likeNum + ", \"tags\": "
                + new org.json.JSONArray(data.tags) + "}" + others + "]}").getBytes(StandardCharsets.UTF_8));
        if (server == null) {
            server = new StoreServer(folder.getRoot());
        }
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("store_server", server.url()).commit();
        // This user has rated already: the prime-rate dialog doesn't take the tap.
        app.getSharedPreferences("launcher_extra_pre_name", 0).edit().putBoolean("show_prime_rate_flag", false).commit();
        WpaperConfigService.start(app);
        waitFor(() -> WpaperConfigService.getConfig() != null && WpaperConfigService.getConfig().contains(picture));

        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperFeedView feed = new WallpaperFeedView(store, null);
        store.setContentView(feed);
        feed.onLoad(null);
        waitFor(() -> feed.getWallpaperAdapter().getItemCount() == ActivityTracker.wallpaperList.size() + 1);
        RecyclerView list = (RecyclerView) feed.getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int at = 0;
        while (!feed.getWallpapers().get(at).name.equals(data.name)) at++; // the feed shuffles its cards
        ThemeMoreViewHolder cell = (ThemeMoreViewHolder) list.findViewHolderForAdapterPosition(at);
        ((WallpaperFeedItemBinding) cell.getBinding()).thumbnail.performClick();

        Intent detail = shadowOf(store).getNextStartedActivity();
        WallpaperDetailPagerActivity pager = Robolectric.buildActivity(WallpaperDetailPagerActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    /** A wallpaper's detail page lists as related the catalogue's wallpapers sharing a tag with it, not itself. */
    @Test
    public void aWallpapersDetailPageListsTheOthersSharingItsTagNotItself() throws Exception {
        WallpaperData dune = downloaded("Dune", false);
        dune.tags.add("desert");
        dune.tags.add("sand");
        WallpaperDetailPagerActivity pager = openedFromTheStore(dune, ", {\"name\": \"Mesa\", \"url\": \"m.jpg\", \"tags\": [\"desert\", \"sand\"]}"
                + ", {\"name\": \"Pine\", \"url\": \"p.jpg\", \"tags\": [\"forest\"]}");
        app.shape.preview.WallpaperDetailFragment page = (app.shape.preview.WallpaperDetailFragment) pager.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> page.getItems().stream().anyMatch(related -> related.name.equals("Mesa")));
        assertEquals(java.util.List.of("Mesa"), page.getItems().stream().map(related -> related.name).collect(java.util.stream.Collectors.toList()));
    }

    /** The related wallpapers, picked off the main thread, join the detail page's list on the main thread, where its grid reads it. */
    @Test
    public void theRelatedWallpapersJoinTheDetailPagesListOnTheMainThread() throws Exception {
        app.shape.preview.WallpaperDetailFragment page = new app.shape.preview.WallpaperDetailFragment();
        WallpaperData dune = new WallpaperData();
        dune.name = "Dune";
        dune.tags.add("desert");
        page.setWallpaperData(dune);
        WallpaperData mesa = new WallpaperData();
        mesa.name = "Mesa";
        mesa.tags.add("desert");
        app.shape.preview.ShuffledPickCoroutine pick = new app.shape.preview.ShuffledPickCoroutine(new java.util.ArrayList<>(java.util.List.of(dune, mesa)), page);
        Thread io = new Thread(() -> {
            try {
                kotlinx.coroutines.BuildersKt.runBlocking(kotlinx.coroutines.Dispatchers.getIO(), (scope, done) -> pick.pick(done));
            } catch (InterruptedException ignored) {
            }
        });
        io.start();
        io.join(500);
        assertTrue(page.getItems().isEmpty());
        waitFor(() -> !io.isAlive());
        assertEquals("Mesa", page.getItems().get(0).name);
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

        Bitmap home = setOn(activity, 0, WallpaperManager.FLAG_SYSTEM);
        assertEquals(Color.MAGENTA, home.getPixel(home.getWidth() / 2, home.getHeight() / 2));
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    /** The set screen's second target, the lock screen, sets the wallpaper there and leaves the home screen's. */
    @Test
    public void theLockScreenTargetSetsTheWallpaperOnTheLockScreenOnly() throws Exception {
        WallpaperSetActivity activity = Robolectric.buildActivity(WallpaperSetActivity.class, setScreenFor(downloaded("Sunset", false))).setup().get();
        Bitmap lock = setOn(activity, 1, WallpaperManager.FLAG_LOCK);
        assertEquals(Color.MAGENTA, lock.getPixel(lock.getWidth() / 2, lock.getHeight() / 2));
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    /** A store wallpaper 300 by 200 px: wider than two thirds of its height. */
    private WallpaperData wideSunset() throws Exception {
        WallpaperData sunset = downloaded("Sunset", false);
        File wide = new File(ActivityTracker.wallpaperDir, "Sunset.jpg");
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(wide)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        sunset.url = Uri.fromFile(wide).toString();
        return sunset;
    }

    /** The set screen's crop button opens the cropper, which shows the picture. */
    private static WallpaperCropperActivity cropperOf(WallpaperSetActivity set) throws Exception {
        set.findViewById(R.id.wallpaper_set_crop).performClick();
        Intent crop = shadowOf(set).getNextStartedActivityForResult().intent;
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, crop).setup().get();
        waitFor(() -> cropper.cropImageView.bitmap != null);
        return cropper;
    }

    @Test
    public void liftingTheFirstOfTwoFingersLeavesTheCroppersPictureWhereItIs() throws Exception {
        WallpaperCropperActivity cropper = cropperOf(Robolectric.buildActivity(WallpaperSetActivity.class, setScreenFor(wideSunset())).setup().get());
        cropper.singleScreenButton.setChecked(true);
        com.welrovan.theme.store.view.CropImageView view = cropper.cropImageView;
        float centerX = view.centerX;
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 0, 200, 100));
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 200, 100, 250));
        // the first finger lifts; the second, still at 250, is where the picture goes on from
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP, 0, 200, 100, 250));
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 1, 200, 250));
        assertEquals(centerX, view.centerX, 0.01f);
    }

    /** Saves the store's Sunset wallpaper as a 300 x 200 picture of one colour with a part in another. */
    private static void saveSunsetPicture(int ground, int part, android.graphics.Rect where) throws Exception {
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(ground);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(part);
        new android.graphics.Canvas(picture).drawRect(where, paint);
        try (FileOutputStream out = new FileOutputStream(new File(ActivityTracker.wallpaperDir, "Sunset.jpg"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Dragging the cropper's picture to the right brings its left part under the frame, up to its edge. */
    @Test
    public void draggingTheCroppersPictureRightCutsItsLeftEdge() throws Exception {
        WallpaperData sunset = wideSunset();
        saveSunsetPicture(Color.MAGENTA, Color.BLUE, new android.graphics.Rect(0, 0, 20, 200));
        WallpaperCropperActivity cropper = cropperOf(Robolectric.buildActivity(WallpaperSetActivity.class, setScreenFor(sunset)).setup().get());
        cropper.singleScreenButton.setChecked(true);
        com.welrovan.theme.store.view.CropImageView view = cropper.cropImageView;
        assertEquals(Color.MAGENTA, view.getCroppedBitmap().getPixel(0, 100));
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 0, 200, 100));
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 0, 200, 5000));
        assertEquals(Color.BLUE, view.getCroppedBitmap().getPixel(0, 100));
    }

    @Test
    public void theCropperPicksTheDoubleScreenShapeForAWidePictureSwitchesAndHandsTheCropBack() throws Exception {
        WallpaperData sunset = wideSunset();
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class, setScreenFor(sunset)).setup().get();
        WallpaperCropperActivity cropper = cropperOf(set);
        Intent crop = cropper.getIntent();

        // Wider than two thirds of its height: the double screen shape is chosen.
        assertTrue(cropper.doubleScreenButton.isChecked());
        assertEquals(2 * e_2.d, cropper.cropImageView.aspectWidth);
        assertEquals(e_2.c, cropper.cropImageView.aspectHeight);
        cropper.singleScreenButton.setChecked(true);
        assertEquals(e_2.d, cropper.cropImageView.aspectWidth);

        // Apply hands the single screen crop back, and the set screen shows it.
        cropper.findViewById(R.id.wallpaper_set_button).performClick();
        waitFor(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(set).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(200, set.firstLoad2Bmp.getHeight());
        assertEquals((float) e_2.d / e_2.c, (float) set.firstLoad2Bmp.getWidth() / 200, 0.02f);
        // one screen wide, it has nothing to slide sideways: the slide bar goes
        assertEquals(View.GONE, set.mBtn.getVisibility());
        // With the full-screen preview open, Back closes it first.
        set.findViewById(R.id.wallpaper_preview_home).performClick();
        set.findViewById(R.id.back).performClick();
        assertEquals(View.GONE, set.ivPreview2.getVisibility());
        assertTrue(!set.isFinishing());
        // With no full-screen preview open, Back leaves the set screen.
        set.findViewById(R.id.back).performClick();
        assertTrue(set.isFinishing());
    }

    /** On a tablet the cropper's apply first asks where the wallpaper goes (home, lock, both), then hands the crop back. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw600dp-w960dp-h600dp-land-mdpi")
    public void onATabletTheCroppersApplyAsksWhereThenHandsTheCropBack() throws Exception {
        WallpaperCropperActivity cropper = cropperOf(Robolectric.buildActivity(WallpaperSetActivity.class, setScreenFor(wideSunset())).setup().get());
        cropper.findViewById(R.id.wallpaper_set_button).performClick();
        AlertDialog where = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, where.getListView().getCount());
        where.getListView().performItemClick(null, 0, 0);
        waitFor(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
    }

    /** A single screen crop is set as it was framed, one screen wide: its top and bottom edges stay, it is not widened. */
    @Test
    public void aSingleScreenCropIsSetAsOneScreen() throws Exception {
        WallpaperData sunset = wideSunset();
        saveSunsetPicture(Color.RED, Color.MAGENTA, new android.graphics.Rect(0, 10, 300, 190));
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class, setScreenFor(sunset)).setup().get();
        WallpaperCropperActivity cropper = cropperOf(set);
        Intent crop = cropper.getIntent();
        cropper.singleScreenButton.setChecked(true);
        cropper.findViewById(R.id.wallpaper_set_button).performClick();
        waitFor(cropper::isFinishing);
        shadowOf(set).receiveResult(crop, Activity.RESULT_OK, null);

        Bitmap home = setOn(set, 0, WallpaperManager.FLAG_SYSTEM);
        assertEquals((float) e_2.d / e_2.c, (float) home.getWidth() / home.getHeight(), 0.02f);
        assertEquals(Color.RED, home.getPixel(home.getWidth() / 2, 1));
        assertEquals(Color.RED, home.getPixel(home.getWidth() / 2, home.getHeight() - 2));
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
        // a rightward fling scrolls it back to its left edge
        t = android.os.SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(0f, picture.scrollFraction, 0.01f);
    }

    /** A store wallpaper narrower than the screen (a strip 1:8, red, green and blue thirds): the set screen shows its middle, the part that is set. */
    @Test
    public void aTallStripShowsItsMiddleWhichIsThePartSet() throws Exception {
        WallpaperData strip = downloaded("Strip", false);
        Bitmap tall = Bitmap.createBitmap(90, 720, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.GREEN);
        android.graphics.Canvas canvas = new android.graphics.Canvas(tall);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 90, 240, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(0, 480, 90, 720, paint);
        try (FileOutputStream out = new FileOutputStream(new File(ActivityTracker.wallpaperDir, "Strip.jpg"))) {
            tall.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class, setScreenFor(strip)).setup().get();
        TransformSetImageView picture = set.findViewById(R.id.wallpaper_set_image);
        Bitmap shown = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new android.graphics.Canvas(shown));
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        Bitmap home = setOn(set, 0, WallpaperManager.FLAG_SYSTEM);
        assertEquals(Color.GREEN, home.getPixel(home.getWidth() / 2, home.getHeight() / 2));
    }

    @Test
    public void aFlingAfterADragStartsWhereTheDragLeftThePicture() throws Exception {
        WallpaperData dunes = downloaded("Dunes", false);
        Bitmap wide = Bitmap.createBitmap(480, 160, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(ActivityTracker.wallpaperDir, "Dunes.jpg"))) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class, setScreenFor(dunes)).setup().get();
        TransformSetImageView picture = set.findViewById(R.id.wallpaper_set_image);
        waitFor(() -> picture.minTranslateX < -200);
        // a slow drag to the left moves the picture 80 px
        long t = android.os.SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 360, 100, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 320, 100, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 320, 100, 0));
        // a leftward fling then goes on from there, not from the left edge
        long f = t + 3000;
        picture.dispatchTouchEvent(MotionEvent.obtain(f, f, MotionEvent.ACTION_DOWN, 300, 100, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(f, f + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(f, f + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        float[] values = new float[9];
        picture.transformMatrix.getValues(values);
        assertTrue("moved back to " + values[2], values[2] <= -80f);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(1f, picture.scrollFraction, 0.01f);
    }

    @Test
    public void aPrimeWallpaperStaysLockedWhileUnpaidAndNoAdLoads() throws Exception {
        Intent set = setScreenFor(downloaded("Aurora", true));
        WallpaperSetActivity activity = Robolectric.buildActivity(WallpaperSetActivity.class, set).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        activity.findViewById(R.id.wallpaper_set_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent prime = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(prime);
        assertEquals("com.welrovan.PrimeActivity", prime.getAction());
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wallpaper_set_button).getVisibility());
        // its crop button is behind the same lock
        activity.findViewById(R.id.wallpaper_set_crop).performClick();
        assertEquals("com.welrovan.PrimeActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    /** A rewarded video that, shown, reports itself shown, the reward earned and closed, as the ad library does. */
    static final class RewardingAd extends com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd {
        com.google.android.gms.ads.FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(com.google.android.gms.ads.FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, com.google.android.gms.ads.OnUserEarnedRewardListener rewardListener) {
            callback.onAdShowedFullScreenContent();
            rewardListener.onUserEarnedReward(null);
            callback.onAdDismissedFullScreenContent();
        }
    }

    // With a rewarded video loaded (the test's own call), the locked wallpaper's offer plays it and the reward unlocks it.
    @Test
    public void aPrimeWallpaperUnlocksWhenTheRewardedVideoIsWatched() throws Exception {
        ads.AdEventType.instance = null;
        ads.AdEventType adEvents = ads.AdEventType.getInstance(RuntimeEnvironment.getApplication());
        new ads.RewardedInterstitialLoadListener(adEvents.reward).onAdLoaded(new RewardingAd());
        Intent set = setScreenFor(downloaded("Aurora", true));
        WallpaperSetActivity activity = Robolectric.buildActivity(WallpaperSetActivity.class, set).setup().get();

        activity.findViewById(R.id.wallpaper_set_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.store.ui.OptionDialog offer = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof app.store.ui.OptionDialog) {
                offer = (app.store.ui.OptionDialog) shown;
            }
        }
        offer.navigationButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isRewarded);
        assertTrue(ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
        // the reward unlocks the crop button too
        activity.findViewById(R.id.wallpaper_set_crop).performClick();
        assertEquals(WallpaperCropperActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A Prime wallpaper opened from its category is behind the same lock as from the feed; once Prime it can be set. */
    @Test
    public void aPrimeWallpaperOpenedFromItsCategoryStaysLockedUntilPrime() throws Exception {
        downloaded("Reef", true);
        Files.write(new File(folder.getRoot(), "wallpapers.json").toPath(), ("{\"wallpapers\": [{\"name\": \"Reef\", "
                + "\"url\": \"r.jpg\", \"category_name\": \"sea\", \"prime_tag\": 1}]}").getBytes(StandardCharsets.UTF_8));
        server = new StoreServer(folder.getRoot());
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("store_server", server.url()).commit();
        WpaperConfigService.start(app);
        // its own catalogue (the one kept from an earlier test lists a free "Reef" too)
        waitFor(() -> WpaperConfigService.getConfig() != null && WpaperConfigService.getConfig().contains("\"sea\", \"prime_tag\": 1"));
        Intent category = new Intent(app, WallpaperEachCategoryActivity.class).putExtra("wallpaper_data", "sea");
        WallpaperEachCategoryActivity sea = Robolectric.buildActivity(WallpaperEachCategoryActivity.class, category).setup().get();
        RecyclerView grid = sea.binding.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent set = shadowOf(sea).getNextStartedActivity();

        WallpaperSetActivity locked = Robolectric.buildActivity(WallpaperSetActivity.class, set).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        locked.findViewById(R.id.wallpaper_set_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.welrovan.PrimeActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertNull(ShadowDialog.getLatestDialog());

        com.android.wallpaper.module.WallpaperUtils2.setPurchased(app);
        WallpaperSetActivity prime = Robolectric.buildActivity(WallpaperSetActivity.class, set).setup().get();
        prime.findViewById(R.id.wallpaper_set_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The wallpaper tab's category page lists the catalogue's categories and a tap shows that category's wallpapers;
     * the Mine tab's wallpaper page lists the saved wallpapers after its add tile, and a tap opens one on the set screen.
     */
    @Test
    public void browsesACategoryAndTheSavedWallpapers() throws Exception {
        downloaded("Harbour", false);
        File saved = new File(ActivityTracker.wallpaperDir, "Harbour.jpg");
        Files.write(new File(folder.getRoot(), "wallpapers.json").toPath(), ("{\"wallpapers\": ["
                + "{\"name\": \"Dune\", \"url\": \"d.jpg\", \"category_name\": \"desert\"},"
                + "{\"name\": \"Reef\", \"url\": \"r.jpg\", \"category_name\": \"sea\"},"
                + "{\"name\": \"Wave\", \"url\": \"w.jpg\", \"category_name\": \"sea\"},"
                // a wallpaper the store hides: its category is not listed
                + "{\"name\": \"Mirage\", \"url\": \"m.jpg\", \"category_name\": \"oasis\", \"visible\": 0}]}").getBytes(StandardCharsets.UTF_8));
        server = new StoreServer(folder.getRoot());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("store_server", server.url()).commit();

        // The catalogue is in when the store's wallpaper tab opens (the store started its fetch).
        WpaperConfigService.start(RuntimeEnvironment.getApplication());
        waitFor(() -> WpaperConfigService.getConfig() != null && WpaperConfigService.getConfig().contains("Wave"));
        WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        assertEquals(java.util.List.of("desert", "sea"), tab.categoryView.categories);
        RecyclerView rows = tab.categoryView.recyclerView;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        WallpaperEachCategoryActivity sea = Robolectric.buildActivity(WallpaperEachCategoryActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        assertEquals("sea", sea.binding.title.getText().toString());
        assertEquals(2, sea.adapter.getItemCount());
        assertEquals("Reef", sea.adapter.data.get(0).name);
        assertEquals("Wave", sea.adapter.data.get(1).name);
        sea.binding.back.performClick();
        assertTrue(sea.isFinishing());

        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        android.widget.GridView grid = mine.wallpaperView.gridView;
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent set = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperSetActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(Uri.fromFile(saved), set.getData());
    }

    /**
     * The wallpaper tab's latest page lists the catalogue by category: each category's grid shows all its
     * wallpapers (a plain GridView in the list showed one row of three), and a tap opens one on the set screen.
     */
    @Test
    public void theLatestPageShowsEveryWallpaperOfACategoryAndATapOpensIt() throws Exception {
        StringBuilder json = new StringBuilder("{\"wallpapers\": [");
        for (int i = 0; i < 5; i++) {
            json.append("{\"name\": \"Sea").append(i).append("\", \"url\": \"s").append(i).append(".jpg\", \"category_name\": \"sea\", \"category_id\": 1},");
        }
        // one the store hides is not in its category's grid
        json.append("{\"name\": \"Sea5\", \"url\": \"s5.jpg\", \"category_name\": \"sea\", \"category_id\": 1, \"visible\": 0},");
        json.append("{\"name\": \"Dune\", \"url\": \"d.jpg\", \"category_name\": \"desert\", \"category_id\": 2}]}");
        server = ThemeStoreTest.serve(folder.getRoot(), "wallpapers.json", json.toString());
        WpaperConfigService.start(RuntimeEnvironment.getApplication());
        waitFor(() -> WpaperConfigService.getConfig() != null && WpaperConfigService.getConfig().contains("Dune"));
        WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        android.widget.ListView rows = tab.latestView.binding.listView;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);

        assertEquals("sea", ((TextView) rows.getChildAt(0).findViewById(com.welrovan.theme.R.id.section_title)).getText().toString());
        android.widget.GridView sea = rows.getChildAt(1).findViewById(com.welrovan.theme.R.id.latest_list_grid);
        assertEquals(5, sea.getChildCount());
        sea.getChildAt(4).performClick();
        Intent set = shadowOf(tab).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperSetActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("Sea4", ((WallpaperData) set.getSerializableExtra("wallpaper_data")).name);
    }

    /**
     * The store answers with a page that holds no catalogue (a Wi-Fi sign-in page): the wallpaper tab keeps the
     * wallpapers of the catalogue fetched before (the page emptied its list).
     */
    @Test
    public void theWallpaperTabKeepsItsListWhenTheStoreAnswersWithASignInPage() throws Exception {
        server = ThemeStoreTest.serve(folder.newFolder("store"), "wallpapers.json",
                "{\"wallpapers\": [{\"name\": \"Oasis\", \"url\": \"d.jpg\", \"category_name\": \"desert\"}]}");
        WpaperConfigService.start(RuntimeEnvironment.getApplication());
        waitFor(() -> WpaperConfigService.getConfig() != null && WpaperConfigService.getConfig().contains("Oasis"));
        server.stop();
        server = ThemeStoreTest.serve(folder.newFolder("portal"), "wallpapers.json", "<html>Sign in to the Wi-Fi</html>");
        WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        ThemeStoreTest.awaitFetch("WpaperConfigService");
        assertEquals(1, tab.latestView.wallpapers.size());
    }

    /** The catalogue comes in while the wallpaper tab is open (its WALLPAPER_ONLINE broadcast): both pages list it, and its Categories tab turns to the category page. */
    @Test
    public void aCatalogueThatComesInWhileTheWallpaperTabIsOpenIsListed() throws Exception {
        server = ThemeStoreTest.serve(folder.getRoot(), "wallpapers.json",
                "{\"wallpapers\": [{\"name\": \"Fjord\", \"url\": \"f.jpg\", \"category_name\": \"fjords\", \"category_id\": 7}]}");
        WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        ThemeStoreTest.awaitFetch("WpaperConfigService");
        assertEquals(java.util.List.of("fjords"), tab.categoryView.categories);
        android.widget.ListView rows = tab.latestView.binding.listView;
        assertEquals("fjords", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(com.welrovan.theme.R.id.section_title)).getText().toString());
        // a tap on the Categories tab turns the pager to the category page
        RippleView categories = (RippleView) tab.binding.tabs.getChildAt(1);
        categories.onRippleCompleteListener.onComplete(categories);
        assertEquals(1, tab.binding.viewPager.getCurrentItem());
    }

    /**
     * A catalogue of 25 wallpapers, the most liked (a Prime one) last: the store's wallpaper tab keeps 20, the most liked
     * among them, and its card shows its likes and the Prime badge.
     */
    @Test
    public void theWallpaperTabKeepsTwentyWallpapersWithTheMostLiked() throws Exception {
        StringBuilder json = new StringBuilder("{\"wallpapers\": [");
        for (int i = 0; i < 25; i++) {
            json.append(i == 0 ? "" : ",").append("{\"name\": \"W").append(i).append("\", \"url\": \"w").append(i)
                    .append(".jpg\", \"like\": ").append(i).append(i == 24 ? ", \"prime_tag\": 1}" : "}");
        }
        server = ThemeStoreTest.serve(folder.getRoot(), "wallpapers.json", json.append("]}").toString());
        WpaperConfigService.start(RuntimeEnvironment.getApplication());
        waitFor(() -> WpaperConfigService.getConfig() != null && WpaperConfigService.getConfig().contains("W24"));
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperFeedView feed = new WallpaperFeedView(store, null);
        store.setContentView(feed);
        feed.onLoad(null);
        waitFor(() -> feed.getWallpaperAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(21, feed.getWallpaperAdapter().getItemCount());
        // the trailing "more" row takes both columns
        assertEquals(2, feed.getWallpaperAdapter().getLayoutManager().getSpanSizeLookup().getSpanSize(20));
        int mostLiked = -1;
        for (int i = 0; i < 20; i++) {
            if ("W24".equals(feed.getWallpapers().get(i).name)) mostLiked = i;
        }
        assertTrue(mostLiked >= 0);
        RecyclerView list = (RecyclerView) feed.getChildAt(0);
        RecyclerView.ViewHolder card = feed.getWallpaperAdapter().createViewHolder(list, 0);
        feed.getWallpaperAdapter().bindViewHolder(card, mostLiked);
        WallpaperFeedItemBinding binding = (WallpaperFeedItemBinding) ((ThemeMoreViewHolder) card).getBinding();
        assertEquals("24", binding.likeCount.getText().toString());
        assertEquals(View.VISIBLE, binding.badge.getVisibility());
    }

    /** A catalogue with no wallpapers: the store's wallpaper tab shows nothing, not the "more" row alone. */
    @Test
    public void anEmptyCatalogueLeavesTheWallpaperTabEmpty() throws Exception {
        server = ThemeStoreTest.serve(folder.getRoot(), "wallpapers.json", "{\"wallpapers\": []}");
        WpaperConfigService.start(RuntimeEnvironment.getApplication());
        waitFor(() -> "{\"wallpapers\": []}".equals(WpaperConfigService.getConfig()));
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperFeedView feed = new WallpaperFeedView(store, null);
        WallpaperFeedView.Companion.loadWallpapers(feed);
        assertEquals(0, feed.getWallpaperAdapter().getItemCount());
    }

    /** A long press on a saved wallpaper of the Mine tab offers to delete it; delete takes it from the folder, the grid and Mine's wallpaper page. */
    @Test
    public void aLongPressDeletesASavedWallpaper() throws Exception {
        downloaded("Harbour", false);
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        android.widget.GridView grid = mine.wallpaperView.gridView;
        View cell = grid.getAdapter().getView(1, null, grid);
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, 1, 1);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ActivityTracker.getLocalWallpapers().isEmpty());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(0, mine.recyclerView.getAdapter().getItemCount());
    }

    /**
     * Mine's "pick a photo" asks for several pictures, so the picker may give the picked one only in the result's
     * ClipData: the set screen opens on that picture (it got the ClipData's redacted text as its uri).
     */
    @Test
    public void aPhotoPickedIntoTheClipDataOpensOnTheSetScreen() {
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        android.widget.GridView grid = mine.wallpaperView.gridView;
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent pick = shadowOf(mine).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://com.android.providers.media.documents/document/image%3A31");
        Intent picked = new Intent();
        picked.setClipData(new android.content.ClipData(null, new String[] {"image/*"}, new android.content.ClipData.Item(photo)));
        shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, picked);

        Intent set = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperSetActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(photo, set.getData());
    }

    /**
     * With MINE open, a store wallpaper is set, deleted on the Local page and set again: the Local and Wallpaper pages
     * list it each time it is set (Local's receiver took only the first set, so the wallpaper set again was on disk but
     * not listed; the Wallpaper page heard of no set).
     */
    @Test
    public void aWallpaperDeletedAndSetAgainWhileMineIsOpenIsListedAgain() throws Exception {
        WallpaperData dune = downloaded("Dune", false);
        File picture = new File(ActivityTracker.wallpaperDir, "Dune.jpg");
        Files.move(picture.toPath(), new File(folder.getRoot(), "Dune.png").toPath());
        server = new StoreServer(folder.getRoot());
        dune.url = server.url() + "/Dune.png";
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        android.widget.GridView grid = mine.wallpaperView.gridView;
        for (boolean again : new boolean[] {false, true}) {
            WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class, setScreenFor(dune)).setup().get();
            waitFor(() -> set.progressBar.getVisibility() == View.GONE);
            set.findViewById(R.id.wallpaper_set_button).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            waitForTheSets(again ? 2 : 1);
            waitFor(() -> grid.getAdapter().getCount() == 2 && mine.recyclerView.getAdapter().getItemCount() == 1);
            if (!again) {
                grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(1, null, grid), 1, 1);
                ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(1, grid.getAdapter().getCount());
            }
        }
        assertTrue(picture.exists());
    }

    /**
     * A like on the detail page counts and stays when the page is opened again; the set screen downloads the
     * picture from the store server and keeps it among the saved wallpapers once it is set.
     */
    @Test
    public void likesAStoreWallpaperAndDownloadsItFromTheStoreServer() throws Exception {
        WallpaperData sunset = downloaded("Sunset", false);
        sunset.likeNum = 12;
        File picture = new File(ActivityTracker.wallpaperDir, "Sunset.jpg");
        java.nio.file.Files.move(picture.toPath(), new File(folder.getRoot(), "Sunset.png").toPath());
        server = new StoreServer(folder.getRoot());
        sunset.url = server.url() + "/Sunset.png";
        WallpaperDetailPagerActivity pager = openedFromTheStore(sunset);
        // the page opened again as the system hands an intent on: a copy of the wallpaper as it was, unliked
        android.os.Parcel parcel = android.os.Parcel.obtain();
        pager.getIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        pager.findViewById(R.id.wallpaper_feed_image_first).performClick();
        assertEquals("13", ((TextView) pager.findViewById(R.id.wallpaper_feed_text)).getText().toString());
        WallpaperDetailPagerActivity again = Robolectric.buildActivity(WallpaperDetailPagerActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((app.shape.preview.WallpaperDetailFragment) again.getSupportFragmentManager().getFragments().get(0))
                .wallpaperData.liked);

        RecyclerView pictures = (RecyclerView) pager.pager.getChildAt(0);
        pictures.getChildAt(0).performClick();
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class,
                shadowOf(pager).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(set.firstLoad2Bmp == null);
        waitFor(() -> set.progressBar.getVisibility() == View.GONE
                && set.wallpaperView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) set.wallpaperView.getDrawable()).getBitmap();
        assertEquals(Color.MAGENTA, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        set.findViewById(R.id.wallpaper_set_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitForTheSets(1);
        assertEquals(java.util.List.of(picture.getPath()), ActivityTracker.getLocalWallpapers());
    }

    /**
     * MINE open while a wallpaper is liked, then unliked, on its detail page: MINE's Wallpaper page (the liked ones) lists it,
     * then not (the page's heart kept only the like flag, so the heart and MINE's list told two stories).
     */
    @Test
    public void aWallpaperLikedThenUnlikedOnItsDetailPageComesAndGoesOnMinesWallpaperPage() throws Exception {
        ActivityTracker.wallpaperDir = folder.newFolder("wallpaper").getPath() + "/";
        WallpaperData reef = new WallpaperData();
        reef.name = "Reef";
        reef.url = "r.jpg";
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        View heart = openedFromTheStore(reef).findViewById(R.id.wallpaper_feed_image_first);
        heart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mine.recyclerView.getAdapter().getItemCount());
        assertEquals("Reef", mine.recyclerView.wallpapers.get(0).name);
        heart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, mine.recyclerView.getAdapter().getItemCount());
    }

    /** A store wallpaper the server can't give (404): Set reports the failure, the loading view goes, nothing is set. */
    @Test
    public void aWallpaperTheStoreCannotServeIsNotSetAndTheScreenSaysSo() throws Exception {
        ActivityTracker.wallpaperDir = folder.newFolder("wallpaper").getPath() + "/";
        server = new StoreServer(folder.getRoot());
        WallpaperData gone = new WallpaperData();
        gone.name = "Gone";
        gone.url = server.url() + "/Gone.png";
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class, setScreenFor(gone)).setup().get();

        set.findViewById(R.id.wallpaper_set_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> "Setting the wallpaper failed".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, set.findViewById(R.id.wallpaper_set_loading).getVisibility());
        assertTrue(!set.isFinishing());
        assertNull(shadowOf(WallpaperManager.getInstance(set)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    /** The phone's wallpaper service, failing the sets it is given a refusal for (it can't write the picture, no memory). */
    @org.robolectric.annotation.Implements(WallpaperManager.class)
    public static class RefusingWallpaperManager extends org.robolectric.shadows.ShadowWallpaperManager {
        static Throwable refusal;

        @org.robolectric.annotation.Implementation
        @Override
        protected int setBitmap(Bitmap bitmap, android.graphics.Rect crop, boolean backup, int which) {
            if (refusal != null) RefusingWallpaperManager.<RuntimeException>fail(refusal);
            return super.setBitmap(bitmap, crop, backup, which);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> void fail(Throwable refusal) throws T {
            throw (T) refusal;
        }
    }

    /** A Set the phone fails (storage, memory) says so and takes the loading view away; Set again sets the wallpaper. */
    @Test
    @org.robolectric.annotation.Config(shadows = RefusingWallpaperManager.class)
    public void aSetThePhoneFailsSaysSoAndSetAgainSetsIt() throws Exception {
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class, setScreenFor(downloaded("Sunset", false))).setup().get();
        Throwable[] refusals = {new java.io.IOException("No space left on device"), new OutOfMemoryError(), null};
        for (int i = 0; i < refusals.length; i++) {
            RefusingWallpaperManager.refusal = refusals[i];
            set.findViewById(R.id.wallpaper_set_button).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            int shown = i + 1;
            waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() == shown);
            assertEquals(refusals[i] == null ? "Wallpaper set" : "Setting the wallpaper failed",
                    org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, set.findViewById(R.id.wallpaper_set_loading).getVisibility());
        }
        assertTrue(set.isFinishing());
        assertNotNull(shadowOf(WallpaperManager.getInstance(set)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        waitForTheSets(1); // its thread goes on after "Wallpaper set": it ends within the test
    }

    /**
     * The store's folder (.ThemePlay, the wallpaper folder's parent) removed while a store wallpaper's set screen is
     * open: Set sets it and saves it among the saved wallpapers (the folder was made again one level only, so the save
     * failed and the screen said the set failed).
     */
    @Test
    public void aWallpaperSetAfterTheStoresFolderWasRemovedIsSaved() throws Exception {
        File store = folder.newFolder(".ThemePlay");
        ActivityTracker.wallpaperDir = store.getPath() + "/wallpaper/";
        Bitmap picture = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "Dune.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server = new StoreServer(folder.getRoot());
        WallpaperData dune = new WallpaperData();
        dune.name = "Dune";
        dune.url = server.url() + "/Dune.png";
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class, setScreenFor(dune)).setup().get();
        waitFor(() -> set.progressBar.getVisibility() == View.GONE);
        new File(store, "wallpaper").delete();
        assertTrue(store.delete());

        set.findViewById(R.id.wallpaper_set_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitForTheSets(1);
        assertEquals(java.util.List.of(ActivityTracker.wallpaperDir + "Dune.jpg"), ActivityTracker.getLocalWallpapers());
    }
}
