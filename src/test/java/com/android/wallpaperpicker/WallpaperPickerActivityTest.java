/*
 * Robolectric tests for the wallpaper picker activity, each opening it through the SET_WALLPAPER
 * intent and driving it the way a user would: tapping tiles, delivering gallery results, pressing
 * Set, rotating, and destroying and rebuilding it. Saved pictures are seeded by writing PNG files
 * into the app's files directory and inserting rows into the saved pictures' table. The picker
 * then loads tiles and pictures off the main thread, so each test polls with waitFor, which also
 * runs the main looper, before it checks tiles, the crop view, the Set button, toasts or the
 * wallpaper manager's shadow bitmap. Several tests call savePicture more than once or open the
 * picker a second time, and both see the rows and files that earlier calls in the same test left
 * behind.
 */
package com.android.wallpaperpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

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

import app.wallpaper.crop.SavedWallpaperItem;
import app.widgets.TaskDispatcher;
import t9search.SearchDatabaseHelper;
import wallpaper.picker.items.UriWallpaperInfo;

/** The system wallpaper picker, opened by SET_WALLPAPER as the launcher's wallpaper entry builds it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperPickerActivityTest {

    /**
     * Polls up to 500 times with a 10 ms sleep, so it waits about five seconds at most. Each round
     * idles the main looper so results posted by background loads get delivered. If the condition
     * already holds, it returns at once. If the condition never holds, the final assertTrue fails
     * the test rather than letting it go on with a half-loaded picker.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Writes a 120×80 picture filled with one colour as a PNG named name in dir, replacing any
     * file of that name, and returns the file. Tests read colours from the middle pixel, so one
     * flat colour keeps that check independent of scaling or cropping. PNG is lossless, so the
     * quality argument of 100 has no effect.
     */
    private static File writePicture(File dir, String name, int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Returns the activity that picker(context) has already run through setup, for tests that
     * don't need the controller.
     */
    private static WallpaperPickerActivity openPicker(Context context) {
        return picker(context).get();
    }

    /**
     * The explicit component keeps the SET_WALLPAPER intent aimed at this activity rather than at
     * whatever else answers that action. setup() takes the activity through create, start,
     * post-create, resume and visible, so tiles that load synchronously are present on return.
     */
    private static org.robolectric.android.controller.ActivityController<WallpaperPickerActivity> picker(Context context) {
        Intent intent = new Intent("android.intent.action.SET_WALLPAPER");
        intent.setComponent(new ComponentName(context.getPackageName(), WallpaperPickerActivity.class.getName()));
        return Robolectric.buildActivity(WallpaperPickerActivity.class, intent).setup();
    }

    /** A picture saved earlier, as the saved pictures' table lists it. */
    private static void savePicture(Context context) throws Exception {
        // Both files are green so a test can tell a saved picture (green) from a picked one (red
        // or blue) by the middle pixel. The row stores names relative to the files directory.
        // Calling this again overwrites the same two files and adds another row pointing at them.
        writePicture(context.getFilesDir(), "saved_thumb.png", Color.GREEN);
        writePicture(context.getFilesDir(), "saved.png", Color.GREEN);
        // Column names and table name are the ones the picker reads back; a tile is expected for
        // each row.
        ContentValues row = new ContentValues();
        row.put("image_thumbnail", "saved_thumb.png");
        row.put("image", "saved.png");
        ((SearchDatabaseHelper) new TaskDispatcher(context, 13).secondary).getWritableDatabase()
                .insert("saved_wallpaper_images", null, row);
    }

    @Test
    public void listsSavedTilesAndSetsAPictureFromTheGallery() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        savePicture(context);
        WallpaperPickerActivity activity = openPicker(context);
        // Only the seeded saved picture has a tile, and Set stays off until something is selected.
        assertEquals(1, activity.container.getChildCount());
        assertTrue(activity.container.getChildAt(0).getTag() instanceof SavedWallpaperItem);
        assertFalse(activity.setWallpaperButton.isEnabled());

        // The pick-image button asks for a document with ACTION_GET_CONTENT; the test answers it
        // with a red file of its own.
        activity.findViewById(R.id.wallpaper_pick_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.fromFile(writePicture(context.getCacheDir(), "gallery.png", Color.RED));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        // the set button waits for the picture in the crop view (the strip's own load may enable it before)
        waitFor(() -> activity.cropView.image != null && activity.setWallpaperButton.isEnabled());
        // The picked picture gets a new tile at index 0, ahead of the saved one, and that tile
        // becomes the selection.
        assertEquals(2, activity.container.getChildCount());
        assertTrue(activity.container.getChildAt(0).getTag() instanceof UriWallpaperInfo);
        assertSame(activity.container.getChildAt(0), activity.selectedTile);
        // The picked picture's tile gets its thumbnail (ThumbnailLoadTask).
        android.widget.ImageView thumb = activity.container.getChildAt(0).findViewById(R.id.wallpaper_image);
        waitFor(() -> thumb.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) thumb.getDrawable()).getBitmap();
        // Checks the middle pixel so the test does not depend on how the thumbnail was scaled.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        activity.setWallpaperButton.performClick();
        // Setting runs in the background; the picker finishing is the sign that it is done.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap home = shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(home);
        // A red home wallpaper shows that the picked picture was set, not the green saved one.
        assertEquals(Color.RED, home.getPixel(home.getWidth() / 2, home.getHeight() / 2));

        // The picture set is kept: the picker opened again lists it first among the saved tiles, in its thumbnail.
        WallpaperPickerActivity again = openPicker(context);
        // Two tiles now: the newly kept red picture first, then the green one seeded at the start
        // of this test.
        assertEquals(2, again.container.getChildCount());
        SavedWallpaperItem kept = (SavedWallpaperItem) again.container.getChildAt(0).getTag();
        Bitmap keptThumb = ((android.graphics.drawable.BitmapDrawable) kept.thumbnail).getBitmap();
        assertEquals(Color.RED, keptThumb.getPixel(keptThumb.getWidth() / 2, keptThumb.getHeight() / 2));
        // The kept copy sits directly in the files directory, like the seeded saved pictures.
        assertEquals(context.getFilesDir(), kept.file.getParentFile());
    }

    @Test
    public void aSavedTileShowsItsPictureAndSetsItsFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperPickerActivity activity = openOnTheSavedTile(context);
        assertSame(activity.container.getChildAt(0), activity.selectedTile);
        // Selecting a saved tile records its full-size file, not its thumbnail, as the file to
        // set.
        assertEquals(new File(context.getFilesDir(), "saved.png"), activity.selectedFile);

        // the home/lock choice cancelled: nothing is set, the Set bar is back, and Set then sets the picture
        activity.setWallpaperButton.performClick();
        // Cancelling the target dialog must bring the Set bar and the store button back and leave
        // the wallpaper untouched.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.setWallpaperButton.isShown() && activity.setWallpaperButton.isEnabled());
        assertTrue(activity.findViewById(R.id.wallpaper_store_button).isShown());
        assertFalse(activity.isFinishing());
        // Null means no system wallpaper bitmap was recorded by the shadow, so the cancel set
        // nothing.
        assertNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        activity.setWallpaperButton.performClick();
        android.app.Dialog targets = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) targets).getListView().performItemClick(null, 0, 0);
        waitFor(activity::isFinishing);
        // The picker fades out (no wallpaper offset was handed in).
        assertEquals(R.anim.fade_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        Bitmap home = shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(home);
        assertEquals(Color.GREEN, home.getPixel(home.getWidth() / 2, home.getHeight() / 2));
    }

    /** The picker opened on a saved picture, its tile tapped and shown in the crop view. */
    private static WallpaperPickerActivity openOnTheSavedTile(Context context) throws Exception {
        // Seeds one saved picture, opens the picker and taps that tile, the only one. It waits
        // until the crop view holds the picture and Set is on, so callers start from a fully
        // loaded selection.
        savePicture(context);
        WallpaperPickerActivity activity = openPicker(context);
        activity.container.getChildAt(0).performClick();
        // the set button waits for the picture in the crop view (the strip's own load may enable it before)
        waitFor(() -> activity.cropView.image != null && activity.setWallpaperButton.isEnabled());
        return activity;
    }

    /** A long press on the saved tile shown deletes it: the tile, its selection, its files and its row (the picker opened again lists none). */
    @Test
    public void aLongPressDeletesTheSavedTileShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperPickerActivity activity = openOnTheSavedTile(context);

        // The long press is expected to remove the tile, clear the selection, turn Set off, delete
        // both files and drop the row. The last assertion opens a new picker to check that the row
        // is gone.
        activity.container.getChildAt(0).performLongClick();
        assertEquals(0, activity.container.getChildCount());
        assertEquals(null, activity.selectedTile);
        assertFalse(activity.setWallpaperButton.isEnabled());
        assertFalse(new File(context.getFilesDir(), "saved_thumb.png").exists());
        assertFalse(new File(context.getFilesDir(), "saved.png").exists());
        assertEquals(0, openPicker(context).container.getChildCount());
    }

    /** In Arabic the strip still lays out left to right (the app is not right-to-left): it opens at its start, not scrolled to its end. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "ar")
    public void inARightToLeftLanguageTheStripOpensAtItsStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Eight rows, all pointing to the same green files, give enough tiles to make the strip
        // wider than its scroll view, so a scroll to the end would show as a non-zero offset.
        for (int i = 0; i < 8; i++) {
            savePicture(context);
        }
        WallpaperPickerActivity activity = picker(context).visible().get();
        android.view.ViewGroup presets = activity.findViewById(R.id.wallpaper_list);
        // Waits for the preset list to fill, since its tiles also change the strip's width.
        waitFor(() -> presets.getChildCount() > 0);
        // Gives posted layout and scroll work a second of virtual time to run before the offset is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Without this the zero scroll below would prove nothing, because a strip that fits has
        // nowhere to scroll.
        assertTrue(activity.findViewById(R.id.master_wallpaper_list).getWidth() > activity.scrollView.getWidth());
        assertEquals(0, activity.scrollView.getScrollX());
    }

    /** A saved picture is set whole (its file), so its preview stays put under the finger; a picked one, cropped to what shows, moves. */
    @Test
    public void aSavedTilesPictureStaysPutWhereAPickedOneMoves() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        savePicture(context);
        WallpaperPickerActivity activity = openPicker(context);
        // The picked red picture gets index 0, so the saved tile moves to index 1.
        activity.onImagePicked(Uri.fromFile(writePicture(context.getCacheDir(), "picked.png", Color.RED)), true);
        waitFor(() -> activity.cropView.image != null && activity.setWallpaperButton.isEnabled());

        activity.container.getChildAt(1).performClick();
        // Also waits for the current load to finish, because centerX read before that would be the
        // previous picture's.
        waitFor(() -> activity.cropView.image != null && activity.setWallpaperButton.isEnabled() && activity.currentLoad.isLoaded);
        shadowOf(Looper.getMainLooper()).idle();
        float shownX = activity.cropView.centerX;
        drag(activity.cropView);
        // A saved picture is set from its file as a whole, so dragging must leave its centre
        // exactly where it was.
        assertEquals(shownX, activity.cropView.centerX, 0f);

        activity.container.getChildAt(0).performClick();
        waitFor(() -> activity.cropView.image != null && activity.setWallpaperButton.isEnabled() && activity.currentLoad.isLoaded);
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the picked picture, the centre is read again after its load so the comparison
        // starts from this picture.
        shownX = activity.cropView.centerX;
        // with the launcher's wallpaper offset at 0 a picked picture shows from its left edge
        assertEquals(0f, activity.cropView.getCrop().left, 0.5f);
        drag(activity.cropView);
        // The drag moves the finger 80 px left, so the view's centre over the picture moves right
        // and centerX grows.
        assertTrue(activity.cropView.centerX > shownX);
    }

    /**
     * Sends a down at (100, 100), a move 80 px left to (20, 100) and an up there, with times 50
     * and 60 ms after the down so the move reads as a drag. Meta state 0 means no modifier keys.
     */
    private static void drag(android.view.View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100f, 100f, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 20f, 100f, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 60, android.view.MotionEvent.ACTION_UP, 20f, 100f, 0));
    }

    /**
     * A camera photo stored sideways with an EXIF turn (6: a quarter turn clockwise), picked from the gallery: the
     * crop view shows it upright, as its tile does, and Set sets it upright (it was set on its side).
     */
    @Test
    public void aPhotoTurnedByItsExifIsShownAndSetUpright() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A 120×80 blue picture with its left half, x from 0 to 60, painted red, so each
        // orientation puts red on a different side.
        Bitmap stored = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        stored.eraseColor(Color.BLUE);
        android.graphics.Paint red = new android.graphics.Paint();
        red.setColor(Color.RED);
        new android.graphics.Canvas(stored).drawRect(0, 0, 60, 80, red);
        File photo = new File(context.getCacheDir(), "camera.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Saved as JPEG because the EXIF orientation tag is written into a JPEG file here;
            // colours are compared against thresholds later because JPEG changes exact values.
            stored.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        android.media.ExifInterface exif = new android.media.ExifInterface(photo.getPath());
        // Orientation 6 asks viewers to turn the stored picture a quarter turn clockwise, which
        // puts its left (red) half on top and makes it 80 wide and 120 tall.
        exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        WallpaperPickerActivity activity = openPicker(context);
        activity.onImagePicked(Uri.fromFile(photo), true);
        waitFor(() -> activity.cropView.image != null && activity.setWallpaperButton.isEnabled());
        // Width 80, the stored height, shows the crop view applied the turn.
        assertEquals(80, activity.cropView.image.imageWidth);
        // Its tile's thumbnail is turned too: red on top (PickerTileInfo.loadThumbnail).
        android.widget.ImageView thumb = activity.container.getChildAt(0).findViewById(R.id.wallpaper_image);
        waitFor(() -> thumb.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        Bitmap tile = ((android.graphics.drawable.BitmapDrawable) thumb.getDrawable()).getBitmap();
        // Samples two pixels in from the top and three from the bottom so that edge pixels blurred
        // by compression and scaling don't decide the result.
        assertTrue(Color.red(tile.getPixel(tile.getWidth() / 2, 2)) > 200);
        assertTrue(Color.blue(tile.getPixel(tile.getWidth() / 2, tile.getHeight() - 3)) > 200);

        activity.setWallpaperButton.performClick();
        waitFor(activity::isFinishing);
        // Upright, the stored picture's left (red) half is on top.
        Bitmap home = shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Same red-on-top check on the set wallpaper, five pixels from each edge.
        assertTrue(Color.red(home.getPixel(home.getWidth() / 2, 5)) > 200);
        assertTrue(Color.blue(home.getPixel(home.getWidth() / 2, home.getHeight() - 5)) > 200);
    }

    /** A picked file that is no picture: its tile goes, the picker says it couldn't load it, and Set stays off. */
    @Test
    public void aPickedFileThatIsNoPictureLosesItsTileAndSaysSo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperPickerActivity activity = openPicker(context);
        File notAPicture = new File(context.getCacheDir(), "notes.png");
        // Bytes that no decoder accepts, under a .png name so only the content, not the name,
        // marks it as no picture.
        java.nio.file.Files.write(notAPicture.toPath(), "no picture".getBytes());
        activity.onImagePicked(Uri.fromFile(notAPicture), true);
        // The failure is reported through a toast once the background load gives up, so the test
        // waits for any toast and then checks its text.
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.image_load_fail), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No tile is left, and since nothing was selected before, Set stays off.
        assertEquals(0, activity.container.getChildCount());
        assertFalse(activity.setWallpaperButton.isEnabled());
        assertFalse(activity.isFinishing());
    }

    /** A picked picture that can't be read any more when Set is pressed: the picker says so and keeps its Set button for another try. */
    @Test
    public void aFailedSetSaysSoAndLeavesTheSetButtonToTryAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperPickerActivity activity = openPicker(context);
        File gallery = writePicture(context.getCacheDir(), "gone.png", Color.RED);
        activity.onImagePicked(Uri.fromFile(gallery), true);
        waitFor(() -> activity.cropView.image != null && activity.setWallpaperButton.isEnabled());
        // Deleting after the load means the crop view already shows the picture, so only the set
        // step can fail.
        gallery.delete();

        activity.setWallpaperButton.performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.wallpaper_set_fail), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Set stays visible and enabled, so the user can press it again.
        assertTrue(activity.setWallpaperButton.isShown());
        assertTrue(activity.setWallpaperButton.isEnabled());
    }

    /** A saved picture whose file is gone by the time it is set: the picker says so and shows its Set button again. */
    @Test
    public void aSavedPictureThatFailsToSetSaysSoAndLeavesTheSetButton() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        savePicture(context);
        WallpaperPickerActivity activity = openPicker(context);
        activity.container.getChildAt(0).performClick();
        waitFor(() -> activity.cropView.image != null && activity.setWallpaperButton.isEnabled());
        // Deletes the full-size file only after the tile has loaded, so the failure comes while
        // the wallpaper is being set.
        new File(context.getFilesDir(), "saved.png").delete();

        activity.setWallpaperButton.performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.wallpaper_set_fail), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Set must be back on screen after the failure even though the dialog had replaced it.
        assertTrue(activity.setWallpaperButton.isShown());
    }

    /** A picked picture that was selected is selected again, in its tile, when the picker is made again (the phone turned). */
    @Test
    public void aSelectedPickedPictureIsSelectedAgainWhenThePickerIsMadeAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        savePicture(context);
        Uri picked = Uri.fromFile(writePicture(context.getCacheDir(), "turned.png", Color.RED));
        Intent intent = new Intent("android.intent.action.SET_WALLPAPER")
                .setComponent(new ComponentName(context.getPackageName(), WallpaperPickerActivity.class.getName()));
        org.robolectric.android.controller.ActivityController<WallpaperPickerActivity> picker =
                Robolectric.buildActivity(WallpaperPickerActivity.class, intent).setup();
        picker.get().onImagePicked(picked, true);
        // Waits for the picked picture to load fully before recreating, so this checks a finished
        // selection that survived a turn.
        waitFor(() -> picker.get().cropView.image != null && picker.get().setWallpaperButton.isEnabled());

        // recreate saves state, destroys the activity and builds a new one from that state, as a
        // rotation does. picker.get() then returns the new instance.
        picker.recreate();
        WallpaperPickerActivity again = picker.get();
        waitFor(() -> again.selectedTile != null && again.cropView.image != null && again.setWallpaperButton.isEnabled());
        // The picked tile is rebuilt next to the saved one rather than lost or added twice.
        assertEquals(2, again.container.getChildCount());
        assertTrue(again.selectedTile.getTag() instanceof UriWallpaperInfo);
        // Compares by URI, because the tile's info object is rebuilt in the new activity.
        assertEquals(picked, ((UriWallpaperInfo) again.selectedTile.getTag()).uri);
    }

    /** The phone turned while a picked picture still loads: the turned picker selects it and shows it (it showed nothing, Set off). */
    @Test
    public void aPictureStillLoadingWhenThePickerTurnsIsShownOnTheTurnedPicker() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        savePicture(context);
        Uri picked = Uri.fromFile(writePicture(context.getCacheDir(), "loading.png", Color.RED));
        org.robolectric.android.controller.ActivityController<WallpaperPickerActivity> picker = picker(context);
        picker.get().onImagePicked(picked, true);
        // Recreates immediately, with no wait, so the picked picture's load is still running in
        // the old activity.
        picker.recreate();
        WallpaperPickerActivity again = picker.get();
        waitFor(() -> again.selectedTile != null && again.cropView.image != null && again.setWallpaperButton.isEnabled());
        assertEquals(picked, ((UriWallpaperInfo) again.selectedTile.getTag()).uri);
        // The load the new picker runs must be for the picked URI, not for some other tile.
        assertEquals(picked, again.currentLoad.tileInfo.source.uri);
    }

    /**
     * The picker put away while the gallery is open (memory short) and made again for the gallery's answer: the
     * picture picked there is the one shown and selected, not the tile that the old selection's place now holds.
     */
    @Test
    public void aPictureFromTheGalleryIsShownWhenThePickerWasDestroyedMeanwhile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        savePicture(context);
        Intent intent = new Intent("android.intent.action.SET_WALLPAPER")
                .setComponent(new ComponentName(context.getPackageName(), WallpaperPickerActivity.class.getName()));
        org.robolectric.android.controller.ActivityController<WallpaperPickerActivity> picker =
                Robolectric.buildActivity(WallpaperPickerActivity.class, intent).setup();
        WallpaperPickerActivity activity = picker.get();
        activity.onImagePicked(Uri.fromFile(writePicture(context.getCacheDir(), "first.png", Color.RED)), true);
        waitFor(() -> activity.cropView.image != null && activity.setWallpaperButton.isEnabled());
        // Selects the saved tile at index 1, so the saved selection's position differs from where
        // the picked picture will land.
        activity.container.getChildAt(1).performClick();
        waitFor(() -> activity.currentLoad.isLoaded && activity.setWallpaperButton.isEnabled());
        activity.findViewById(R.id.wallpaper_pick_image).performClick();

        android.os.Bundle saved = new android.os.Bundle();
        // Saves state into a bundle and destroys the activity while the gallery is up, as the
        // system does when it needs memory.
        picker.pause().stop().saveInstanceState(saved).destroy();
        org.robolectric.android.controller.ActivityController<WallpaperPickerActivity> back =
                Robolectric.buildActivity(WallpaperPickerActivity.class, intent);
        // Rebuilds the activity from the bundle step by step, without resume, so the gallery's
        // result can be delivered before resume as it is for a recreated activity.
        back.create(saved).start().restoreInstanceState(saved).postCreate(saved);
        WallpaperPickerActivity again = back.get();
        Uri picked = Uri.fromFile(writePicture(context.getCacheDir(), "second.png", Color.BLUE));
        // Delivered on the PICK_IMAGE_REQUEST code with a new blue picture, so it differs from the
        // first red one and from the green saved one.
        again.onActivityResult(WallpaperPickerActivity.PICK_IMAGE_REQUEST, Activity.RESULT_OK, new Intent().setData(picked));
        back.resume().visible();

        waitFor(() -> again.currentLoad.isLoaded && again.cropView.image != null && again.setWallpaperButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        // Both the selected tile and the running load must point to the gallery's picture, not to
        // whichever tile now holds index 1.
        assertEquals(picked, ((UriWallpaperInfo) again.selectedTile.getTag()).uri);
        assertEquals(picked, again.currentLoad.tileInfo.source.uri);
    }

    /** The colour wallpaper's swatch opens the colour dialog; the picked colour is stored, shown and broadcast. */
    @Test
    public void theColourSwatchPicksAndStoresTheColourWallpaper() {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperPickerActivity picker = openPicker(context);
        picker.colorSwatch.performClick();
        // The swatch shows the dialog as a fragment; running pending transactions attaches it so
        // it can be looked up by its tag.
        picker.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        app.colorpicker2.ColorPickerDelegate dialog =
                (app.colorpicker2.ColorPickerDelegate) picker.getFragmentManager().findFragmentByTag("colorDialog");
        ((android.widget.TableRow) dialog.palette.getChildAt(1)).getChildAt(0).performClick();

        // The test takes that cell to be preset index 4, which holds when the palette's first row
        // holds four colours.
        int picked = app.colorpicker2.ColorPickerDelegate.presetColors[4];
        // The default of -1 makes a missing preference fail the comparison.
        assertEquals(picked, android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_desktop_kk_color_wallpaper", -1));
        assertEquals(picked, ((android.graphics.drawable.ColorDrawable) picker.colorSwatch.getBackground()).getColor());
        // The first broadcast the application sent must carry the new colour under the update
        // action and its extra key.
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("action_update_color_wallpaper", update.getAction());
        assertEquals(picked, update.getIntExtra("action_update_color_wallpaper_intent_key", 0));
    }

    /** The picker made again (turned) with the colour dialog open: the dialog comes back, and its pick is stored and shown. */
    @Test
    public void aColourPickedAfterATurnIsStoredAndShown() {
        Context context = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ActivityController<WallpaperPickerActivity> picker = picker(context);
        picker.get().colorSwatch.performClick();
        // Attaching the dialog before the recreate makes sure it is part of the saved state.
        picker.get().getFragmentManager().executePendingTransactions();
        picker.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After the recreate the dialog is looked up in the new activity's fragment manager, which
        // is expected to have restored it under the same tag.
        app.colorpicker2.ColorPickerDelegate dialog =
                (app.colorpicker2.ColorPickerDelegate) picker.get().getFragmentManager().findFragmentByTag("colorDialog");
        ((android.widget.TableRow) dialog.palette.getChildAt(1)).getChildAt(0).performClick();

        int picked = app.colorpicker2.ColorPickerDelegate.presetColors[4];
        assertEquals(picked, android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_desktop_kk_color_wallpaper", -1));
        // The swatch belongs to the new activity, so this checks that the restored dialog reports
        // to it and not to the destroyed one.
        assertEquals(picked, ((android.graphics.drawable.ColorDrawable) picker.get().colorSwatch.getBackground()).getColor());
    }

    @Test
    public void aWallpaperAppsTileHandsOverToThatApp() {
        Context context = RuntimeEnvironment.getApplication();
        // A fake wallpaper app registered with the package manager shadow as answering
        // ACTION_SET_WALLPAPER, which the picker is expected to list as a tile.
        android.content.pm.ResolveInfo walls = new android.content.pm.ResolveInfo();
        walls.activityInfo = new android.content.pm.ActivityInfo();
        walls.activityInfo.packageName = "com.example.walls";
        walls.activityInfo.name = "com.example.walls.PickActivity";
        walls.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        walls.activityInfo.applicationInfo.packageName = "com.example.walls";
        walls.nonLocalizedLabel = "Walls";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), walls);

        WallpaperPickerActivity picker = openPicker(context);
        android.view.View tile = null;
        // Keeps the last tile whose tag is app wallpaper info. If there is none, tile stays null
        // and the next line throws.
        for (int i = 0; i < picker.container.getChildCount(); i++) {
            if (picker.container.getChildAt(i).getTag() instanceof wallpaper.picker.items.AppWallpaperInfo) {
                tile = picker.container.getChildAt(i);
            }
        }
        android.widget.TextView name = tile.findViewById(R.id.wallpaper_third_party_text);
        // The tile's text shows the app's label.
        assertEquals("Walls", name.getText().toString());
        // the app's icon shows above its name
        assertFalse(name.getCompoundDrawables()[1].getBounds().isEmpty());

        tile.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        // The app is started for a result with request code 6, aimed at its own picking activity.
        assertEquals(6, started.requestCode);
        assertEquals(new ComponentName("com.example.walls", "com.example.walls.PickActivity"), started.intent.getComponent());
        // backing out of that app leaves the picker open; its OK closes it
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(picker.isFinishing());
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
    }

    /** The installed live wallpapers (LoadWallpapersTask type 0) get one tile a package; a tap opens the system's preview of that service. */
    @Test
    public void aLiveWallpaperTileOpensThePreviewOfItsService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperPickerActivity picker = openPicker(context);
        android.widget.LinearLayout live = picker.findViewById(R.id.wallpaper_list);
        // Live wallpapers load in the background, so this waits for their list to fill.
        waitFor(() -> live.getChildCount() > 0);
        // One tile for this app, even though it may declare several live wallpapers.
        assertEquals(1, live.getChildCount());
        ComponentName wall = new ComponentName(context, com.midelor.wallpaperwall.service.WallpaperWallServices.class);
        // The app's live wallpapers share one tile; a tap lists them by name and the wall's is picked.
        java.util.List<?> entries = ((wallpaper.picker.items.PresetItem) live.getChildAt(0).getTag()).entries;
        // Finds which entry in the tile's list belongs to the wall service, since its index in the
        // chooser dialog is not fixed. It stays -1 if no entry matches, and the next assert
        // catches that.
        int wallIndex = -1;
        for (int i = 0; i < entries.size(); i++) {
            if (wall.equals(((wallpaper.picker.items.PresetEntry) entries.get(i)).info.getComponent())) {
                wallIndex = i;
            }
        }
        assertTrue(wallIndex >= 0);

        live.getChildAt(0).performClick();
        // Clicks that same index in the dialog that the tile opens.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(wallIndex);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        // Uses the same request code 6 as the app tile, with the system's change-live-wallpaper
        // action naming the chosen service.
        assertEquals(6, started.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.getAction());
        assertEquals(wall, started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void moreOpensTheStoreOnItsWallpaperTab() {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperPickerActivity picker = openPicker(context);
        // The store button opens the store activity with the wallpaper tab requested by its extra.
        picker.findViewById(R.id.wallpaper_store_button).performClick();
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals("WALLPAPER", started.getStringExtra("EXTRA_TAB_STRING"));
        // Resolving the intent through the package manager shows it reaches the store's tab host
        // activity.
        assertEquals(com.welrovan.theme.store.KKStoreTabHostActivity.class.getName(),
                context.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        // Building that activity from the same intent checks that it actually opens on the
        // wallpaper tab.
        assertEquals("WALLPAPER", Robolectric.buildActivity(com.welrovan.theme.store.KKStoreTabHostActivity.class, started)
                .setup().get().tabHost.getCurrentTabTag());
    }
}
