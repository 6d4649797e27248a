/*
 * These Robolectric tests drive the all-apps drawer on a fixed 360x640dp xhdpi screen. Each test
 * installs fake apps through HomeHost, starts its own Launcher, opens the drawer with showAllApps
 * and reads labels off its first page. They cover the sort setting and its dialog, the fade in and
 * out, dragging drawer apps onto the desktop, a folder or the Edit target, and pages filling up
 * and emptying. State kept in SettingData and the shadow package manager is set before each
 * launcher starts.
 */
package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.veldedor.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.veldedor.launcher.setting.data.SettingData;
import com.welrovan.editlib.EditInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerTest {

    /** The labels on the drawer's first page, in cell order. */
    public static List<String> drawerLabels(Launcher launcher) {
        // Only page 0 is read, so an app laid out on a later page is missing from the result.
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        List<String> labels = new ArrayList<>();
        // Rows run in the outer loop and columns in the inner one, which gives reading order.
        // Empty cells are skipped, so the list is only as long as the number of apps shown.
        for (int y = 0; y < page.getCountY(); y++) {
            for (int x = 0; x < page.getCountX(); x++) {
                View v = page.getChildAt(x, y);
                if (v != null) {
                    // The cast assumes each cell holds an app icon; a folder icon in the drawer
                    // would fail here.
                    labels.add(((BubbleTextView) v).getText().toString());
                }
            }
        }
        return labels;
    }

    static void setInstallTime(ComponentName app, long time) {
        // The stored PackageInfo of the app's package is edited in place, so later package-manager
        // queries for it see the new time.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = time;
    }

    /** Gamma, alpha and Beta, installed in that order from the newest (A-Z, newest first and oldest first all differ). */
    private static ComponentName[] installGammaAlphaBetaNewestFirst() {
        ComponentName[] apps = HomeHost.installApps("Gamma", "alpha", "Beta");
        // Gamma gets 300, alpha 200 and Beta 100. A-Z gives alpha, Beta, Gamma (the collator puts
        // lower-case "alpha" before "Beta"). Newest first gives Gamma, alpha, Beta, and oldest
        // first gives Beta, alpha, Gamma. No two of these orders match.
        setInstallTime(apps[0], 300);
        setInstallTime(apps[1], 200);
        setInstallTime(apps[2], 100);
        return apps;
    }

    @Test
    public void drawerListsEveryAppInTheSortSettingsOrder() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName[] apps = installGammaAlphaBetaNewestFirst();
        Launcher launcher = HomeHost.start().get();

        launcher.showAllApps(true, true);
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeContent.getVisibility());
        // With the sort setting untouched, the drawer comes up in A-Z order.
        assertEquals(List.of("alpha", "Beta", "Gamma"), drawerLabels(launcher));

        // As the expected lists show, setting 1 is newest first and setting 2 is oldest first.
        // Each change needs showAllApps again before it shows in the drawer.
        SettingData.setAppsSort(context, 1);
        launcher.showAllApps(true, true);
        assertEquals(List.of("Gamma", "alpha", "Beta"), drawerLabels(launcher));

        SettingData.setAppsSort(context, 2);
        launcher.showAllApps(true, true);
        assertEquals(List.of("Beta", "alpha", "Gamma"), drawerLabels(launcher));

        // a tap starts the app; back closes the drawer
        BubbleTextView gamma = (BubbleTextView) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(2, 0);
        gamma.performClick();
        assertEquals(apps[0], shadowOf(launcher).getNextStartedActivity().getComponent());
        launcher.onBackPressed();
        // The drawer only turns GONE once its closing animation ends, so time has to pass before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());
    }

    @Test
    public void theSortButtonsPickLaysTheOpenDrawerOutAgainAndCustomPickedWhileCustomOpensTheCustomSort() {
        installGammaAlphaBetaNewestFirst();
        Launcher launcher = HomeHost.start().get();
        launcher.showAllApps(false, true);
        launcher.mAppsCustomizeTabHost.mColorSortView.performClick();
        // Picking entry 1 in the dialog both stores setting 1 and lays the open drawer out again;
        // no new showAllApps call comes in between.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, SettingData.getAppsSort(launcher));
        assertEquals(List.of("Gamma", "alpha", "Beta"), drawerLabels(launcher));

        // The first pick of entry 3 makes custom the setting. The second pick happens while custom
        // is already chosen, which is the case the test name ties to opening the custom sort
        // screen.
        for (int i = 0; i < 2; i++) {
            launcher.mAppsCustomizeTabHost.mColorSortView.performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        }
        // Posted work runs first, so that the started activity is on record before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(301, started.requestCode);
        assertEquals(DraggableGridViewPagerTestActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void drawerFadesInOverTheDesktopAndOutAgain() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        launcher.showAllApps(true, true);
        // Right after showAllApps the drawer is fully transparent. It only reaches full opacity
        // after a second of animation.
        assertEquals(0f, launcher.mAppsCustomizeTabHost.getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, launcher.mAppsCustomizeTabHost.getAlpha(), 0f);
        // Once the fade ends, the workspace holds no hardware layer.
        assertEquals(View.LAYER_TYPE_NONE, launcher.getWorkspace().getLayerType());

        launcher.onBackPressed();
        // Straight after Back the drawer is still VISIBLE, because it fades out first; it is GONE
        // only after the fade.
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(1f, launcher.getWorkspace().getAlpha(), 0f);
        assertEquals(View.LAYER_TYPE_NONE, launcher.getWorkspace().getLayerType());
    }

    @Test
    public void anAppLongPressedInTheDrawerIsDroppedOnTheDesktopCellAndStored() {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        launcher.showAllApps(false, true);
        View alpha = ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0);
        assertTrue(alpha.performLongClick());
        // The long press hides the drawer, so the rest of the drag happens over the desktop.
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());
        int[] cell = LauncherTest.cellCenter(launcher, 2, 3);
        LauncherTest.dragTo(launcher, cell[0], cell[1]);

        // The database stores screen ids rather than page indexes, so both the view lookup and the
        // query use the id of page 0.
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        BubbleTextView placed = (BubbleTextView) launcher.getWorkspace().getScreenWithId(screen).getChildAt(2, 3);
        assertEquals("Alpha", placed.getText().toString());
        try (android.database.Cursor c = launcher.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI,
                new String[]{"_id"}, "title = ? AND container = -100 AND screen = ? AND cellX = 2 AND cellY = 3",
                new String[]{"Alpha", String.valueOf(screen)}, null)) {
            // Exactly one stored row matches the title, container, screen and cell of the drop.
            assertEquals(1, c.getCount());
        }
        // Dropping a drawer app on the desktop places a copy of it, so the drawer still lists both
        // apps.
        launcher.showAllApps(false, true);
        assertEquals(List.of("Alpha", "Beta"), drawerLabels(launcher));
    }

    @Test
    public void anAppFromTheDrawerDroppedOnADesktopAppMakesAFolderThatStaysAfterRestart() {
        HomeHost.installApps("Alpha", "Beta");
        org.robolectric.android.controller.ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        launcher.showAllApps(false, true);
        assertTrue(((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0).performLongClick());
        int[] beta = LauncherTest.cellCenter(launcher, 1, 0);
        LauncherTest.dragTo(launcher, beta[0], beta[1]);
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        // Alpha dropped onto the cell at (1,0) turns that cell into a folder of two.
        assertEquals(2, ((FolderIcon) launcher.getWorkspace().getScreenWithId(screen).getChildAt(1, 0)).mInfo.contents.size());
        launcher.showAllApps(false, true);
        assertEquals(List.of("Alpha", "Beta"), drawerLabels(launcher));

        // Destroying this launcher and starting a new one makes the folder come back from the
        // database, not from views still held in memory.
        controller.pause().stop().destroy();
        Launcher again = HomeHost.start().get();
        FolderIcon folder = (FolderIcon) again.getWorkspace().getScreenWithId(screen).getChildAt(1, 0);
        assertEquals(2, folder.mInfo.contents.size());
        // The dropped app comes second, after the app it was dropped on.
        assertEquals("Alpha", folder.mInfo.contents.get(1).title.toString());
    }

    @Test
    public void anAppFromTheDrawerDroppedOnEditOpensTheEditorAndADesktopDragShowsRemoveAlone() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        launcher.showAllApps(false, true);
        assertTrue(((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0).performLongClick());
        // The edit bar's targets are updated by posted work, so the looper has to run before their
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // a drawer drag is Edit's alone: Remove takes only desktop items
        assertFalse(launcher.findViewById(R.id.delete_target_text).isShown());
        Rect edit = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.findViewById(R.id.edit_target_text), edit);
        LauncherTest.dragTo(launcher, edit.centerX(), edit.centerY());
        // The editor is started through the application, so its shadow, not the launcher's, holds
        // the intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Alpha", started.getStringExtra("icon_title"));

        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        // A long press on a desktop item, unlike one in the drawer, shows Remove and hides Edit.
        assertTrue(launcher.getWorkspace().getScreenWithId(screen).getChildAt(0, 0).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.findViewById(R.id.delete_target_text).isShown());
        assertEquals(View.GONE, launcher.findViewById(R.id.edit_target).getVisibility());
    }

    /** Edit (a drawer drag) and Remove (a desktop drag) go when their drag ends: the edit bar is as edit mode began. */
    @Test
    public void theEditBarsEditAndRemoveGoWithTheDragThatShowedThem() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        launcher.showAllApps(false, true);
        assertTrue(((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0).performLongClick());
        int[] cell = LauncherTest.cellCenter(launcher, 2, 3);
        LauncherTest.dragTo(launcher, cell[0], cell[1]);
        // Edit only showed for the drawer drag, so it is gone once that drag ends.
        assertEquals(View.GONE, launcher.findViewById(R.id.edit_target).getVisibility());

        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        assertTrue(launcher.getWorkspace().getScreenWithId(screen).getChildAt(1, 0).performLongClick());
        int[] next = LauncherTest.cellCenter(launcher, 3, 3);
        LauncherTest.dragTo(launcher, next[0], next[1]);
        // The launcher is still in edit mode after the desktop drag, but Remove hides again all
        // the same.
        assertTrue(launcher.isEditMode());
        assertEquals(View.GONE, launcher.findViewById(R.id.delete_target_text).getVisibility());
    }

    /** Apps past a page's cells go on to the next page; removed while that page shows, the one page left shows. */
    @Test
    public void appsPastOnePageFillTheNextAndItGoesWhenTheyAreRemoved() throws InterruptedException {
        ComponentName[] apps = HomeHost.installNumberedApps(25);
        Launcher launcher = HomeHost.start().get();
        launcher.showAllApps(false, true);
        AppsCustomizePagedView drawer = launcher.mAppsCustomizeContent;
        CellLayout first = (CellLayout) drawer.getPageAt(0);
        // On this screen a page holds 20 cells, so 25 apps need two pages, with 20 on the first
        // and 5 on the second.
        assertEquals(List.of(20, 2), List.of(first.getCountX() * first.getCountY(), drawer.getPageCount()));
        assertEquals(20, first.getChildCount());
        assertEquals(5, ((CellLayout) drawer.getPageAt(1)).getChildCount());

        // Page 1 is on screen before the removals, which is the case where the drawer must fall
        // back to page 0.
        drawer.setCurrentPage(1);
        for (int i = 0; i < 5; i++) {
            // Each app is taken out of the package manager before the broadcast, so the launcher
            // cannot find it again when it reloads. Removing five leaves exactly 20 apps, one full
            // page.
            shadowOf(launcher.getPackageManager()).removeActivity(apps[i]);
            shadowOf(launcher.getPackageManager()).removePackage(apps[i].getPackageName());
            launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                    android.net.Uri.fromParts("package", apps[i].getPackageName(), null)));
        }
        // The model handles the broadcasts on its own thread, so the page count is only checked
        // once it is done.
        HomeHost.waitForTheModel();
        assertEquals(List.of(1, 0), List.of(drawer.getPageCount(), drawer.getCurrentPage()));
        assertEquals(20, ((CellLayout) drawer.getPageAt(0)).getChildCount());
    }
}
