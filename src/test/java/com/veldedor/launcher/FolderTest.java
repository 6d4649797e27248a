package com.veldedor.launcher;

import static com.android.wallpaperpicker.WallpaperCropActivityTest.fingers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.veldedor.launcher.setting.data.SettingData;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FolderTest {
    /** These tests work the desktop through the window: the first run's terms page is past (README "First run"). */
    @Before
    public void pastTheFirstRunTerms() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
    }

    /** The pickers' lists are static: the next test loads its own. */
    @After
    public void forgetThePickersApps() {
        apps.AppEntry.allApps.clear();
        com.welrovan.select.activities.SelectAppsActivity.allApps = null;
    }

    /** The app picker as started, once its own task has loaded the apps off the main thread and it has taken them. */
    private static ActivityController<com.welrovan.select.activities.SelectAppsActivity> loadedPicker(
            android.content.Intent started) throws InterruptedException {
        ActivityController<com.welrovan.select.activities.SelectAppsActivity> pc = org.robolectric.Robolectric
                .buildActivity(com.welrovan.select.activities.SelectAppsActivity.class, started).setup();
        HomeHost.waitFor(() -> pc.get().getLoaded());
        return pc;
    }

    private static View cell(Launcher launcher, int x, int y) {
        return ((CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(x, y);
    }

    /** Long-presses v, moves the drag to the centre of a desktop cell of page 0 and releases it there. */
    public static void drag(Launcher launcher, View v, int cellX, int cellY) {
        assertTrue(v.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        Rect ws = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.getWorkspace(), ws);
        CellLayout page = (CellLayout) launcher.getWorkspace().getPageAt(0);
        int x = ws.left + (2 * cellX + 1) * ws.width() / page.getCountX() / 2;
        int y = ws.top + (2 * cellY + 1) * ws.height() / page.getCountY() / 2;
        long now = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rows of the favorites table as "title itemType container", in id order. */
    /** A drawer folder of these apps, as the drawer settings' app chooser makes one (ACTION_DRAWER_ADD_FOLDER_EVENT). */
    private static void addDrawerFolder(Launcher launcher, ComponentName... apps) {
        launcher.sendBroadcast(new android.content.Intent("com.veldedor.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")
                .setPackage(launcher.getPackageName())
                .putParcelableArrayListExtra("intent_key_apps", new java.util.ArrayList<>(java.util.List.of(apps))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String rows(Launcher launcher) {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI,
                new String[]{"title", "itemType", "container"}, null, null, "_id")) {
            while (c.moveToNext()) {
                sb.append(c.getString(0)).append(' ').append(c.getInt(1)).append(' ').append(c.getLong(2)).append('\n');
            }
        }
        return sb.toString();
    }

    @Test
    public void droppingAnAppOnAnotherMakesAFolderThatStaysAfterRestart() {
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        drag(launcher, cell(launcher, 0, 0), 1, 0);

        FolderIcon icon = (FolderIcon) cell(launcher, 1, 0);
        assertEquals("Folder", icon.mInfo.title.toString());
        assertEquals("Beta", icon.mInfo.contents.get(0).title.toString());
        assertEquals("Alpha", icon.mInfo.contents.get(1).title.toString());
        assertNull(cell(launcher, 0, 0));
        long id = icon.mInfo.id;
        assertEquals("Alpha 0 " + id + "\nBeta 0 " + id + "\nGamma 0 -100\nFolder 2 -100\n", rows(launcher));

        controller.pause().stop().destroy();
        Launcher again = HomeHost.start().get();
        FolderIcon restored = (FolderIcon) cell(again, 1, 0);
        assertEquals(2, restored.mInfo.contents.size());
        assertEquals("Beta", restored.mInfo.contents.get(0).title.toString());
        assertEquals(4, rows(again).split("\n").length);
    }

    @Test
    public void openFolderLaunchesAnAppAndBackClosesIt() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 1, 0), 0, 0);
        FolderIcon icon = (FolderIcon) cell(launcher, 0, 0);

        int layers = launcher.getDragLayer().getChildCount();
        icon.performClick();
        Folder folder = launcher.getOpenFolder();
        assertSame(icon.mFolder, folder);
        assertSame(launcher.getDragLayer(), folder.getParent());
        // it grows out of its icon, with a copy of the icon growing into it, then stands alone
        assertTrue(folder.getScaleX() < 1f && folder.getAlpha() < 1f);
        assertEquals(layers + 2, launcher.getDragLayer().getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, folder.getScaleX(), 0.001f);
        assertEquals(0f, folder.getTranslationX(), 0.001f);
        // the first folder opened carries the folder help over it; a tap puts it away for good
        View cling = launcher.getDragLayer().getChildAt(layers + 2);
        assertTrue(cling instanceof Cling);
        cling.performClick();
        assertEquals(layers + 1, launcher.getDragLayer().getChildCount());
        folder.mContent.getChildAt(1, 0).performClick();
        assertEquals(apps[1], shadowOf(launcher).getNextStartedActivity().getComponent());

        launcher.onBackPressed();
        assertNull(launcher.getOpenFolder());
        assertSame(launcher.getDragLayer(), folder.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(folder.getParent());
        assertTrue(icon.isShown());
        assertEquals(1f, folder.getAlpha(), 0.001f);
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(layers + 1, launcher.getDragLayer().getChildCount());
        // opened again while it still shrinks: the close ends first, and the folder stays open
        launcher.onBackPressed();
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(folder, launcher.getOpenFolder());
        assertSame(launcher.getDragLayer(), folder.getParent());
        assertEquals(1f, folder.getAlpha(), 0.001f);
        // a second tap on the icon while the folder still grows opens it again, and no copy of the icon stays behind
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        icon.performClick();
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(folder, launcher.getOpenFolder());
        assertEquals(layers + 1, launcher.getDragLayer().getChildCount());
    }

    /** A tap or a swipe down begun on the open folder's frame (its padding round the apps) reaches nothing under it. */
    @Test
    public void aTouchOnTheOpenFoldersFrameStartsNoAppOrGestureUnderIt() {
        HomeHost.installNumberedApps(21);
        Launcher launcher = HomeHost.start().get();
        SettingData.setGuestureAction(launcher, "pref_guesture_swipe_down", "7");
        drag(launcher, cell(launcher, 1, 0), 0, 0);
        launcher.exitEditMode();
        cell(launcher, 0, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1).performClick();
        Rect frame = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.getOpenFolder(), frame);
        long now = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, frame.left + 8, frame.centerY(), 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, frame.left + 8, frame.centerY(), 0));
        LauncherTest.slowSwipe(launcher, frame.left + 8, frame.top + 60, frame.top + 360, 300);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.getOpenFolder() != null);
    }

    /** Back with the help card over the first folder opened: the card and its scrim go with the folder, for good. */
    @Test
    public void backWithTheHelpCardUpClosesTheFolderAndTheCard() throws InterruptedException {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 1, 0), 0, 0);
        FolderIcon icon = (FolderIcon) cell(launcher, 0, 0);
        int layers = launcher.getDragLayer().getChildCount();
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(launcher.getDragLayer().getChildAt(layers + 2) instanceof Cling);

        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(layers, launcher.getDragLayer().getChildCount());
        HomeHost.waitFor(() -> Launcher.accessSharedPrefs(launcher).getBoolean(Cling.FOLDER_CLING_DISMISSED_KEY, false));
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(layers + 1, launcher.getDragLayer().getChildCount());
    }

    /** The Back key while the first folder still opens: it closes, and no help card comes up over the desktop after it. */
    @Test
    public void backWhileTheFirstFolderOpensLeavesNoHelpCardOverTheDesktop() {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 1, 0), 0, 0);
        FolderIcon icon = (FolderIcon) cell(launcher, 0, 0);
        int layers = launcher.getDragLayer().getChildCount();
        icon.performClick();
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(layers, launcher.getDragLayer().getChildCount());
        // the card comes with the next opening
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(launcher.getDragLayer().getChildAt(layers + 2) instanceof Cling);
    }

    @Test
    public void renamingStoresTheNameAndAnEmptyNameGivesTheDefault() {
        HomeHost.installApps("Alpha", "Beta");
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        drag(launcher, cell(launcher, 1, 0), 0, 0);
        FolderIcon icon = (FolderIcon) cell(launcher, 0, 0);
        icon.performClick();
        Folder folder = launcher.getOpenFolder();

        folder.mFolderName.requestFocus();
        folder.mFolderName.setText("Games");
        folder.mFolderName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Games", icon.mInfo.title.toString());
        assertEquals("Games", ((BubbleTextView) icon.getChildAt(0)).getText().toString());
        assertTrue(rows(launcher).contains("Games 2 -100"));

        folder.mFolderName.requestFocus();
        folder.mFolderName.setText("  ");
        launcher.onBackPressed();
        assertEquals("Folder", icon.mInfo.title.toString());
        assertTrue(rows(launcher).contains("Folder 2 -100"));

        // the launcher made again (turned) while a name is typed: the folder is gone from the screen, and the name kept
        icon.performClick();
        folder.mFolderName.requestFocus();
        folder.mFolderName.setText("Games");
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Games", ((FolderIcon) cell(controller.get(), 0, 0)).mInfo.title.toString());
    }

    @Test
    public void draggingAppsOutLeavesTheLastAppInPlaceOfTheFolder() {
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 1, 0), 0, 0);
        drag(launcher, cell(launcher, 2, 0), 0, 0);
        FolderIcon icon = (FolderIcon) cell(launcher, 0, 0);
        assertEquals(3, icon.mInfo.contents.size());

        icon.performClick();
        drag(launcher, launcher.getOpenFolder().mContent.getChildAt(2, 0), 3, 3);
        assertNull(launcher.getOpenFolder());
        assertEquals("Gamma", ((BubbleTextView) cell(launcher, 3, 3)).getText().toString());
        // labelled as the desktop's apps (white), not as in the folder (black)
        assertEquals(Color.WHITE, ((BubbleTextView) cell(launcher, 3, 3)).getCurrentTextColor());
        assertEquals(2, icon.mInfo.contents.size());
        assertSame(icon, cell(launcher, 0, 0));

        icon.performClick();
        drag(launcher, launcher.getOpenFolder().mContent.getChildAt(0, 0), 2, 2);
        assertEquals("Alpha", ((BubbleTextView) cell(launcher, 2, 2)).getText().toString());
        assertEquals("Beta", ((BubbleTextView) cell(launcher, 0, 0)).getText().toString());
        assertFalse(rows(launcher).contains("Folder"));
        assertTrue(rows(launcher).contains("Beta 0 -100"));
    }

    @Test
    public void previewStyleAndFolderColoursFollowTheFolderSettings() {
        HomeHost.installApps("Alpha", "Beta");
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        drag(launcher, cell(launcher, 1, 0), 0, 0);
        FolderIcon icon = (FolderIcon) cell(launcher, 0, 0);
        assertTrue(icon.mPreviewProvider instanceof FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider);

        // as the folder settings store them; the launcher restarts after a settings change
        SettingData.setFolderPreviewBackground(launcher, "4");
        SettingData.setFolderBackgroundColor(launcher, Color.RED);
        SettingData.setFolderIconLabelColor(launcher, Color.YELLOW);
        controller.pause().stop().destroy();
        launcher = HomeHost.start().get();
        icon = (FolderIcon) cell(launcher, 0, 0);
        assertTrue(icon.mPreviewProvider instanceof FolderPreviewStyleProvider$FolderPreviewStyleStackProvider);
        icon.performClick();
        Folder folder = launcher.getOpenFolder();
        assertEquals(Color.RED, ((GradientDrawable) folder.getBackground()).getColor().getDefaultColor());
        assertEquals(Color.YELLOW, ((TextView) folder.mContent.getChildAt(0, 0)).getCurrentTextColor());
        // the header's buttons read over the background, in the label colour as the name
        assertEquals(Color.YELLOW, ((TextView) folder.findViewById(R.id.folder_add)).getCurrentTextColor());
        assertEquals(Color.YELLOW, ((TextView) folder.findViewById(R.id.folder_color)).getCurrentTextColor());
        assertEquals(Color.YELLOW, folder.mFolderName.getCurrentHintTextColor());
    }

    @Test
    public void appsDroppedOnAFolderJoinItAndOneDroppedBackOnItsOwnFolderStays() {
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 1, 0), 0, 0);
        FolderIcon icon = (FolderIcon) cell(launcher, 0, 0);
        drag(launcher, cell(launcher, 2, 0), 0, 0);
        assertEquals(3, icon.mInfo.contents.size());
        assertEquals("Gamma", icon.mInfo.contents.get(2).title.toString());

        icon.performClick();
        drag(launcher, launcher.getOpenFolder().mContent.getChildAt(1, 0), 0, 0);
        assertEquals(3, icon.mInfo.contents.size());
        assertNull(cell(launcher, 1, 0));
        assertEquals("Beta", icon.mInfo.contents.get(1).title.toString());
        assertTrue(rows(launcher).contains("Beta 0 " + icon.mInfo.id + "\n"));
    }

    @Test
    public void anAppWhoseFolderIsGoneComesBackToTheDesktop() {
        HomeHost.installApps("Alpha", "Beta");
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        drag(launcher, cell(launcher, 1, 0), 0, 0);
        FolderIcon icon = (FolderIcon) cell(launcher, 0, 0);
        LauncherAppState.deleteItemFromDatabase(launcher, icon.mInfo);
        controller.pause().stop().destroy();

        launcher = HomeHost.start().get();
        assertEquals("Alpha 0 -100\nBeta 0 -100\n", rows(launcher));
        assertEquals(2, launcher.getWorkspace().getScreenWithId(launcher.getWorkspace().getScreenIdForPageIndex(0)).getChildCount());
    }

    /** Long-presses v and drops it on the first cell of the dock. */
    private static void dragToDock(Launcher launcher, View v) {
        assertTrue(v.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        Rect dock = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.getHotseat(), dock);
        long now = SystemClock.uptimeMillis();
        int x = dock.left + dock.width() / 8;
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, dock.centerY(), 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, dock.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFolderInTheDockTurnsBackIntoItsLastAppThere() {
        HomeHost.installApps("Alpha", "Beta");
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        dragToDock(launcher, cell(launcher, 0, 0));
        assertEquals("Alpha 0 -101\nBeta 0 -100\n", rows(launcher));
        dragToDock(launcher, cell(launcher, 1, 0));
        assertTrue(rows(launcher).contains("Folder 2 -101\n"));
        controller.pause().stop().destroy();

        launcher = HomeHost.start().get();
        FolderIcon icon = (FolderIcon) launcher.getHotseat().getLayout().getChildAt(0, 0);
        assertEquals(2, icon.mInfo.contents.size());
        icon.performClick();
        drag(launcher, launcher.getOpenFolder().mContent.getChildAt(1, 0), 2, 2);
        assertEquals("Beta", ((BubbleTextView) cell(launcher, 2, 2)).getText().toString());
        assertEquals("Alpha", ((BubbleTextView) launcher.getHotseat().getLayout().getChildAt(0, 0)).getText().toString());
        assertEquals("Alpha 0 -101\nBeta 0 -100\n", rows(launcher));
    }

    @Test
    public void uninstalledAppsLeaveThePagesAndFoldersAndALastAppTakesTheFolderPlace() throws InterruptedException {
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 0, 0), 1, 0);

        for (String name : new String[]{"Beta", "Gamma"}) {
            String pkg = "com.example." + name.toLowerCase();
            shadowOf(launcher.getPackageManager()).removePackage(pkg);
            launcher.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_PACKAGE_REMOVED,
                    android.net.Uri.fromParts("package", pkg, null)));
        }
        for (int i = 0; i < 200 && cell(launcher, 2, 0) != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alpha", ((BubbleTextView) cell(launcher, 1, 0)).getText().toString());
        assertNull(cell(launcher, 2, 0));
        assertEquals("Alpha 0 -100\n", rows(launcher));
    }

    @Test
    public void aFolderDroppedOnRemoveFadesOutAndGoesWithItsApps() {
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 0, 0), 1, 0);
        View folder = cell(launcher, 1, 0);
        // open (its help card seen and gone), the folder leaves its icon free to be picked up beside it
        folder.performClick();
        launcher.onBackPressed();
        folder.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Folder open = launcher.getOpenFolder();

        assertTrue(folder.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        Rect remove = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.findViewById(R.id.delete_target_text), remove);
        long now = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, remove.centerX(), remove.centerY(), 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, remove.centerX(), remove.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertNull(cell(launcher, 1, 0));
        assertEquals("Gamma 0 -100\n", rows(launcher));
        // the open folder went with it
        assertNull(launcher.getOpenFolder());
        assertNull(open.getParent());
    }

    /** The launcher made again (turned) while a folder dropped on "Remove" fades out: the new desktop has it no more. */
    @Test
    public void aFolderDroppedOnRemoveStaysGoneWhenTheLauncherTurnsDuringItsFade() {
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        drag(launcher, cell(launcher, 0, 0), 1, 0);
        assertTrue(cell(launcher, 1, 0).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        Rect remove = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.findViewById(R.id.delete_target_text), remove);
        long now = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, remove.centerX(), remove.centerY(), 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, remove.centerX(), remove.centerY(), 0));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // its apps, still installed, are laid out again as at any start (README "Start")
        CellLayout page = (CellLayout) controller.get().getWorkspace().getPageAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            assertFalse(page.getChildAt(i) instanceof FolderIcon);
        }
        assertEquals("Gamma 0 -100\nAlpha 0 -100\nBeta 0 -100\n", rows(controller.get()));
    }

    /** Picks the entry at position of the open folder's header menu. */
    private static void pickMenu(Launcher launcher, int position) {
        com.veldedor.launcher.widget.SimpleSpinner more = launcher.getOpenFolder().findViewById(R.id.folder_more);
        more.performClick();
        more.onItemClick(null, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The header's menu: its black entries read on the drop-down (the launcher's dark theme gave it dark grey). */
    @Test
    public void theMenusEntriesReadOnTheDropDown() {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 0, 0), 1, 0);
        cell(launcher, 1, 0).performClick();
        launcher.getOpenFolder().findViewById(R.id.folder_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.graphics.drawable.Drawable drawn = menu.getBackground();
        int background = drawn instanceof GradientDrawable ? ((GradientDrawable) drawn).getColor().getDefaultColor()
                : ((android.graphics.drawable.ColorDrawable) drawn).getColor();
        android.widget.ListView entries = (android.widget.ListView) menu.getContentView();
        assertEquals(3, entries.getChildCount());
        for (int i = 0; i < entries.getChildCount(); i++) {
            int text = ((TextView) entries.getChildAt(i)).getCurrentTextColor();
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(text, background) > 4.5);
        }
        // Home closes the folder, and its menu goes with it
        launcher.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(launcher.getDragLayer().findViewById(R.id.folder_more));
        assertFalse(menu.isShowing());
    }

    @Test
    public void theMenuSortsTheFolderAppsByNameAndStoresTheirPlaces() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        // a name that differs only in case: the collator puts lower case first (ShortcutTitleComparator)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(apps[2]).nonLocalizedLabel = "alpha";
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        drag(launcher, cell(launcher, 0, 0), 1, 0);
        drag(launcher, cell(launcher, 2, 0), 1, 0);
        FolderIcon icon = (FolderIcon) cell(launcher, 1, 0);
        assertEquals("Beta", icon.mInfo.contents.get(0).title.toString());

        icon.performClick();
        pickMenu(launcher, 1);
        Folder folder = launcher.getOpenFolder();
        assertEquals("alpha", ((TextView) folder.mContent.getChildAt(0, 0)).getText().toString());
        assertEquals("Alpha", ((TextView) folder.mContent.getChildAt(1, 0)).getText().toString());
        assertEquals("Beta", ((TextView) folder.mContent.getChildAt(2, 0)).getText().toString());
        assertTrue(SettingData.getFolderSortSet(launcher).contains("" + icon.mInfo.id));
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI,
                new String[]{"title"}, "container=" + icon.mInfo.id, null, "cellX")) {
            StringBuilder order = new StringBuilder();
            while (c.moveToNext()) {
                order.append(c.getString(0)).append(' ');
            }
            assertEquals("alpha Alpha Beta ", order.toString());
        }
        // and the folder opens in that order after a restart
        controller.pause().stop().destroy();
        assertEquals("alpha", ((FolderIcon) cell(HomeHost.start().get(), 1, 0)).mInfo.contents.get(0).title.toString());
    }

    @Test
    public void addAppsWaitsBehindThePrimePromptThenThePickedAppsJoinTheFolder() throws InterruptedException {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 0, 0), 1, 0);
        FolderIcon icon = (FolderIcon) cell(launcher, 1, 0);
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // the first tap shows the Prime prompt instead of the picker (its click counter is static: earlier tests moved it)
        com.android.wallpaper.module.WallpaperUtils2.primeRateCounter = 0;
        launcher.getOpenFolder().findViewById(R.id.folder_add).performClick();
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // its two lines ask and tell what its button does: neither reads as an answer that a tap would give
        assertEquals("Enjoying the launcher? A rating on Google Play helps other people find it.",
                ((TextView) prompt.findViewById(R.id.prime_rate_positive)).getText() + " "
                        + ((TextView) prompt.findViewById(R.id.prime_rate_negative)).getText());
        // Rate us opens the launcher's page in the Play Store and closes the prompt (app.dispatch.ClickHandler 1 -> app.clicks.ClickHandler 0)
        prompt.findViewById(R.id.prime_rate_button).performClick();
        android.content.Intent rate = shadowOf(launcher).getNextStartedActivity();
        assertEquals("market://details?id=" + launcher.getPackageName() + " com.android.vending", rate.getDataString() + " " + rate.getPackage());
        assertFalse(prompt.isShowing());
        com.android.wallpaper.module.WallpaperUtils2.startTimeMillis = -1L; // the store's next resume measures no visit to the Play Store

        // a locked desktop shows its lock message instead
        android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("pref_desktop_lock_desktop", true).commit();
        pickMenu(launcher, 0);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(launcher.getString(R.string.desktop_locked_message), shadowOf(
                (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getMessage().toString());
        android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("pref_desktop_lock_desktop", false).commit();

        pickMenu(launcher, 0);
        android.content.Intent picker = shadowOf(launcher).getNextStartedActivity();
        assertEquals(com.welrovan.select.activities.SelectAppsActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getParcelableArrayListExtra("extra_selected").contains(apps[0]));
        assertFalse(picker.getParcelableArrayListExtra("extra_selected").contains(apps[2]));

        // the picker loads the apps, then shows them again with the folder's ticked; a tap on Gamma's cell ticks it too, and it is saved
        ActivityController<com.welrovan.select.activities.SelectAppsActivity> pc = loadedPicker(picker);
        android.view.ViewGroup page = (android.view.ViewGroup) pc.get().pagedView.getChildAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            apps.AppEntry entry = (apps.AppEntry) page.getChildAt(i).getTag();
            if (entry.packageName.equals(apps[2].getPackageName())) {
                assertFalse(entry.selected);
                page.getChildAt(i).performClick();
            }
        }
        pc.get().findViewById(com.welrovan.select.R.id.left_button).performClick();
        org.robolectric.shadows.ShadowActivity picked = shadowOf(pc.get());
        launcher.onActivityResult(Launcher.REQUEST_ADD_APPS_TO_FOLDER, picked.getResultCode(), picked.getResultIntent());
        assertEquals(3, icon.mInfo.contents.size());
        assertEquals("Gamma", ((TextView) launcher.getOpenFolder().mContent.getChildAt(2, 0)).getText().toString());
        assertTrue(rows(launcher).contains("Gamma 0 " + icon.mInfo.id));
    }

    /** The picker in night mode (the dark flag, as the edit mode's hidden-apps picker passes it): Done and Cancel read on their dark buttons. */
    @Test
    public void theDarkPickersButtonsReadOnTheirBackground() throws InterruptedException {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        com.welrovan.select.activities.SelectAppsActivity.start(launcher, "Hidden", new java.util.ArrayList<>(), "", 36, true);
        com.welrovan.select.activities.SelectAppsActivity picker = loadedPicker(shadowOf(launcher).getNextStartedActivity()).get();
        for (int id : new int[]{com.welrovan.select.R.id.left_button, com.welrovan.select.R.id.right_button}) {
            TextView button = picker.findViewById(id);
            int background = ((android.graphics.drawable.ColorDrawable) button.getBackground().getCurrent()).getColor();
            assertEquals(picker.getColor(R.color.aurora_background_dark), background);
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(button.getCurrentTextColor(), background) >= 3);
        }
    }

    /** The apps that the folder's app picker (SelectAppsActivity, as "Add apps" opens it) lists once it has loaded them. */
    private static String pickerApps(Launcher launcher, FolderInfo folder) throws InterruptedException {
        launcher.requestAddAppsToFolder(folder);
        ActivityController<com.welrovan.select.activities.SelectAppsActivity> pc = loadedPicker(shadowOf(launcher).getNextStartedActivity());
        pc.pause().stop().destroy();
        return com.welrovan.select.activities.SelectAppsActivity.allApps.stream().map(e -> e.title)
                .collect(java.util.stream.Collectors.joining(" "));
    }

    @Test
    public void theAppPickerListsTheAppsInstalledSinceItLastOpened() throws InterruptedException {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 0, 0), 1, 0);
        FolderInfo folder = ((FolderIcon) cell(launcher, 1, 0)).mInfo;
        assertFalse(pickerApps(launcher, folder).contains("Delta"));

        HomeHost.installApps("Delta");
        launcher.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_PACKAGE_ADDED,
                android.net.Uri.fromParts("package", "com.example.delta", null)));
        // the model adds Delta on its own thread: done here, not in the next test
        HomeHost.waitForTheModel();
        assertTrue(pickerApps(launcher, folder).contains("Delta"));
    }

    /** The phone's language changed since the picker last opened: it lists the apps by their new names, in their order (it kept the old ones). */
    @Test
    public void theAppPickerListsTheAppsByTheirNamesInALanguageChosenSinceItLastOpened() throws Exception {
        HomeHost.installApps("Beta");
        // an app named by a string of its resources: "Cancel", in French "Annuler"
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.example.cancel";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        pm.installPackage(info);
        ComponentName cancel = new ComponentName(info.packageName, "com.example.cancel.MainActivity");
        pm.addActivityIfNotPresent(cancel).labelRes = android.R.string.cancel;
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_MAIN);
        filter.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cancel, filter);
        HomeHost.installApps("Yak", "Zeta");
        ActivityController<Launcher> controller = HomeHost.start();
        drag(controller.get(), cell(controller.get(), 3, 0), 2, 0);
        FolderInfo folder = ((FolderIcon) cell(controller.get(), 2, 0)).mInfo;
        assertEquals("Yak Zeta Beta Cancel", pickerApps(controller.get(), folder));

        // French chosen: the system gives every app's resources the new language and makes the launcher again
        RuntimeEnvironment.setQualifiers("+fr");
        android.content.res.Resources named = controller.get().getPackageManager().getResourcesForApplication(info.packageName);
        named.updateConfiguration(RuntimeEnvironment.getApplication().getResources().getConfiguration(), null);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Yak Zeta Annuler Beta", pickerApps(controller.get(), folder));
    }

    /** The launcher made again while the folder's app picker is open (the phone turned): the apps picked still join the folder. */
    @Test
    public void appsPickedWhileTheLauncherIsMadeAgainJoinTheFolder() {
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> controller = HomeHost.start();
        drag(controller.get(), cell(controller.get(), 0, 0), 1, 0);
        FolderInfo folder = ((FolderIcon) cell(controller.get(), 1, 0)).mInfo;
        controller.get().requestAddAppsToFolder(folder);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().onActivityResult(Launcher.REQUEST_ADD_APPS_TO_FOLDER, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("extra_selected", new java.util.ArrayList<>(java.util.List.of("com.example.gamma"))));
        assertTrue(rows(controller.get()).contains("Gamma 0 " + folder.id));
        assertEquals(3, ((FolderIcon) cell(controller.get(), 1, 0)).mInfo.contents.size());
    }

    /** Apps picked into a drawer folder while the launcher was made again (no Folder of it shown) stay last after a restart. */
    @Test
    public void appsPickedIntoADrawerFolderAfterTheLauncherIsMadeAgainStayLastAfterRestart() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> controller = HomeHost.start();
        LauncherModel.sAppsFolders.clear();
        addDrawerFolder(controller.get(), apps[1], apps[2]);
        controller.get().requestAddAppsToFolder(LauncherModel.sAppsFolders.values().iterator().next());
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().onActivityResult(Launcher.REQUEST_ADD_APPS_TO_FOLDER, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("extra_selected", new java.util.ArrayList<>(java.util.List.of("com.example.alpha"))));
        controller.pause().stop().destroy();

        HomeHost.start();
        FolderInfo folder = LauncherModel.sAppsFolders.values().iterator().next();
        assertEquals("Beta Gamma Alpha", folder.contents.stream().map(s -> s.title.toString())
                .collect(java.util.stream.Collectors.joining(" ")));
        LauncherModel.sAppsFolders.clear();
    }

    /** "Add apps" offers no hidden app (the drawer folders' chooser and the app's other pickers leave them out), nor an entry of the launcher itself (it adds none); shown again, a hidden app is offered. */
    @Test
    public void theAppPickerLeavesTheHiddenAppsOut() throws InterruptedException {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        HomeHost.hide(apps[2]);
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 0, 0), 1, 0);
        FolderInfo folder = ((FolderIcon) cell(launcher, 1, 0)).mInfo;
        assertEquals("Alpha Beta", pickerApps(launcher, folder));
        SettingData.setHideAppsJson(launcher, "[]", false);
        assertEquals("Alpha Beta Gamma", pickerApps(launcher, folder));
    }

    /** A folder app whose package holds a hidden app is not offered (the filter takes packages): the picker's count tells the ticks it shows, when it opens and after a tap. */
    @Test
    public void thePickersCountTellsTheAppsItShowsTicked() throws InterruptedException {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Contacts");
        ComponentName phone = new ComponentName(apps[2].getPackageName(), apps[2].getPackageName() + ".Phone");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(phone).exported = true;
        android.content.IntentFilter launchable = new android.content.IntentFilter(android.content.Intent.ACTION_MAIN);
        launchable.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(phone, launchable);
        HomeHost.hide(phone);
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 2, 0), 0, 0);
        FolderInfo folder = ((FolderIcon) cell(launcher, 0, 0)).mInfo;
        assertEquals("Contacts", folder.contents.get(1).title.toString());

        launcher.requestAddAppsToFolder(folder);
        com.welrovan.select.activities.SelectAppsActivity picker = loadedPicker(shadowOf(launcher).getNextStartedActivity()).get();
        assertEquals(folder.title + " (1/2)", picker.titleView.getText().toString());
        android.view.ViewGroup page = (android.view.ViewGroup) picker.pagedView.getChildAt(0);
        page.getChildAt(1).performClick();
        assertEquals(folder.title + " (2/2)", picker.titleView.getText().toString());
    }

    /** Where five rows don't fit, the picker's pages hold four: its index bar turns to the page of the first app of the letter it shows, and shows each letter once. */
    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void theAppPickersIndexTurnsToThePageOfItsApp() throws InterruptedException {
        HomeHost.installNumberedApps(36);
        Launcher launcher = HomeHost.start().get();
        com.welrovan.select.activities.SelectAppsActivity.start(launcher, "Pick", new java.util.ArrayList<>(), "", 36, false);
        com.welrovan.select.activities.SelectAppsActivity picker = loadedPicker(shadowOf(launcher).getNextStartedActivity()).get();
        String[] sections = picker.getSections();
        Object named = com.welrovan.select.activities.SelectAppsActivity.allApps.get(
                picker.scrubber.sectionIndexes.get(sections[0]));
        picker.pagedView.snapToPage(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        picker.scrubber.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, picker.scrubber.getWidth() - 1, 1, 0));
        android.view.ViewGroup page = (android.view.ViewGroup) picker.pagedView.getChildAt(picker.pagedView.currentPage);
        boolean shown = false;
        for (int i = 0; i < page.getChildCount(); i++) {
            shown |= page.getChildAt(i).getTag() == named;
        }
        assertEquals(4, picker.getRows());
        assertTrue(shown);
        // The bar keys each of the 36 apps by its whole name, but shows their shared letter once.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 20,
                android.graphics.Bitmap.Config.ARGB_8888));
        picker.scrubber.autoExpandTextView.draw(canvas);
        org.robolectric.shadows.ShadowLegacyCanvas drawn = org.robolectric.shadow.api.Shadow.extract(canvas);
        assertEquals(1, drawn.getTextHistoryCount());
        assertEquals("A", drawn.getDrawnTextEvent(0).text);
    }

    /** Two fingers on the picker's pages: lifting the first leaves the page where it is. */
    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void liftingTheFirstOfTwoFingersLeavesThePickersPageWhereItIs() throws InterruptedException {
        HomeHost.installNumberedApps(36);
        Launcher launcher = HomeHost.start().get();
        com.welrovan.select.activities.SelectAppsActivity.start(launcher, "Pick", new java.util.ArrayList<>(), "", 36, false);
        com.welrovan.select.view.PagedView pages = loadedPicker(shadowOf(launcher).getNextStartedActivity()).get().pagedView;
        pages.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 0, 200, 250));
        pages.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 200, 250, 100));
        pages.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP, 0, 200, 250, 100));
        // the second finger, still at 100, has not moved
        pages.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 1, 200, 100));
        pages.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 1, 200, 100));
        assertEquals(0, pages.getScrollX());
        pages.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 1, 200, 100));
        assertEquals(0, pages.currentPage);
        // one finger drawn past half the page turns it
        pages.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 0, 200, 250));
        pages.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 0, 200, 60));
        pages.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 0, 200, 60));
        pages.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 0, 200, 60));
        assertEquals(1, pages.currentPage);
    }

    @Test
    public void theBackgroundColourEntryAndButtonOpenThePrimeScreenWhileUnpaid() {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 0, 0), 1, 0);
        ((FolderIcon) cell(launcher, 1, 0)).performClick();
        int colour = SettingData.getFolderBackgroundColor(launcher);

        pickMenu(launcher, 2);
        assertEquals(ABCPrimeFeaturesPrefActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.getOpenFolder().findViewById(R.id.folder_color).performClick();
        assertEquals(ABCPrimeFeaturesPrefActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals(colour, SettingData.getFolderBackgroundColor(launcher));
    }

    @Test
    public void appsAddedToADrawerFolderLeaveTheDrawerPages() throws InterruptedException {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        LauncherModel.sAppsFolders.clear();
        launcher.showAllApps(false, true);
        addDrawerFolder(launcher, apps[1]);
        ((FolderIcon) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0)).performClick();
        launcher.getSharedPreferences("launcher_extra_pre_name", 0).edit().putBoolean("show_prime_rate_flag", false).commit();
        launcher.getOpenFolder().findViewById(R.id.folder_add).performClick();
        // the picker of the untitled folder goes by the default name its header shows, and counts the ticked apps too
        assertEquals("Folder (1/3)", loadedPicker(shadowOf(launcher).getNextStartedActivity()).get().titleView.getText().toString());

        // the picker answers the ticked packages (ViewClickListener 15): Gamma joins, and only Alpha stays beside the folder
        launcher.onActivityResult(Launcher.REQUEST_ADD_APPS_TO_FOLDER, android.app.Activity.RESULT_OK, new android.content.Intent()
                .putExtra("extra_selected", new java.util.ArrayList<>(java.util.List.of("com.example.beta", "com.example.gamma"))));
        assertEquals(2, launcher.getOpenFolder().mInfo.contents.size());
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        assertEquals("Alpha", ((TextView) page.getChildAt(1, 0)).getText().toString());
        assertNull(page.getChildAt(2, 0));
        LauncherModel.sAppsFolders.clear();
    }

    /**
     * The drawer makes its folders' icons (each with its folder) again each time it shows; a drawer folder lasts as long
     * as the launcher (LauncherModel.sAppsFolders), so the icons made before must stop listening to it, or each gone icon
     * and folder is kept and laid out again at every change. The folder open over the drawer stays told.
     */
    @Test
    public void aDrawerFolderTellsOnlyTheIconTheDrawerShowsAndTheOpenFolder() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        LauncherModel.sAppsFolders.clear();
        launcher.showAllApps(false, true);
        addDrawerFolder(launcher, apps[1]);
        launcher.hideAllApps(false, null);
        launcher.showAllApps(false, true);
        FolderIcon shown = (FolderIcon) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0);
        FolderInfo folder = shown.mInfo;
        assertEquals(java.util.Set.of(shown, shown.getFolder()), new java.util.HashSet<>(folder.listeners));

        // Add while the folder is open: the drawer lays itself out again, and the open folder shows the new app
        shown.performClick();
        launcher.requestAddAppsToFolder(folder);
        launcher.onActivityResult(Launcher.REQUEST_ADD_APPS_TO_FOLDER, android.app.Activity.RESULT_OK, new android.content.Intent()
                .putExtra("extra_selected", new java.util.ArrayList<>(java.util.List.of("com.example.gamma"))));
        shown = (FolderIcon) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0);
        assertEquals(java.util.Set.of(shown, launcher.getOpenFolder()), new java.util.HashSet<>(folder.listeners));
        assertEquals(2, launcher.getOpenFolder().getItemsInReadingOrder().size());
        LauncherModel.sAppsFolders.clear();
    }

    /** An app renamed and given an icon in the icon editor, then added to a drawer folder (Add): it keeps them there after a restart, and through an update. */
    @Test
    public void anAppEditedInTheDrawerAndAddedToADrawerFolderKeepsItsEditAfterARestart() throws InterruptedException {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        ActivityController<Launcher> controller = HomeHost.start();
        LauncherModel.sAppsFolders.clear();
        com.welrovan.editlib.EditInfoActivity.externalDir = null;
        com.welrovan.editlib.EditInfoActivity edit = com.welrovan.editlib.EditInfoActivityTest.editFromTheDrawer(controller.get(), 0);
        edit.titleEdit.setText("Diary");
        edit.iconAdapter.onItemClick(1);
        edit.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        addDrawerFolder(controller.get(), apps[1]);
        controller.get().requestAddAppsToFolder(LauncherModel.sAppsFolders.values().iterator().next());
        controller.get().onActivityResult(Launcher.REQUEST_ADD_APPS_TO_FOLDER, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("extra_selected", new java.util.ArrayList<>(java.util.List.of("com.example.alpha"))));
        controller.pause().stop().destroy();

        Launcher again = HomeHost.start().get();
        ShortcutInfo diary = LauncherModel.sAppsFolders.values().iterator().next().contents.get(1);
        assertEquals("Diary", diary.title.toString());
        again.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_PACKAGE_CHANGED,
                android.net.Uri.fromParts("package", apps[0].getPackageName(), null)));
        HomeHost.waitForTheModel();
        android.graphics.Bitmap shown = diary.getIcon(Launcher.getIconCache(again));
        assertEquals(Integer.toHexString(0xFF64B5F6), Integer.toHexString(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        LauncherModel.sAppsFolders.clear();
    }

    @Test
    public void aFolderIconIsSizedAndLabelledAsTheAppsBesideIt() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma", "Delta");
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        drag(launcher, cell(launcher, 1, 0), 0, 0);
        // the desktop settings' label size and the label colour (automatic colour mode), back on the home screen
        controller.pause();
        SettingData.setDesktopTextSize(launcher, 0.7f);
        SettingData.setDesktopIconLabelColor(launcher, Color.BLACK);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        launcher = controller.get();
        TextView app = (TextView) cell(launcher, 2, 0);
        TextView folder = (TextView) ((FolderIcon) cell(launcher, 0, 0)).getChildAt(0);
        assertEquals(app.getTextSize(), folder.getTextSize(), 0f);
        assertEquals(Color.BLACK, folder.getCurrentTextColor());

        // a drawer folder takes the drawer's icon size, changed while the launcher runs
        LauncherModel.sAppsFolders.clear();
        SettingData.setDrawerIconScalePort(launcher, 0.6f);
        launcher.showAllApps(false, true);
        addDrawerFolder(launcher, apps[2], apps[3]);
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        TextView drawerFolder = (TextView) ((FolderIcon) page.getChildAt(0, 0)).getChildAt(0);
        TextView drawerApp = (TextView) page.getChildAt(1, 0);
        assertEquals(drawerApp.getCompoundDrawables()[1].getBounds().width(),
                drawerFolder.getCompoundDrawables()[1].getBounds().width());
        assertEquals(drawerApp.getTextSize(), drawerFolder.getTextSize(), 0f);
        LauncherModel.sAppsFolders.clear();
    }

    /** Two desktop folders (Alpha and Beta at 1,0, Gamma and Delta at 3,0), the Prime colour paid for by the test. */
    private static Launcher twoFoldersWithTheColourPaidFor() {
        HomeHost.installApps("Alpha", "Beta", "Gamma", "Delta");
        android.preference.PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication()).edit().putBoolean("is_purchased", true).commit();
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 0, 0), 1, 0);
        drag(launcher, cell(launcher, 2, 0), 3, 0);
        return launcher;
    }

    @Test
    public void aColourPickedInTheOpenFolderShowsOnItAtOnce() {
        Launcher launcher = twoFoldersWithTheColourPaidFor();
        // the desktop as drawn now: a view not drawn again keeps this picture
        View other = ((FolderIcon) cell(launcher, 3, 0)).getChildAt(0);
        launcher.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                launcher.getWindow().getDecorView().getWidth(), launcher.getWindow().getDecorView().getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        assertFalse(other.isDirty());
        ((FolderIcon) cell(launcher, 1, 0)).performClick();
        Folder folder = launcher.getOpenFolder();

        folder.findViewById(R.id.folder_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the dialog's grid of preset swatches: the last one
        android.view.ViewGroup group = (android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .getWindow().getDecorView();
        while (!(group.getChildAt(0) instanceof app.colorpicker2.ColorSwatchView)) {
            View next = null;
            for (int i = 0; i < group.getChildCount() && next == null; i++) {
                next = group.getChildAt(i) instanceof android.view.ViewGroup && group.getChildAt(i).isShown() ? group.getChildAt(i) : null;
            }
            group = (android.view.ViewGroup) next;
        }
        group.getChildAt(group.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int picked = SettingData.getFolderBackgroundColor(launcher);
        assertFalse(picked == Color.WHITE);
        assertSame(folder, launcher.getOpenFolder());
        assertEquals(picked, ((GradientDrawable) folder.getBackground()).getColor().getDefaultColor());
        // the labels take white, which reads more than black on the picked near-black
        assertEquals(Color.WHITE, ((TextView) folder.mContent.getChildAt(0, 0)).getCurrentTextColor());
        // and every folder icon on the desktop draws its preview again, over the new colour
        assertTrue(other.isDirty());
    }

    /** The launcher made again (turned) with the menu's colour dialog open: the dialog comes back, its pick is stored and the folder opens in it. */
    @Test
    public void aColourPickedAfterATurnIsStoredAndTheFolderOpensInIt() {
        HomeHost.installApps("Alpha", "Beta");
        android.preference.PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication()).edit().putBoolean("is_purchased", true).commit();
        ActivityController<Launcher> controller = HomeHost.start();
        drag(controller.get(), cell(controller.get(), 0, 0), 1, 0);
        ((FolderIcon) cell(controller.get(), 1, 0)).performClick();
        pickMenu(controller.get(), 2);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int indigo = app.colorpicker2.ColorPickerDelegate.presetColors[8];
        ((app.colorpicker2.ColorPickerDelegate) controller.get().getFragmentManager().findFragmentByTag("colorDialog"))
                .onColorSelected(indigo);
        assertEquals(indigo, SettingData.getFolderBackgroundColor(controller.get()));
        assertEquals(Color.WHITE, SettingData.getFolderIconLabelColor(controller.get()));
        ((FolderIcon) cell(controller.get(), 1, 0)).performClick();
        assertEquals(indigo, ((GradientDrawable) controller.get().getOpenFolder().getBackground()).getColor().getDefaultColor());
    }

    /** Home closes the folder under its colour dialog, which stays up: a colour picked then draws every folder icon again. */
    @Test
    public void aColourPickedAfterHomeClosedTheFolderDrawsTheFolderIconsAgain() {
        HomeHost.installApps("Alpha", "Beta", "Gamma", "Delta");
        android.preference.PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication()).edit().putBoolean("is_purchased", true).commit();
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        drag(launcher, cell(launcher, 0, 0), 1, 0);
        drag(launcher, cell(launcher, 2, 0), 3, 0);
        ((FolderIcon) cell(launcher, 1, 0)).performClick();
        pickMenu(launcher, 2);
        // Home as the system delivers it: the system dialogs close, then the HOME intent comes to the launcher in front
        launcher.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        controller.newIntent(new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_HOME));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(launcher.getOpenFolder());
        View other = ((FolderIcon) cell(launcher, 3, 0)).getChildAt(0);
        launcher.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                launcher.getWindow().getDecorView().getWidth(), launcher.getWindow().getDecorView().getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        assertFalse(other.isDirty());
        ((app.colorpicker2.ColorPickerDelegate) launcher.getFragmentManager().findFragmentByTag("colorDialog"))
                .onColorSelected(app.colorpicker2.ColorPickerDelegate.presetColors[8]);
        assertTrue(other.isDirty());
    }

    /** A colour picked in one folder: another folder opened next shows its apps' labels in the new label colour. */
    @Test
    public void aColourPickedInOneFolderLabelsTheAppsOfTheNextFolderOpened() {
        Launcher launcher = twoFoldersWithTheColourPaidFor();
        ((FolderIcon) cell(launcher, 1, 0)).performClick();
        pickMenu(launcher, 2);
        ((app.colorpicker2.ColorPickerDelegate) launcher.getFragmentManager().findFragmentByTag("colorDialog"))
                .onColorSelected(app.colorpicker2.ColorPickerDelegate.presetColors[8]);
        launcher.onBackPressed();
        ((FolderIcon) cell(launcher, 3, 0)).performClick();
        // white reads on the picked indigo; the apps kept the black they were made in
        assertEquals(Color.WHITE, ((TextView) launcher.getOpenFolder().mContent.getChildAt(0, 0)).getCurrentTextColor());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void thePreviewDrawsTheAppsWholeOverItsSeeThroughBackground() {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 0, 0), 1, 0);
        FolderIcon icon = (FolderIcon) cell(launcher, 1, 0);
        android.graphics.Bitmap app = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        app.eraseColor(Color.RED);
        android.graphics.Bitmap second = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        second.eraseColor(Color.BLUE);
        android.graphics.Bitmap preview = android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888);
        icon.mPreviewProvider.drawPreview(new android.graphics.Canvas(preview), new Rect(0, 0, 100, 100),
                SettingData.getFolderPreviewBackgroundColor(launcher), java.util.List.of(app, second));
        // the 2x2 grid's first cell, over the default background (white at 40%); the second app beside it, row by row
        assertEquals(Color.RED, preview.getPixel(30, 30));
        assertEquals(Color.BLUE, preview.getPixel(70, 30));
    }

    @Test
    public void aDrawerFolderLeftWithOneAppGoesAndItsAppsAreAmongTheDrawerAppsAgain() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        LauncherModel.sAppsFolders.clear();
        launcher.showAllApps(false, true);
        addDrawerFolder(launcher, apps[1], apps[2]);
        ((FolderIcon) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0)).performClick();

        drag(launcher, launcher.getOpenFolder().mContent.getChildAt(0, 0), 3, 3);
        // the drawer made way for the desktop that the app was dropped on
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals("Beta", ((BubbleTextView) cell(launcher, 3, 3)).getText().toString());
        assertTrue(LauncherModel.sAppsFolders.isEmpty());
        assertEquals("Alpha 0 -100\nBeta 0 -100\nGamma 0 -100\nBeta 0 -100\n", rows(launcher));
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        assertEquals("Gamma", ((TextView) page.getChildAt(2, 0)).getText().toString());
    }

    /** A drawer app beside an open drawer folder dragged to the desktop: the folder goes with the drawer that makes way. */
    @Test
    public void aDrawerAppDraggedBesideAnOpenDrawerFolderTakesTheFolderAwayWithTheDrawer() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        LauncherModel.sAppsFolders.clear();
        launcher.showAllApps(false, true);
        addDrawerFolder(launcher, apps[1], apps[2]);
        CellLayout drawerPage = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        ((FolderIcon) drawerPage.getChildAt(0, 0)).performClick();
        Folder folder = launcher.getOpenFolder();

        drag(launcher, drawerPage.getChildAt(1, 0), 3, 3);
        assertEquals("Alpha", ((BubbleTextView) cell(launcher, 3, 3)).getText().toString());
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertNull(launcher.getOpenFolder());
        assertNull(folder.getParent());
        LauncherModel.sAppsFolders.clear();
    }

    @Test
    public void aDrawerFolderKeepsTheOrderOfItsAppsAfterRestart() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> controller = HomeHost.start();
        LauncherModel.sAppsFolders.clear();
        addDrawerFolder(controller.get(), apps[2], apps[0], apps[1]);
        controller.pause().stop().destroy();

        HomeHost.start();
        FolderInfo folder = LauncherModel.sAppsFolders.values().iterator().next();
        assertEquals("Gamma Alpha Beta", folder.contents.stream().map(s -> s.title.toString())
                .collect(java.util.stream.Collectors.joining(" ")));
        LauncherModel.sAppsFolders.clear();
    }

    @Test
    public void anUpdatedAppTakesItsNewTitleAndIconInTheDesktopAndDrawerFolders() throws InterruptedException {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIcon(apps[0],
                new android.graphics.drawable.ColorDrawable(Color.RED));
        Launcher launcher = HomeHost.start().get();
        LauncherModel.sAppsFolders.clear();
        drag(launcher, cell(launcher, 0, 0), 1, 0);
        addDrawerFolder(launcher, apps[0], apps[2]);
        launcher.showAllApps(false, true);

        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(apps[0]).nonLocalizedLabel = "Alpha 2";
        shadowOf(launcher.getPackageManager()).addActivityIcon(apps[0], new android.graphics.drawable.ColorDrawable(Color.GREEN));
        // as the system tells of an update: removed, then added again, both replacing
        for (String action : new String[]{android.content.Intent.ACTION_PACKAGE_REMOVED, android.content.Intent.ACTION_PACKAGE_ADDED}) {
            launcher.sendBroadcast(new android.content.Intent(action, android.net.Uri.fromParts("package", "com.example.alpha", null))
                    .putExtra(android.content.Intent.EXTRA_REPLACING, true));
        }
        HomeHost.waitForTheModel();
        // both rows (the desktop folder's and the drawer folder's) take it, so both folders show it after a restart
        assertEquals(3, rows(launcher).split("Alpha 2 0 ").length);
        ((FolderIcon) cell(launcher, 1, 0)).performClick();
        assertEquals("Alpha 2", ((BubbleTextView) launcher.getOpenFolder().mContent.getChildAt(1, 0)).getText().toString());
        assertEquals(Color.GREEN, centre(launcher.getOpenFolder().mContent.getChildAt(1, 0)));
        // its label keeps the folder's colour (black on the white folder), not the desktop's white
        assertEquals(SettingData.getFolderIconLabelColor(launcher),
                ((BubbleTextView) launcher.getOpenFolder().mContent.getChildAt(1, 0)).getCurrentTextColor());
        // the open drawer's folder shows the new icon too
        ((FolderIcon) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0)).performClick();
        assertEquals("Alpha 2", ((BubbleTextView) launcher.getOpenFolder().mContent.getChildAt(0, 0)).getText().toString());
        assertEquals(Color.GREEN, centre(launcher.getOpenFolder().mContent.getChildAt(0, 0)));
        LauncherModel.sAppsFolders.clear();
    }

    @Test
    public void anAppUpdatedWhileItsDrawerFolderIsOpenShowsItsNewTitleAndIconThere() throws InterruptedException {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        LauncherModel.sAppsFolders.clear();
        launcher.showAllApps(false, true);
        addDrawerFolder(launcher, apps[0], apps[1]);
        ((FolderIcon) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0)).performClick();

        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(apps[0]).nonLocalizedLabel = "Alpha 2";
        shadowOf(launcher.getPackageManager()).addActivityIcon(apps[0], new android.graphics.drawable.ColorDrawable(Color.GREEN));
        launcher.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_PACKAGE_CHANGED,
                android.net.Uri.fromParts("package", "com.example.alpha", null)));
        HomeHost.waitForTheModel();
        View alpha = launcher.getOpenFolder().mContent.getChildAt(0, 0);
        assertEquals("Alpha 2", ((BubbleTextView) alpha).getText().toString());
        assertEquals(Color.GREEN, centre(alpha));
        assertEquals(SettingData.getFolderIconLabelColor(launcher), ((BubbleTextView) alpha).getCurrentTextColor());
        LauncherModel.sAppsFolders.clear();
    }

    /** An app of a closed desktop folder updated while the desktop shows: the folder's preview draws its new icon. */
    @Test
    public void anAppUpdatedInAClosedDesktopFolderRedrawsTheFoldersPreview() throws InterruptedException {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 0, 0), 1, 0);
        View preview = ((FolderIcon) cell(launcher, 1, 0)).getChildAt(0);
        View decor = launcher.getWindow().getDecorView();
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        assertFalse(preview.isDirty());

        shadowOf(launcher.getPackageManager()).addActivityIcon(apps[0], new android.graphics.drawable.ColorDrawable(Color.GREEN));
        launcher.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_PACKAGE_CHANGED,
                android.net.Uri.fromParts("package", "com.example.alpha", null)));
        HomeHost.waitForTheModel();
        assertTrue(preview.isDirty());
    }

    /** The colour at the middle of an app icon's picture. */
    private static int centre(View icon) {
        android.graphics.Bitmap b = ((FastBitmapDrawable) ((BubbleTextView) icon).getCompoundDrawables()[1]).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void uninstalledAppsLeaveTheDrawerFoldersAndOneLeftWithOneAppGoes() throws InterruptedException {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        LauncherModel.sAppsFolders.clear();
        addDrawerFolder(launcher, apps[0]);
        addDrawerFolder(launcher, apps);
        FolderInfo one = LauncherModel.sAppsFolders.values().stream().filter(f -> f.contents.size() == 1).findFirst().get();
        FolderInfo folder = LauncherModel.sAppsFolders.values().stream().filter(f -> f.contents.size() == 3).findFirst().get();

        for (String name : new String[]{"Beta", "Gamma"}) {
            String pkg = "com.example." + name.toLowerCase();
            shadowOf(launcher.getPackageManager()).removePackage(pkg);
            launcher.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_PACKAGE_REMOVED,
                    android.net.Uri.fromParts("package", pkg, null)));
            for (int i = 0; i < 200 && folder.contents.stream().anyMatch(s -> name.contentEquals(s.title)); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
        assertEquals(1, folder.contents.size());
        // the other drawer folder, which lost nothing, stays
        assertEquals(java.util.List.of(one), new java.util.ArrayList<>(LauncherModel.sAppsFolders.values()));
        assertEquals("Alpha 0 -100\n 2 -200\nAlpha 0 " + one.id + "\n", rows(launcher));
        LauncherModel.sAppsFolders.clear();
    }

    /** Uninstalls the app as the system does and lets the launcher bind the removal. */
    private static void uninstall(Launcher launcher, ComponentName app) throws InterruptedException {
        shadowOf(launcher.getPackageManager()).removeActivity(app);
        shadowOf(launcher.getPackageManager()).removePackage(app.getPackageName());
        launcher.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_PACKAGE_REMOVED,
                android.net.Uri.fromParts("package", app.getPackageName(), null)));
        HomeHost.waitForTheModel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A folder of Alpha and Beta made, then the launcher sent away and Beta uninstalled meanwhile (the removal waits). */
    private static ActivityController<Launcher> awayWhileAFolderIsLeftOneApp() throws InterruptedException {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> controller = HomeHost.start();
        drag(controller.get(), cell(controller.get(), 0, 0), 1, 0);
        controller.pause().stop();
        uninstall(controller.get(), apps[1]);
        return controller;
    }

    /** The removal waits while the launcher is away; a setting changed meanwhile restarts it on return, after the removal. */
    @Test
    public void aFolderLeftOneAppWhileTheLauncherWasAwayTurnsBackIntoItWhenItRestarts() throws InterruptedException {
        ActivityController<Launcher> controller = awayWhileAFolderIsLeftOneApp();
        Launcher launcher = controller.get();
        SettingData.setDesktopIconScale(launcher, 0.9f);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(launcher, controller.get());
        assertEquals("Alpha", ((BubbleTextView) cell(controller.get(), 1, 0)).getText().toString());
    }

    /** The same, when the launcher is made again while away (the store's refresh once storage is allowed). */
    @Test
    public void aFolderLeftOneAppWhileTheLauncherWasAwayTurnsBackIntoItWhenTheStoreRefreshesIt() throws InterruptedException {
        ActivityController<Launcher> controller = awayWhileAFolderIsLeftOneApp();
        Launcher launcher = controller.get();
        launcher.sendBroadcast(new android.content.Intent(launcher.getPackageName() + ".refreshwallpaper1")
                .setPackage(launcher.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(launcher, controller.get());
        assertEquals("Alpha", ((BubbleTextView) cell(controller.get(), 1, 0)).getText().toString());
    }

    /** The same, when the screen turned (or the window was resized) while away: the system makes the launcher again. */
    @Test
    public void aFolderLeftOneAppWhileTheLauncherWasAwayTurnsBackIntoItWhenTheScreenTurned() throws InterruptedException {
        ActivityController<Launcher> controller = awayWhileAFolderIsLeftOneApp();
        Launcher launcher = controller.get();
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(launcher, controller.get());
        assertEquals("Alpha", ((BubbleTextView) cell(controller.get(), 1, 0)).getText().toString());
    }

    /** An app of a folder uninstalled and installed again while the launcher was away gets a desktop icon on return. */
    @Test
    public void anAppOfAFolderInstalledAgainWhileTheLauncherWasAwayGetsItsIconBack() throws InterruptedException {
        ActivityController<Launcher> controller = awayWhileAFolderIsLeftOneApp();
        Launcher launcher = controller.get();
        HomeHost.installApps("Beta");
        launcher.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_PACKAGE_ADDED,
                android.net.Uri.fromParts("package", "com.example.beta", null)));
        HomeHost.waitForTheModel();
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alpha", ((BubbleTextView) cell(launcher, 1, 0)).getText().toString());
        assertTrue(rows(launcher).contains("Beta 0 -100\n"));
        assertEquals("Beta", ((BubbleTextView) cell(launcher, 0, 0)).getText().toString());
    }

    /** A folder open while an uninstall leaves it one app (it turns back into it, or a drawer folder goes) closes. */
    @Test
    public void anOpenFolderThatAnUninstallTurnsBackIntoItsAppCloses() throws InterruptedException {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma", "Delta");
        Launcher launcher = HomeHost.start().get();
        LauncherModel.sAppsFolders.clear();
        drag(launcher, cell(launcher, 1, 0), 0, 0);
        cell(launcher, 0, 0).performClick();
        uninstall(launcher, apps[1]);
        assertEquals("Alpha", ((BubbleTextView) cell(launcher, 0, 0)).getText().toString());
        assertNull(launcher.getOpenFolder());

        launcher.showAllApps(false, true);
        addDrawerFolder(launcher, apps[2], apps[3]);
        ((FolderIcon) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0)).performClick();
        uninstall(launcher, apps[3]);
        assertTrue(LauncherModel.sAppsFolders.isEmpty());
        assertNull(launcher.getOpenFolder());
    }

    /** An app uninstalled while its folder of three is open leaves the open folder: the two others show, in order. */
    @Test
    public void anOpenFolderDropsAnAppUninstalledWhileItShows() throws InterruptedException {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 1, 0), 0, 0);
        drag(launcher, cell(launcher, 2, 0), 0, 0);
        cell(launcher, 0, 0).performClick();
        uninstall(launcher, apps[1]);
        assertEquals("Gamma", ((BubbleTextView) launcher.getOpenFolder().mContent.getChildAt(1, 0)).getText().toString());
    }

    /** An open folder is as tall as its rows of apps, not the screen; on the 6 x 6 grid's narrow cells a row holds an icon and its label. */
    @Test
    public void anOpenFolderIsAsTallAsItsRowsOfApps() {
        SettingData.setDesktopGridSize(RuntimeEnvironment.getApplication(), 6, 6);
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 1, 0), 0, 0);
        cell(launcher, 0, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View app = launcher.getOpenFolder().mContent.getChildAt(0, 0);
        int shown = app.getHeight();
        app.measure(View.MeasureSpec.makeMeasureSpec(app.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(app.getMeasuredHeight(), shown);
        assertTrue(launcher.getOpenFolder().getHeight() < launcher.getDragLayer().getHeight() / 2);
    }

    /** A folder with more rows of apps than the screen holds scrolls: its last app can be brought into view. */
    @Test
    public void aFolderTallerThanTheScreenScrollsToItsLastApp() {
        HomeHost.installNumberedApps(20);
        Launcher launcher = HomeHost.start().get();
        for (int i = 1; i < 20; i++) {
            drag(launcher, cell(launcher, i % 4, i / 4), 0, 0);
        }
        FolderIcon icon = (FolderIcon) cell(launcher, 0, 0);
        assertEquals(20, icon.mInfo.contents.size());
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        java.util.ArrayList<View> apps = launcher.getOpenFolder().getItemsInReadingOrder();
        View last = apps.get(apps.size() - 1);
        last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect r = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(last, r);
        assertTrue(r.top >= 0 && r.bottom <= launcher.getDragLayer().getHeight());
    }

    /** Turned to landscape, a folder of six apps shows them all without a scroll, its rows as high as upright. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void inLandscapeAFolderOfSixAppsShowsThemAll() {
        HomeHost.installNumberedApps(6);
        Launcher launcher = HomeHost.start().get();
        for (int i = 1; i < 6; i++) {
            drag(launcher, cell(launcher, i % 4, i / 4), 0, 0);
        }
        cell(launcher, 0, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        java.util.ArrayList<View> apps = launcher.getOpenFolder().getItemsInReadingOrder();
        assertEquals(6, apps.size());
        Rect last = new Rect();
        Rect shown = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(apps.get(5), last);
        launcher.getDragLayer().getViewRectRelativeToSelf((View) launcher.getOpenFolder().mContent.getParent().getParent(), shown);
        assertTrue(last.bottom <= shown.bottom);
    }

    /** At the largest font scale the open folder's header still shows its name, which a tap renames. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void atTheLargestFontTheOpenFolderShowsItsName() {
        RuntimeEnvironment.setFontScale(2f);
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 1, 0), 0, 0);
        cell(launcher, 0, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(launcher.getOpenFolder().findViewById(R.id.folder_name).getWidth() > 0);
    }

    /** A two-app folder is as wide as its header needs: the name shows whole beside Add and Colour, the apps centred below. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aTwoAppFolderShowsItsWholeNameBesideItsButtons() {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        drag(launcher, cell(launcher, 1, 0), 0, 0);
        cell(launcher, 0, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Folder folder = launcher.getOpenFolder();
        TextView name = folder.findViewById(R.id.folder_name);
        assertTrue(name.getPaint().measureText("Folder")
                <= name.getWidth() - name.getTotalPaddingLeft() - name.getTotalPaddingRight());
        Rect frame = new Rect();
        Rect apps = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(folder, frame);
        Rect second = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(folder.mContent.getChildAt(0, 0), apps);
        launcher.getDragLayer().getViewRectRelativeToSelf(folder.mContent.getChildAt(1, 0), second);
        apps.union(second);
        assertEquals(frame.exactCenterX(), apps.exactCenterX(), 1f);
    }
}
