package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import com.veldedor.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherTest {
    /** These tests work the desktop through the window: the first run's terms page is past (README "First run"). */
    @Before
    public void pastTheFirstRunTerms() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
    }

    private static BubbleTextView icon(Launcher launcher, long screenId, int x, int y) {
        return (BubbleTextView) launcher.getWorkspace().getScreenWithId(screenId).getChildAt(x, y);
    }

    /** Rows of the favorites table as "title screen cellX cellY", in id order. */
    private static String rows(Launcher launcher) {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI,
                new String[]{"title", "screen", "cellX", "cellY"}, null, null, "_id")) {
            while (c.moveToNext()) {
                sb.append(c.getString(0)).append(' ').append(c.getLong(1)).append(' ')
                        .append(c.getInt(2)).append(' ').append(c.getInt(3)).append('\n');
            }
        }
        return sb.toString();
    }

    /** Moves the dragged item to the pages' right edge, where the next page waits; gives the pages' rect in the drag layer. */
    public static Rect holdAtTheRightEdge(Launcher launcher) {
        Rect pages = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.getWorkspace(), pages);
        long now = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, pages.right - 5, pages.centerY(), 0));
        return pages;
    }

    /** Moves the drag to the point and releases it there, in DragLayer coordinates. */
    public static void dragTo(Launcher launcher, int x, int y) {
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        DragLayer layer = launcher.getDragLayer();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * One finger from (x, fromY) to (x, toY) through the window, a move each 50 ms for ms milliseconds (ms up to 900).
     * Under 20 moves: Robolectric's VelocityTracker, pooled across tests, keeps older samples past clear(), and a
     * swipe that fills its 20 slots would add its speed to a later test's fling.
     */
    public static void slowSwipe(Launcher launcher, float x, float fromY, float toY, int ms) {
        View root = launcher.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int t = 50; t <= ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + t, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * t / ms, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + ms, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** The centre of a cell of the current page, in DragLayer coordinates. */
    public static int[] cellCenter(Launcher launcher, int cellX, int cellY) {
        Rect ws = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.getWorkspace(), ws);
        CellLayout page = (CellLayout) launcher.getWorkspace().getPageAt(0);
        int w = ws.width() / page.getCountX();
        int h = ws.height() / page.getCountY();
        return new int[]{ws.left + cellX * w + w / 2, ws.top + cellY * h + h / 2};
    }

    @Test
    public void installedAppsAppearAndPersistAcrossRestart() {
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> first = HomeHost.start();
        Launcher launcher = first.get();
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        assertEquals("Alpha", icon(launcher, screen, 0, 0).getText().toString());
        assertEquals("Gamma", icon(launcher, screen, 2, 0).getText().toString());
        String stored = rows(launcher);
        assertEquals(3, stored.split("\n").length);

        first.pause().stop().destroy();
        HomeHost.installApps("Delta");
        Launcher again = HomeHost.start().get();
        assertEquals(stored + "Delta " + screen + " 3 0\n", rows(again));
        assertEquals("Beta", icon(again, screen, 1, 0).getText().toString());
    }

    /**
     * Writes launcher.db as the version before the current one stored it (the old tables that
     * LauncherProvider$DatabaseHelper.onUpgrade implies): app i on screen 1 (2 from the third app on), cell (i, 1).
     */
    static void storeOldDesktop(int version, ComponentName... apps) {
        java.io.File file = RuntimeEnvironment.getApplication().getDatabasePath("launcher.db");
        file.getParentFile().mkdirs();
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER,"
                + " screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER,"
                + (version < 3 ? "" : " appWidgetId INTEGER NOT NULL DEFAULT -1,") + " isShortcut INTEGER,"
                + " iconType INTEGER, iconPackage TEXT, iconResource TEXT, icon BLOB, uri TEXT, displayMode INTEGER);");
        for (int i = 0; i < apps.length; i++) {
            db.execSQL("INSERT INTO favorites (_id, title, intent, container, screen, cellX, cellY, spanX, spanY, itemType)"
                    + " VALUES (?, ?, ?, -100, ?, ?, 1, 1, 1, 0)", new Object[]{i + 1, "", new Intent(Intent.ACTION_MAIN)
                    .setComponent(apps[i]).toUri(0), i < 2 ? 1 : 2, i});
        }
        db.setVersion(version);
        db.close();
    }

    @Test
    public void aDesktopStoredBeforeVersion13IsShownWhole() {
        // version 12: before the workspaceScreens table
        storeOldDesktop(12, HomeHost.installApps("Alpha", "Beta", "Gamma"));
        // and a contact shortcut (an intent that names no app) with its picture, as step 12 of that onUpgrade keeps them
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        photo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        android.content.ContentValues contact = new android.content.ContentValues();
        contact.put("title", "Bob");
        contact.put("intent", new Intent("com.android.contacts.action.QUICK_CONTACT").toUri(0));
        contact.put("container", -100);
        contact.put("screen", 1);
        contact.put("cellX", 3);
        contact.put("cellY", 3);
        contact.put("spanX", 1);
        contact.put("spanY", 1);
        contact.put("itemType", 1);
        contact.put("iconType", 1);
        contact.put("icon", png.toByteArray());
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("launcher.db").getPath(), null, 0);
        db.insert("favorites", null, contact);
        db.close();
        ActivityController<Launcher> first = HomeHost.start();
        Workspace workspace = first.get().getWorkspace();
        assertEquals(2, workspace.getPageCount());
        assertEquals("Gamma", icon(first.get(), workspace.getScreenIdForPageIndex(1), 2, 1).getText().toString());
        BubbleTextView bob = icon(first.get(), workspace.getScreenIdForPageIndex(0), 3, 3);
        assertEquals("Bob", bob.getText().toString());
        assertNotNull(((FastBitmapDrawable) bob.getCompoundDrawables()[1]).getBitmap());
        String stored = rows(first.get());
        // tapped, it opens in a task of its own, as the app icons do (its stored intent asks for none)
        bob.performClick();
        Intent opened = shadowOf(first.get()).getNextStartedActivity();
        assertEquals("com.android.contacts.action.QUICK_CONTACT", opened.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        first.pause().stop().destroy();
        Launcher again = HomeHost.start().get();
        assertEquals("Beta", icon(again, again.getWorkspace().getScreenIdForPageIndex(0), 1, 1).getText().toString());
        assertEquals(stored, rows(again));
    }

    @Test
    public void dropOnAnOccupiedCellPutsTheIconBack() {
        // an app dropped on an app makes a folder (FolderTest); a folder dropped on an app goes back
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        icon(launcher, screen, 0, 0).performLongClick();
        int[] beta = cellCenter(launcher, 1, 0);
        dragTo(launcher, beta[0], beta[1]);
        View folder = launcher.getWorkspace().getScreenWithId(screen).getChildAt(1, 0);
        String stored = rows(launcher);
        folder.performLongClick();
        int[] gamma = cellCenter(launcher, 2, 0);
        dragTo(launcher, gamma[0], gamma[1]);
        assertEquals(folder, launcher.getWorkspace().getScreenWithId(screen).getChildAt(1, 0));
        assertEquals(View.VISIBLE, folder.getVisibility());
        assertEquals(stored, rows(launcher));
    }

    /** A drag the system cuts off (ACTION_CANCEL: a call comes in) over the waiting page: the icon stays where it was. */
    @Test
    public void aCancelledDragLeavesTheIconInItsCell() {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        Workspace workspace = launcher.getWorkspace();
        long screen = workspace.getScreenIdForPageIndex(0);
        String stored = rows(launcher);
        BubbleTextView beta = icon(launcher, screen, 1, 0);
        beta.performLongClick();
        Rect ws = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(workspace, ws);
        long now = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, ws.right - 5, ws.centerY(), 0));
        assertEquals(1, workspace.getCurrentPage());
        launcher.getDragLayer().dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, ws.right - 5, ws.centerY(), 0));
        assertFalse(launcher.getDragController().isDragging());
        assertEquals(1, workspace.getPageCount());
        assertEquals(0, workspace.getCurrentPage());
        assertEquals(beta, icon(launcher, screen, 1, 0));
        assertEquals(View.VISIBLE, beta.getVisibility());
        assertEquals(stored, rows(launcher));
    }

    /** Let go over the edit bar's settings button, no drop target: the icon goes back, no folder is made. */
    @Test
    public void anIconLetGoOverTheEditBarGoesBackToItsCell() {
        HomeHost.installApps("Alpha", "Beta", "Gamma", "Delta", "Epsilon");
        Launcher launcher = HomeHost.start().get();
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        String stored = rows(launcher);
        BubbleTextView epsilon = icon(launcher, screen, 0, 1);
        epsilon.performLongClick();
        Rect settings = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.findViewById(R.id.dock_button_3), settings);
        dragTo(launcher, settings.centerX(), settings.centerY());
        assertEquals(epsilon, icon(launcher, screen, 0, 1));
        assertEquals(View.VISIBLE, epsilon.getVisibility());
        assertEquals(stored, rows(launcher));
    }

    @Test
    public void tappingAnIconStartsThatApp() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        icon(launcher, launcher.getWorkspace().getScreenIdForPageIndex(0), 1, 0).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(apps[1], started.getComponent());
    }

    @Test
    public void tappingTheIconOfAnAppThatIsGoneShowsAToast() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        shadowOf(launcher.getPackageManager()).removePackage("com.example.alpha");
        shadowOf(launcher.getApplication()).checkActivities(true);
        icon(launcher, launcher.getWorkspace().getScreenIdForPageIndex(0), 0, 0).performClick();
        assertEquals(launcher.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressDragsToCellAndPageAndRemoveTargetDeletes() {
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        Workspace workspace = launcher.getWorkspace();
        long screen = workspace.getScreenIdForPageIndex(0);

        // another cell of the same page
        BubbleTextView alpha = icon(launcher, screen, 0, 0);
        assertTrue(alpha.performLongClick());
        assertTrue(launcher.isEditMode());
        int[] target = cellCenter(launcher, 2, 3);
        dragTo(launcher, target[0], target[1]);
        assertEquals(alpha, icon(launcher, screen, 2, 3));
        assertTrue(rows(launcher).contains("Alpha " + screen + " 2 3\n"));

        // held at the right edge, the drag turns to the extra empty page, which becomes a screen
        icon(launcher, screen, 1, 0).performLongClick();
        Rect ws = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(workspace, ws);
        long now = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, ws.right - 5, target[1], 0));
        assertEquals(1, workspace.getCurrentPage());
        dragTo(launcher, target[0], target[1]);
        long newScreen = workspace.getScreenIdForPageIndex(1);
        assertTrue(newScreen > screen);
        assertTrue(rows(launcher).contains("Beta " + newScreen + " 2 3\n"));

        // dragged back, Beta leaves its page empty: the page stays and is the next drag's new page, none is added
        icon(launcher, newScreen, 2, 3).performLongClick();
        for (int x : new int[]{target[0], ws.left + 5}) {
            launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, target[1], 0));
        }
        int[] back = cellCenter(launcher, 1, 0);
        dragTo(launcher, back[0], back[1]);

        // onto the dock's last cell (a cell per desktop column), whose items keep their dock place as screen
        workspace.setCurrentPage(0);
        shadowOf(Looper.getMainLooper()).idle();
        View gamma = icon(launcher, screen, 2, 0);
        gamma.performLongClick();
        assertEquals(2, workspace.getPageCount());
        Rect dock = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.getHotseat(), dock);
        dragTo(launcher, dock.right - dock.width() / 8, dock.centerY());
        assertEquals(gamma, launcher.getHotseat().getLayout().getChildAt(3, 0));
        assertTrue(rows(launcher).contains("Gamma 3 3 0\n"));

        // onto the remove target
        gamma.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Rect remove = new Rect();
        DeleteDropTarget removeTarget = launcher.findViewById(R.id.delete_target_text);
        launcher.getDragLayer().getViewRectRelativeToSelf(removeTarget, remove);
        // over it, Remove takes its hover colour
        launcher.getDragLayer().dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, remove.centerX(), remove.centerY(), 0));
        assertEquals(launcher.getColor(R.color.delete_target_hover_tint), removeTarget.getCurrentTextColor());
        dragTo(launcher, remove.centerX(), remove.centerY());
        assertNull(launcher.getHotseat().getLayout().getChildAt(3, 0));
        assertFalse(rows(launcher).contains("Gamma"));
        assertNotNull(icon(launcher, screen, 2, 3));
    }

    /** The image that follows the finger pictures the icon held, not a blank (its label's far scroll undone). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theImageDraggedPicturesTheIconHeld() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        BubbleTextView alpha = icon(launcher, launcher.getWorkspace().getScreenIdForPageIndex(0), 0, 0);
        assertTrue(alpha.performLongClick());
        DragLayer layer = launcher.getDragLayer();
        android.widget.ImageView image = (android.widget.ImageView) layer.getChildAt(layer.getChildCount() - 1);
        android.graphics.Bitmap drawn = ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
        // the middle of the app's picture, centred above the label
        int y = alpha.getPaddingTop() + launcher.getDeviceProfile().iconSizePx / 2;
        assertEquals(0xff, android.graphics.Color.alpha(drawn.getPixel(drawn.getWidth() / 2, y)));
    }

    /** A dock app stays in the dock after a restart, though its dock place (kept as screen) names the page of an app in its cell. */
    @Test
    public void aDockAppStaysThereAfterARestart() {
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        int screen = (int) launcher.getWorkspace().getScreenIdForPageIndex(0);
        icon(launcher, screen, 2, 0).performLongClick();
        Rect dock = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.getHotseat(), dock);
        dragTo(launcher, dock.left + (2 * screen + 1) * dock.width() / 8, dock.centerY());
        controller.pause().stop().destroy();

        launcher = HomeHost.start().get();
        assertEquals("Gamma", ((BubbleTextView) launcher.getHotseat().getLayout().getChildAt(screen, 0)).getText().toString());
        assertEquals("Beta", icon(launcher, screen, screen, 0).getText().toString());
    }

    @Test
    public void anIconLongPressedInTheLastColumnIsLetGoOnItsOwnPage() {
        // six columns: the last column's middle lies in the pages' right tenth, where a drag held there turns the page
        SettingData.setDesktopGridSize(RuntimeEnvironment.getApplication(), 6, 6);
        HomeHost.installNumberedApps(6);
        Launcher launcher = HomeHost.start().get();
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        BubbleTextView last = icon(launcher, screen, 5, 0);
        Rect at = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(last, at);
        assertTrue(last.performLongClick());
        dragTo(launcher, at.centerX(), at.centerY());
        assertEquals(0, launcher.getWorkspace().getCurrentPage());
        assertEquals(last, icon(launcher, screen, 5, 0));
        assertTrue(rows(launcher).contains(last.getText() + " " + screen + " 5 0\n"));
    }

    // Below the last row lies what the rows leave of the pages' height: an icon let go at the pages' bottom right corner
    // turns the page (the pages' right tenth) and goes into that page's last cell.
    @Test
    public void anIconLetGoInThePagesBottomRightCornerGoesIntoTheLastCellOfTheNextPage() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        BubbleTextView alpha = icon(launcher, launcher.getWorkspace().getScreenIdForPageIndex(0), 0, 0);
        Rect pages = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.getWorkspace(), pages);
        assertTrue(alpha.performLongClick());
        dragTo(launcher, pages.right - 1, pages.bottom - 1);
        long next = launcher.getWorkspace().getScreenIdForPageIndex(1);
        CellLayout page = launcher.getWorkspace().getScreenWithId(next);
        assertEquals(alpha, icon(launcher, next, page.getCountX() - 1, page.getCountY() - 1));
        assertEquals("Alpha " + next + " " + (page.getCountX() - 1) + " " + (page.getCountY() - 1) + "\n", rows(launcher));
    }

    // Turned to landscape, the last column's wide cell reaches into the pages' right tenth past its icon's middle: an
    // icon held there by the right of its picture and let go where it was held stays in its cell, on its page.
    @Test
    public void inLandscapeAnIconHeldByTheRightOfItsPictureIsLetGoInItsCell() {
        HomeHost.installNumberedApps(4);
        ActivityController<Launcher> controller = HomeHost.start();
        RuntimeEnvironment.setQualifiers("+land");
        Launcher launcher = controller.recreate().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        BubbleTextView last = icon(launcher, screen, 3, 0);
        Rect at = new Rect();
        DragLayer layer = launcher.getDragLayer();
        layer.getViewRectRelativeToSelf(last, at);
        int x = at.centerX() + launcher.getDeviceProfile().iconSizePx / 2 - 4;
        layer.dispatchTouchEvent(WorkspaceTest.fingers(MotionEvent.ACTION_DOWN, x, at.centerY()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        layer.dispatchTouchEvent(WorkspaceTest.fingers(MotionEvent.ACTION_MOVE, x + 2, at.centerY()));
        layer.dispatchTouchEvent(WorkspaceTest.fingers(MotionEvent.ACTION_UP, x + 2, at.centerY()));
        assertEquals(0, launcher.getWorkspace().getCurrentPage());
        assertEquals(last, icon(launcher, screen, 3, 0));
        assertTrue(rows(launcher).contains(last.getText() + " " + screen + " 3 0\n"));
    }

    @Test
    public void recreateKeepsTheCurrentPage() {
        HomeHost.installNumberedApps(21);
        ActivityController<Launcher> controller = HomeHost.start();
        controller.get().getWorkspace().setCurrentPage(1);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getWorkspace().getCurrentPage());
    }

    @Test
    public void editModeFadesThePageOutlinesInAndOut() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        Workspace workspace = launcher.getWorkspace();
        CellLayout page = (CellLayout) workspace.getPageAt(0);
        assertEquals(0f, page.getBackgroundAlpha(), 0f);
        workspace.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1f, page.getBackgroundAlpha(), 0f);

        // the empty page that waits during a drag fades in too
        icon(launcher, workspace.getScreenIdForPageIndex(0), 0, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1f, ((CellLayout) workspace.getPageAt(1)).getBackgroundAlpha(), 0f);
        int[] home = cellCenter(launcher, 0, 0);
        dragTo(launcher, home[0], home[1]);

        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0f, page.getBackgroundAlpha(), 0f);
    }

    @Test
    public void editBarSettingsButtonOpensLauncherThenSystemSettings() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        launcher.enterEditMode();
        View button = launcher.findViewById(R.id.dock_button_3);
        assertTrue(button.isShown());

        // a double tap opens the settings once
        button.performClick();
        button.performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.SCALE_ANIMATION_DELAYED));
        assertEquals(new ComponentName(launcher, LauncherSetting.class),
                shadowOf(launcher).getNextStartedActivity().getComponent());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        button.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.SCALE_ANIMATION_DELAYED));
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    /** pref_enable_vibration unset: the edit bar's settings button vibrates on touch, as the control centre's handle does. */
    @Test
    public void theSettingsButtonVibratesOnTouchOnAFreshInstall() {
        Launcher launcher = HomeHost.start().get();
        launcher.enterEditMode();
        View button = launcher.findViewById(R.id.dock_button_3);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(android.view.HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(button).lastHapticFeedbackPerformed());
    }

    // Swiped up (bound to the drawer) beside an open folder, the drawer shows and the folder closes: one Back leaves the drawer.
    @Test
    public void theDrawerShownOverAnOpenFolderClosesItSoOneBackLeaves() {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        CellLayout page = (CellLayout) launcher.getWorkspace().getPageAt(0);
        FolderTest.drag(launcher, page.getChildAt(1, 0), 0, 0);
        launcher.exitEditMode();
        page.getChildAt(0, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View cling = launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);
        cling.performClick();
        assertNotNull(launcher.getOpenFolder());

        SettingData.setGuestureAction(launcher, "pref_guesture_swipe_up", "4");
        long now = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 650, 1000, 0));
        for (int i = 1; i <= 10; i++) {
            launcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 4 * i, MotionEvent.ACTION_MOVE, 650, 1000 - 40 * i, 0));
        }
        launcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 44, MotionEvent.ACTION_UP, 650, 600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(launcher.mAppsCustomizeTabHost.isShown());
        assertNull(launcher.getOpenFolder());
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(launcher.mAppsCustomizeTabHost.isShown());
    }

    /** The display size made larger while the launcher runs: the icons are drawn anew at their new size, not enlarged. */
    @Test
    public void aLargerDisplaySizeDrawsTheIconsAtTheirNewSize() {
        HomeHost.installApps("Alpha");
        ActivityController<Launcher> controller = HomeHost.start();
        RuntimeEnvironment.setQualifiers("+xxxhdpi");
        controller.configurationChange();
        BubbleTextView alpha = icon(controller.get(), controller.get().getWorkspace().getScreenIdForPageIndex(0), 0, 0);
        FastBitmapDrawable drawn = (FastBitmapDrawable) alpha.getCompoundDrawables()[1];
        assertEquals(drawn.getBounds().width(), drawn.getBitmap().getWidth());
    }
}
