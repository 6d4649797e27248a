/*
 * Robolectric tests of WallpaperCropActivity with native graphics. Each test starts the activity
 * with an intent whose data is a picture file in the cache directory and waits for the background
 * load. Some tests drag the crop view with synthetic touch events, press the set button and check
 * the bitmaps given to the shadow WallpaperManager. Loading and saving finish off the main thread,
 * so waitFor polls a condition while idling the main looper to deliver results posted back to it.
 * Other tests cover a load that a later one replaced, a missing or unreadable picture, and lifting
 * one of two fingers.
 */
package com.android.wallpaperpicker;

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
import android.view.MotionEvent;

import com.veldedor.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperCropActivityTest {

    /**
     * Polls at most 500 times with a 10 ms sleep, about 5 seconds in all, idling the main looper
     * each round so callbacks posted from worker threads run; the final assert fails the test if
     * the condition never became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Writes a freshly created, all-transparent bitmap of the given size as a PNG; callers rely
     * only on its dimensions.
     */
    private static Uri writePicture(Context context, String name, int width, int height) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static Intent cropIntent(Context context, Uri image) {
        // The picture reaches the activity only as the intent's data URI.
        return new Intent(context, WallpaperCropActivity.class).setData(image);
    }

    @Test
    public void cropsWhatIsOnShowAndSetsItOnHomeAndLock() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A wide picture, red on the left half and blue on the right.
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                // Columns 0 to 199 are red and 200 to 399 are blue.
                picture.setPixel(x, y, x < 200 ? Color.RED : Color.BLUE);
            }
        }
        File file = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // setup() runs the full create-start-resume sequence, so the crop view is laid out and its
        // size is known for the checks below.
        WallpaperCropActivity activity = Robolectric
                .buildActivity(WallpaperCropActivity.class, cropIntent(context, Uri.fromFile(file))).setup().get();
        // The test treats the set button becoming enabled as the sign that the picture has loaded.
        waitFor(() -> activity.setWallpaperButton.isEnabled());
        activity.setWallpaperButton.performClick();
        // Setting ends by finishing the activity, so waiting on isFinishing waits for the save to
        // complete.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        WallpaperManager manager = WallpaperManager.getInstance(context);
        // Each of FLAG_SYSTEM and FLAG_LOCK must receive a bitmap.
        Bitmap home = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(home);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        // The picture covers the crop view, centred: the wallpaper has the view's size and shows
        // the middle of the picture, red on its left and blue on its right.
        assertEquals(activity.cropView.getWidth(), home.getWidth());
        assertEquals(activity.cropView.getHeight(), home.getHeight());
        // The probes sit at x 2 and width - 3, a few pixels in from each edge, and on the middle
        // row.
        assertEquals(Color.RED, home.getPixel(2, home.getHeight() / 2));
        assertEquals(Color.BLUE, home.getPixel(home.getWidth() - 3, home.getHeight() / 2));
    }

    /** A GIF (20 x 10 px, green edges, red then blue in the middle), which the region decoder doesn't read, is set as the crop view shows it: its middle. */
    @Test
    public void aGifIsSetAsTheWallpaper() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File gif = new File(context.getCacheDir(), "picked.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            // The Base64 text is decoded with flags 0 and written to the file unchanged.
            out.write(android.util.Base64.decode("R0lGODlhFAAKAIEAAAD/AP8AAAAA/wAAACwAAAAAFAAKAAACcQQIMGHChBIlSgQIECDAhAkTSpQoESBAgAATJkwoUaJEgAABAkyYMKFEiRIBAgQIMGHChBIlSgQIECDAhAkTSpQoESBAgAATJkwoUaJEgAABAkyYMKFEiRIBAgQIMGHChBIlSgQIECDAhAkTSpQoESBQADs=", 0));
        }
        WallpaperCropActivity activity = Robolectric
                .buildActivity(WallpaperCropActivity.class, cropIntent(context, Uri.fromFile(gif))).setup().get();
        waitFor(() -> activity.setWallpaperButton.isEnabled());
        activity.setWallpaperButton.performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap home = shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The GIF path must also produce a bitmap as wide as the crop view, with red on its left
        // and blue on its right.
        assertEquals(activity.cropView.getWidth(), home.getWidth());
        assertEquals(Color.RED, home.getPixel(2, home.getHeight() / 2));
        assertEquals(Color.BLUE, home.getPixel(home.getWidth() - 3, home.getHeight() / 2));
    }

    @Test
    public void aLoadThatALaterOneReplacedIsNotShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperCropActivity activity = Robolectric.buildActivity(WallpaperCropActivity.class,
                cropIntent(context, writePicture(context, "first.png", 60, 40))).setup().get();
        // A non-null image means the first picture is on show.
        waitFor(() -> activity.cropView.image != null);

        activity.loadPicture(writePicture(context, "second.png", 50, 30), null, false);
        // The second load's state is kept before the third call replaces currentLoad.
        app.wallpaper.crop.CropState replaced = activity.currentLoad;
        activity.loadPicture(writePicture(context, "third.png", 80, 20), null, false);
        // The view ends up with the third picture, 80 x 20, whatever order the loads finish in.
        waitFor(() -> activity.cropView.image.imageWidth == 80);
        // Waiting for the replaced load too, then idling, delivers its result to the main thread.
        // There it must be discarded: its preview is recycled and the view still shows height 20,
        // not 30.
        waitFor(() -> replaced.isLoaded);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(replaced.settings.preview.isRecycled());
        assertEquals(20, activity.cropView.image.imageHeight);
    }

    @Test
    public void noPictureOrAnUnreadableOneEndsTheScreenWithoutSetting() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An intent with no data leaves nothing to crop, and the activity is already finishing
        // after setup.
        WallpaperCropActivity none = Robolectric.buildActivity(WallpaperCropActivity.class,
                new Intent(context, WallpaperCropActivity.class)).setup().get();
        assertTrue(none.isFinishing());

        File notAnImage = new File(context.getCacheDir(), "notes.png");
        try (FileOutputStream out = new FileOutputStream(notAnImage)) {
            // Plain text under a .png name, so decoding the picture fails.
            out.write("not a picture".getBytes());
        }
        WallpaperCropActivity bad = Robolectric.buildActivity(WallpaperCropActivity.class,
                cropIntent(context, Uri.fromFile(notAnImage))).setup().get();
        waitFor(bad::isFinishing);
        assertEquals(context.getString(R.string.wallpaper_load_fail), ShadowToast.getTextOfLatestToast());
        // No system wallpaper was set: the failure path never reaches WallpaperManager.
        assertNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    /** Fingers firstId, firstId + 1, ... down at xs, all at height y. */
    public static MotionEvent fingers(int action, int firstId, float y, float... xs) {
        // One pointer per x, with ids counting up from firstId, all with the finger tool type and
        // the same y.
        int count = xs.length;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = firstId + i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = y;
        }
        // obtain takes down time 0, event time 10, the action, pointer count, properties and
        // coordinates, then meta state, button state, x and y precision 1, device id, edge flags,
        // source and flags, all 0.
        return MotionEvent.obtain(0, 10, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void liftingTheFirstOfTwoFingersLeavesThePictureWhereItIs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperCropActivity activity = Robolectric.buildActivity(WallpaperCropActivity.class,
                cropIntent(context, writePicture(context, "wide.png", 400, 200))).setup().get();
        waitFor(() -> activity.setWallpaperButton.isEnabled());
        CropView view = activity.cropView;
        // The centre is recorded before the gesture so the end position can be compared with it.
        float centerX = view.centerX;
        // Finger id 0 goes down at x 100, y 200.
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 0, 200, 100));
        // Finger id 1 goes down at x 250; index 1 shifted into the action bits tells which pointer
        // went down.
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 200, 100, 250));
        // the first finger lifts; the second, still at 250, is where the picture goes on from
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP, 0, 200, 100, 250));
        // Only finger 1 remains, still at 250, so this move carries no displacement. Going on from
        // the lifted finger's x of 100 instead would read as a 150-pixel drag.
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 1, 200, 250));
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 1, 200, 250));
        // The centre must be unchanged to within 0.01.
        assertEquals(centerX, view.centerX, 0.01f);
    }

    /** A drag far past the picture's right edge stops there: what is set is the picture's right end (blue), nothing beyond it. */
    @Test
    public void aDragPastThePicturesEdgeStopsAtItAndSetsThatEnd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // The same halves as the first test: red on the left 200 columns, blue on the right.
        picture.eraseColor(Color.RED);
        for (int x = 200; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(context.getCacheDir(), "halves.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperCropActivity activity = Robolectric.buildActivity(WallpaperCropActivity.class,
                cropIntent(context, Uri.fromFile(file))).setup().get();
        waitFor(() -> activity.setWallpaperButton.isEnabled());
        // Down at x 3000 and moving to 0 drags the picture 3000 px left, towards its right end.
        activity.cropView.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 0, 100, 3000));
        activity.cropView.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 0, 100, 0));
        activity.cropView.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 0, 100, 0));
        activity.setWallpaperButton.performClick();
        waitFor(activity::isFinishing);

        Bitmap home = shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Blue at both probes means the set area lies wholly in the picture's right half, with no
        // red and nothing beyond the edge.
        assertEquals(Color.BLUE, home.getPixel(2, home.getHeight() / 2));
        assertEquals(Color.BLUE, home.getPixel(home.getWidth() - 3, home.getHeight() / 2));
    }
}
