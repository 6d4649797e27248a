/*
 * Robolectric tests that run a started launcher together with a set-up ShowBadgeListenerService.
 * Each test puts notifications into the service's shadow as active ones, then either hands them to
 * onNotificationPosted or onNotificationRemoved or leaves them for the launcher to find on its
 * own. It then reads badge counts off BubbleTextView icons on the desktop's first page, in the
 * drawer and in folders. Most tests idle the main looper before asserting, so queued main-thread
 * work has run first. The last test checks the media key runnables through the shadow audio
 * manager instead of badges.
 */
package com.veldedor.launcher.notificationbadge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.veldedor.launcher.BubbleTextView;
import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.FolderIcon;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.LauncherModel;
import com.veldedor.launcher.LauncherSetting;
import com.veldedor.launcher.LauncherSettingTest;
import com.veldedor.launcher.LauncherTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.util.ArrayList;
import java.util.List;

/**
 * The 360x640 dp xhdpi screen fixes the cell geometry that the drag and pixel coordinates below
 * depend on, and native graphics mode makes page.draw produce real pixels that getPixel can test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowBadgeListenerServiceTest {

    /**
     * Looks up the first page's screen id, then returns the view in column x of row 0 on that
     * page; the cast fails if that cell holds a folder or nothing.
     */
    private static BubbleTextView icon(Launcher launcher, int x) {
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        return (BubbleTextView) launcher.getWorkspace().getScreenWithId(screen).getChildAt(x, 0);
    }

    /**
     * A fresh service instance serves only as the builder's context, and "c" is passed as the
     * channel id; ongoing is the only thing that varies between the built notifications.
     */
    private static Notification notification(boolean ongoing) {
        return new Notification.Builder(Robolectric.setupService(ShowBadgeListenerService.class), "c")
                .setContentTitle("hi").setOngoing(ongoing).build();
    }

    @Test
    public void postedNotificationsShowAsUnreadCountOnTheAppIcon() {
        // Alpha lands in column 0 and Beta in column 1, which is what icon(launcher, 0) and
        // icon(launcher, 1) rely on.
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        ShowBadgeListenerService service = Robolectric.setupService(ShowBadgeListenerService.class);
        service.onListenerConnected();
        ShadowNotificationListenerService shadow = shadowOf(service);

        String first = shadow.addActiveNotification("com.example.alpha", 1, notification(false));
        shadow.addActiveNotification("com.example.alpha", 2, notification(false));
        // an ongoing one (music, a download) isn't unread
        shadow.addActiveNotification("com.example.alpha", 3, notification(true));
        // Every active notification is fed to onNotificationPosted, including the ongoing one, so
        // the count of 2 below shows that the ongoing one is filtered out.
        for (android.service.notification.StatusBarNotification sbn : service.getActiveNotifications()) {
            service.onNotificationPosted(sbn);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, icon(launcher, 0).getBadgeCount());
        assertEquals(0, icon(launcher, 1).getBadgeCount());
        // the page draws the count's red circle at the icon's top right
        View page = (View) icon(launcher, 0).getParent();
        // The page is drawn into an offscreen bitmap the size of the page, so individual pixels
        // can be checked.
        Bitmap drawn = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(drawn));
        int iconSize = icon(launcher, 0).getCompoundDrawables()[1].getBounds().width();
        // Aims just inside the top right corner of the icon drawable, which is centred in the
        // icon. With a 180 px wide icon and a 96 px drawable, cx is 276/2 - 9 = 129, and the
        // sampled point is x 120, y paddingTop + 19.
        int cx = (icon(launcher, 0).getWidth() + iconSize) / 2 - iconSize / 10;
        assertEquals(Color.RED, drawn.getPixel(cx - iconSize / 10, icon(launcher, 0).getPaddingTop() + iconSize / 5));
        // the drawer, made and filled when it opens, shows the counts too
        launcher.showAllApps(false, true);
        shadowOf(Looper.getMainLooper()).idle();
        // The drawer's first page is read at cell (0,0), which holds Alpha, the first of the
        // installed apps.
        assertEquals(2, ((BubbleTextView) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0)).getBadgeCount());

        // The StatusBarNotification is captured before cancelNotification drops it from the active
        // list, because onNotificationRemoved needs the object itself. The count then falls from 2
        // to 1.
        android.service.notification.StatusBarNotification removed = service.getActiveNotifications()[0];
        service.cancelNotification(first);
        service.onNotificationRemoved(removed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, icon(launcher, 0).getBadgeCount());
    }

    @Test
    public void theLauncherStartedAgainShowsTheCountsThatStand() {
        HomeHost.installApps("Alpha", "Beta");
        // Both notifications go only into the shadow's active list and are never passed to
        // onNotificationPosted, so the restarted launcher must read them itself.
        ShowBadgeListenerService service = Robolectric.setupService(ShowBadgeListenerService.class);
        service.onListenerConnected();
        shadowOf(service).addActiveNotification("com.example.alpha", 1, notification(false));
        shadowOf(service).addActiveNotification("com.example.alpha", 2, notification(false));
        // the launcher made again while the two stand (no new notification comes): its new icons take them
        HomeHost.start().pause().stop().destroy();
        Launcher launcher = HomeHost.start().get();
        // Asserted straight after start with no looper idle, so the count has to be in place by
        // the time the icons are bound.
        assertEquals(2, icon(launcher, 0).getBadgeCount());
    }

    @Test
    public void theListenerConnectedAgainTakesOffTheCountOfANotificationGoneMeanwhile() {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        ShowBadgeListenerService service = Robolectric.setupService(ShowBadgeListenerService.class);
        service.onListenerConnected();
        String key = shadowOf(service).addActiveNotification("com.example.alpha", 1, notification(false));
        service.onNotificationPosted(service.getActiveNotifications()[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, icon(launcher, 0).getBadgeCount());
        // notification access taken away, Alpha's notification read meanwhile, access given back
        service.onListenerDisconnected();
        service.cancelNotification(key);
        service.onListenerConnected();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, icon(launcher, 0).getBadgeCount());
    }

    @Test
    public void anotherUsersNotificationsLeaveTheCountOfTheLaunchersOwnApp() {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        ShowBadgeListenerService service = Robolectric.setupService(ShowBadgeListenerService.class);
        service.onListenerConnected();
        shadowOf(service).addActiveNotification("com.example.alpha", 1, notification(false));
        shadowOf(service).addActiveNotification("com.example.alpha", 2, notification(false));
        // The notifications were added without being posted; this static call is what makes the
        // launcher pick up the two that already stand.
        ShowBadgeListenerService.registerCallbackAgain();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, icon(launcher, 0).getBadgeCount());
        // Alpha's copy in a work profile (user 10) gets one: the desktop's Alpha is the launcher's own user's
        android.service.notification.StatusBarNotification work = new android.service.notification.StatusBarNotification(
                "com.example.alpha", "com.example.alpha", 1, null, 1010000, 0, notification(false),
                android.os.UserHandle.getUserHandleForUid(1010000), null, 0L);
        shadowOf(service).addActiveNotification(work);
        service.onNotificationPosted(work);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, icon(launcher, 0).getBadgeCount());
    }

    @Test
    public void anAppInAFolderShowsItsCountInTheFolder() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        ShowBadgeListenerService service = Robolectric.setupService(ShowBadgeListenerService.class);
        service.onListenerConnected();
        shadowOf(service).addActiveNotification("com.example.alpha", 1, notification(false));
        // Alpha dropped on Beta: the two become a folder in Beta's cell
        icon(launcher, 0).performLongClick();
        Rect page = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.getWorkspace(), page);
        // Aims at the middle of column 1, because the expression works out to 1.5 cells from the
        // page's left edge. With a 720 px wide page and 4 columns, that is 3*720/4/2 = 270 px.
        int x = page.left + 3 * page.width() / ((CellLayout) launcher.getWorkspace().getPageAt(0)).getCountX() / 2;
        LauncherTest.dragTo(launcher, x, page.top + 10);
        // The drop onto Beta leaves a FolderIcon in cell (1,0); the cast fails if no folder was
        // made.
        FolderIcon folder = (FolderIcon) launcher.getWorkspace().getScreenWithId(launcher.getWorkspace().getScreenIdForPageIndex(0)).getChildAt(1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        folder.performClick();
        // Reading order puts Beta, the drop target, at index 0, so Alpha is at index 1.
        View alpha = launcher.getOpenFolder().getItemsInReadingOrder().get(1);
        assertEquals("Alpha", ((BubbleTextView) alpha).getText().toString());
        assertEquals(1, ((BubbleTextView) alpha).getBadgeCount());
        // Beta dragged out: the folder turns back into Alpha, whose new icon keeps the count
        launcher.getOpenFolder().getItemsInReadingOrder().get(0).performLongClick();
        // Beta is dropped half a page further right, in another free cell on the same row. Cell
        // (1,0) must then hold Alpha as a plain icon again.
        LauncherTest.dragTo(launcher, x + page.width() / 2, page.top + 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alpha", icon(launcher, 1).getText().toString());
        assertEquals(1, icon(launcher, 1).getBadgeCount());

        // in a drawer folder too (as the drawer settings make one)
        launcher.showAllApps(false, true);
        // The broadcast names only Alpha and is scoped to the launcher's package. The folder it
        // creates takes the drawer's first cell.
        launcher.sendBroadcast(new Intent("com.veldedor.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT").setPackage(launcher.getPackageName())
                .putParcelableArrayListExtra("intent_key_apps", new ArrayList<>(List.of(apps[0]))));
        shadowOf(Looper.getMainLooper()).idle();
        FolderIcon drawerFolder = (FolderIcon) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0);
        // sAppsFolders is static, so whatever it holds would outlive this test unless cleared. The
        // assertion only uses the folder view already fetched.
        LauncherModel.sAppsFolders.clear();
        assertEquals(1, ((BubbleTextView) drawerFolder.mFolder.getItemsInReadingOrder().get(0)).getBadgeCount());
    }

    @Test
    public void aDrawerFolderLeftOpenWhileTheDrawerIsLaidOutAgainTakesTheCounts() throws InterruptedException {
        // Gamma is installed as a third app so that the drawer still has apps around the one-app
        // folder made from Beta.
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        ShowBadgeListenerService service = Robolectric.setupService(ShowBadgeListenerService.class);
        service.onListenerConnected();
        launcher.showAllApps(false, true);
        launcher.sendBroadcast(new Intent("com.veldedor.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT").setPackage(launcher.getPackageName())
                .putParcelableArrayListExtra("intent_key_apps", new ArrayList<>(List.of(apps[1]))));
        shadowOf(Looper.getMainLooper()).idle();
        ((FolderIcon) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0)).performClick();
        // Alpha updated by a store while Beta's drawer folder is open: the drawer makes its icons anew beneath it
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, android.net.Uri.fromParts("package", "com.example.alpha", null)));
        // The model has to finish reloading after the package change before the notification is
        // posted. That way the count reaches the drawer's rebuilt views while the folder stays
        // open.
        HomeHost.waitForTheModel();
        shadowOf(service).addActiveNotification("com.example.beta", 1, notification(false));
        service.onNotificationPosted(service.getActiveNotifications()[0]);
        shadowOf(Looper.getMainLooper()).idle();
        LauncherModel.sAppsFolders.clear();
        // The count is read from the folder that is still open, not from a fresh lookup in the
        // drawer.
        assertEquals(1, ((BubbleTextView) launcher.getOpenFolder().getItemsInReadingOrder().get(0)).getBadgeCount());
    }

    @Test
    public void anAppSentToTheDesktopShowsItsCountOnItsNewIcon() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        ShowBadgeListenerService service = Robolectric.setupService(ShowBadgeListenerService.class);
        service.onListenerConnected();
        shadowOf(service).addActiveNotification("com.example.alpha", 1, notification(false));
        // the search page's app menu sends Alpha to the desktop: one more icon at the next free cell
        launcher.sendBroadcast(new Intent(launcher.getPackageName() + ".ACTION_SEND_TO_DESKTOP")
                .setPackage(launcher.getPackageName()).putExtra("componentName", apps[0].toString()));
        // The notification was only added to the shadow and never posted, so the count has to come
        // from the active notifications when the new icon is created.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alpha", icon(launcher, 2).getText().toString());
        assertEquals(1, icon(launcher, 2).getBadgeCount());
    }

    @Test
    public void anAppInstalledWhileTheLauncherIsAwayShowsItsCountOnItsNewIcon() throws InterruptedException {
        HomeHost.installApps("Alpha", "Beta");
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        ShowBadgeListenerService service = Robolectric.setupService(ShowBadgeListenerService.class);
        service.onListenerConnected();
        // installed from a store and opened there: it posts before the launcher, paused, puts its icon
        controller.pause();
        HomeHost.installApps("Gamma");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.fromParts("package", "com.example.gamma", null)));
        HomeHost.waitForTheModel();
        shadowOf(service).addActiveNotification("com.example.gamma", 1, notification(false));
        service.onNotificationPosted(service.getActiveNotifications()[0]);
        controller.resume();
        assertEquals("Gamma", icon(launcher, 2).getText().toString());
        assertEquals(1, icon(launcher, 2).getBadgeCount());
    }

    @Test
    public void appTakenOffTheBadgeAppsShowsNoCount() {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        ShowBadgeListenerService service = Robolectric.setupService(ShowBadgeListenerService.class);
        service.onListenerConnected();
        shadowOf(service).addActiveNotification("com.example.alpha", 1, notification(false));
        shadowOf(service).addActiveNotification("com.example.beta", 1, notification(false));
        ShowBadgeListenerService.registerCallbackAgain();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, icon(launcher, 0).getBadgeCount());

        // opened from its entry in the launcher settings; untick Alpha, keep Beta
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        // Tapping the preference only starts an activity; the started intent is captured so the
        // chooser can be built from it below.
        LauncherSettingTest.tap(setting, "pref_badge_apps");
        Intent started = shadowOf(setting).getNextStartedActivity();
        assertEquals(DefaultBadgeAppsActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DefaultBadgeAppsActivity> screen = Robolectric.buildActivity(DefaultBadgeAppsActivity.class, started).setup();
        DefaultBadgeAppsActivity chooser = screen.get();
        // Both installed apps start ticked.
        assertEquals(2, chooser.mList.getCheckedItemCount());
        // The list position comes from mPackages instead of a fixed index, since the order of the
        // rows depends on the installed apps.
        chooser.mList.setItemChecked(chooser.mPackages.indexOf("com.example.alpha"), false);
        // turned before OK, with an app installed meanwhile listed first: the screen is made again and keeps the tick taken off
        HomeHost.installApps("Aaron");
        // Installing Aaron ahead of Alpha shifts every row down by one, and the configuration
        // change rebuilds the activity. Keeping the untick at a row position would move it to the
        // wrong app.
        RuntimeEnvironment.setQualifiers("+land");
        chooser = screen.configurationChange().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((LinearLayout) chooser.mList.getParent()).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, icon(launcher, 0).getBadgeCount());
        assertEquals(1, icon(launcher, 1).getBadgeCount());
    }

    @Test
    public void notificationCenterMediaKeysArePressedAndReleased() {
        ShowBadgeListenerService service = Robolectric.setupService(ShowBadgeListenerService.class);
        service.onListenerConnected();
        org.robolectric.shadows.ShadowAudioManager audio = shadowOf((android.media.AudioManager)
                service.getSystemService(android.content.Context.AUDIO_SERVICE));

        // no session plays here: the keys go to the system as media keys
        new app.notifications.ui.MediaKeyRunnable(1).run();
        new app.notifications.ui.PlayPauseKeyRunnable().run();
        java.util.List<android.view.KeyEvent> keys = audio.getDispatchedMediaKeyEvents();
        assertEquals(4, keys.size());
        assertEquals(android.view.KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(0).getKeyCode());
        assertEquals(android.view.KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        // Index 2, the pause key-down, is not checked.
        assertEquals(android.view.KeyEvent.ACTION_UP, keys.get(1).getAction());
        assertEquals(android.view.KeyEvent.KEYCODE_MEDIA_PAUSE, keys.get(3).getKeyCode());
    }
}
