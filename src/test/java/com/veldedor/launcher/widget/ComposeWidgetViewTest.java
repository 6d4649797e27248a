/*
 * Robolectric tests of ComposeWidgetView, a workspace widget built from a style named in
 * updateType. Each test writes a style as layer_cfg.json into PrefUtils' widget directory for that
 * name, creates the widget and calls updateType. It then adds the widget to the first workspace
 * page, idles the main looper, and reads the views built from the style's layers through the
 * widget's getters or mWidgetContainer. The layers tested are a battery level with a month
 * calendar, a gallery photo filled in by the launcher's picker, and a music player fed by a media
 * session.
 */
package com.veldedor.launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.BatteryManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.request.PrefUtils;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.notificationbadge.ShowBadgeListenerService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComposeWidgetViewTest {

    /**
     * Two layers side by side, each half the width and the full height: a battery text centred in
     * the first, and a calendar in the second whose child view fills it. Positions and sizes are
     * fractions of the widget. span_x 4 and span_y 2 match the last two numbers the test passes to
     * addInScreen.
     */
    private static final String STYLE = "{\"name\":\"battery_month\",\"span_x\":4,\"span_y\":2,\"layer\":["
            + "{\"type\":\"battery_widget_1\",\"position\":{\"x\":0,\"y\":0,\"width\":0.5,\"height\":1},"
            + "\"views\":[{\"view_type\":\"TextView\",\"text\":\"battery_level\",\"text_size\":14,\"position\":{\"x\":0.5,\"y\":0.5}}]},"
            + "{\"type\":\"calendar_widget_1\",\"position\":{\"x\":1,\"y\":0,\"width\":0.5,\"height\":1},"
            + "\"views\":[{\"view_id\":\"child_view\",\"position\":{\"x\":0.5,\"y\":0.5,\"width\":1,\"height\":1}}]}]}";

    /**
     * The directory is made first because Files.write does not create missing parent directories;
     * an existing config file is overwritten.
     */
    private static void style(Launcher launcher, String name, String config) throws Exception {
        File dir = PrefUtils.Companion.getWidgetDir(launcher, name);
        dir.mkdirs();
        Files.write(new File(dir, "layer_cfg.json").toPath(), config.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void showsTheChosenStyleBatteryAndMonthAndKeepsItForABrokenStyle() throws Exception {
        Launcher launcher = HomeHost.start().get();
        // Sent as sticky, so the level 57 is already there when the widget registers for battery
        // changes later.
        launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        style(launcher, "battery_month", STYLE);
        // The array is cut off, so this config cannot be parsed.
        style(launcher, "broken", "{\"layer\": [");

        // The time before the widget exists; it is handed to HomeHost.shownAt together with the
        // day the widget shows.
        long since = System.currentTimeMillis();
        ComposeWidgetView widget = new ComposeWidgetView(launcher, null);
        widget.widgetId = 7;
        widget.updateType("battery_month");
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        launcher.getWorkspace().addInScreen(widget, -100, screen, 0, 1, 4, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("57%", widget.getBatteryTextView().getText().toString());
        // A plain, non-sticky broadcast reaches the registered receiver, and the text follows it
        // to "20%".
        launcher.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 20));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20%", widget.getBatteryTextView().getText().toString());

        // the month: a header row of weekdays, then whole weeks, today among the days
        Calendar today = Calendar.getInstance();
        // The lambda turns a time into its day of month and leaves today set to that time.
        // shownAt's result then sets today, so the checks below use the day the widget shows.
        today.setTimeInMillis(HomeHost.shownAt(since, widget.getCalendarDayOfMonth(), t -> {
            today.setTimeInMillis(t);
            return today.get(Calendar.DAY_OF_MONTH);
        }));
        assertEquals(today.get(Calendar.DAY_OF_MONTH), widget.getCalendarDayOfMonth());
        // A multiple of seven: the weekday header row plus whole weeks.
        assertEquals(0, widget.getCalendarDayList().size() % 7);
        // The month's last day, taken from getActualMaximum, must be in the list.
        assertTrue(widget.getCalendarDayList().contains(String.valueOf(today.getActualMaximum(Calendar.DATE))));
        // The header row is expected to start with "S".
        assertEquals("S", widget.getCalendarDayList().get(0));

        // a style whose config can't be read keeps the last one
        widget.updateType("broken");
        // After the failed update the widget still has its battery text view and both layers of
        // the last style.
        assertNotNull(widget.getBatteryTextView());
        assertEquals(2, widget.mWidgetContainer.getChildCount());
    }

    @Test
    public void galleryViewShowsThePhotoPickedThroughTheLauncher() throws Exception {
        Launcher launcher = HomeHost.start().get();
        // One layer holding a single ImageView with the id photo, which fills the layer.
        style(launcher, "gallery", "{\"name\":\"gallery\",\"span_x\":2,\"span_y\":2,\"layer\":[{\"type\":\"gallery_widget_1\","
                + "\"views\":[{\"view_type\":\"ImageView\",\"view_id\":\"photo\",\"position\":{\"x\":0.5,\"y\":0.5,\"width\":1,\"height\":1}}]}]}");
        // An 8 by 8 PNG in the cache directory, returned below as the picked photo.
        File photo = new File(launcher.getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ComposeWidgetView widget = new ComposeWidgetView(launcher, null);
        widget.updateType("gallery");
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        launcher.getWorkspace().addInScreen(widget, -100, screen, 0, 1, 2, 2);
        // The first view of the first layer is the photo.
        ImageView view = (ImageView) ((android.view.ViewGroup) widget.mWidgetContainer.getChildAt(0)).getChildAt(0);
        // Before any pick, the view holds no bitmap drawable.
        assertTrue(!(view.getDrawable() instanceof BitmapDrawable));
        // performClick returns true only when a click listener is set, so this shows that the tap
        // was handled.
        assertTrue(view.performClick());

        // the launcher opened the photo picker; the photo comes back to the widget
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(launcher).getNextStartedActivityForResult();
        assertNotNull(picker);
        // The picked file's Uri comes back to the launcher as a successful result.
        shadowOf(launcher).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Polls for up to five seconds, sleeping 20 ms and idling the main looper on each pass
        // until the view shows a bitmap, so that work finished off the main thread can post back.
        long until = System.currentTimeMillis() + 5000;
        while (!(view.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A width of 8 shows that the picked bitmap, and not some other drawable, reached the
        // view.
        assertEquals(8, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Metadata with only a title and an artist.
     */
    private static MediaMetadata track(String title, String artist) {
        return new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, artist).build();
    }

    @Test
    public void musicViewShowsTheTitleAndArtistOfThePlayingTrack() throws Exception {
        Launcher launcher = HomeHost.start().get();
        // Lists the app's listener service as an enabled notification listener, which reading
        // other apps' sessions through MediaSessionManager requires.
        Settings.Secure.putString(launcher.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(launcher, ShowBadgeListenerService.class).flattenToString());
        // another app plays a track
        MediaController player = new MediaSession(launcher, "player").getController();
        shadowOf(player).setMetadata(track("Song", "Singer"));
        shadowOf(player).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        // Registering the controller with the session manager puts it among the active sessions
        // that the widget can find.
        shadowOf((MediaSessionManager) launcher.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(player);
        style(launcher, "music", "{\"name\":\"music\",\"span_x\":4,\"span_y\":2,\"layer\":[{\"type\":\"music_widget_1\",\"views\":["
                + "{\"view_type\":\"ImageView\",\"view_id\":\"music_play\"},{\"view_type\":\"TextView\",\"view_id\":\"song_title\"},"
                + "{\"view_type\":\"TextView\",\"view_id\":\"song_singer\"}]}]}");

        ComposeWidgetView widget = new ComposeWidgetView(launcher, null);
        widget.updateType("music");
        launcher.getWorkspace().addInScreen(widget, -100, launcher.getWorkspace().getScreenIdForPageIndex(0), 0, 1, 4, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The music layer's views, in config order: play icon, title, singer.
        ViewGroup views = (ViewGroup) widget.mWidgetContainer.getChildAt(0);
        // While the track plays, the play view is selected.
        assertTrue(views.getChildAt(0).isSelected());
        assertEquals("Song", ((TextView) views.getChildAt(1)).getText().toString());
        assertEquals("Singer", ((TextView) views.getChildAt(2)).getText().toString());

        // the next track, then a pause
        shadowOf(player).executeOnMetadataChanged(track("Next", "Band"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Next", ((TextView) views.getChildAt(1)).getText().toString());
        assertEquals("Band", ((TextView) views.getChildAt(2)).getText().toString());
        // A paused state with speed 0 is expected to clear the play view's selection.
        shadowOf(player).executeOnPlaybackStateChanged(new PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 0, 0f).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(views.getChildAt(0).isSelected());

        // NotificationManagerCompat keeps the last listeners it read while the setting is unset: clear them for the next tests
        Settings.Secure.putString(launcher.getContentResolver(), "enabled_notification_listeners", "");
        com.veldedor.launcher.util.UIUtil.isNotificationListenerServiceEnabled(launcher);
    }
}
