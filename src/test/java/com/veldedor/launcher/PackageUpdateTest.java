/*
 * Robolectric tests that change installed apps while the launcher runs, is paused or is stopped,
 * then check the desktop cells, the drawer and the rows in the favorites provider. Each test
 * installs apps through HomeHost, starts a Launcher, changes the shadow package manager and only
 * then sends the matching package broadcast, because the model reads the package manager when it
 * handles that broadcast. The model works on its own thread and binds on the main thread, so every
 * check is preceded by waitFor or HomeHost.waitForTheModel. The helpers titleAt, storedRows and
 * drawerTitles read back page 0, the provider and the drawer's first page.
 */
package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** Apps installed or removed while the launcher runs come and go on the desktop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PackageUpdateTest {

    /**
     * The intent data is a package: URI with the package name as its scheme-specific part, the
     * form the launcher's receiver reads the package from; Robolectric delivers the broadcast when
     * the main looper is next idled.
     */
    private static void broadcast(String action, String pkg) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.fromParts("package", pkg, null)));
    }

    /** Lets the broadcast, the model's thread and the bind on the main thread run until done holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one already met costs no idling; 200
        // rounds of 10 ms cap the wait near two seconds, and running out is no failure here, since
        // the assertions that follow report it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Idling runs the receiver and any bind posted to the main thread; the sleep then
            // leaves the model's thread time to post its next step.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle after the loop runs main-thread work queued after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads cell (x, y) of the first page only, x the column and y the row; the cell must be empty
     * or hold a BubbleTextView, or the cast throws.
     */
    private static String titleAt(Launcher launcher, int x, int y) {
        // Pages are found by screen id, so page index 0 is turned into its id first.
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        BubbleTextView icon = (BubbleTextView) launcher.getWorkspace().getScreenWithId(screen).getChildAt(x, y);
        // Null stands for an empty cell, which the removal checks assert.
        return icon == null ? null : icon.getText().toString();
    }

    /**
     * Counts the favorites rows with exactly this title, apart from what is drawn, so the stored
     * state is checked on its own: 0 means no row, 2 a second row under the same title.
     */
    private static int storedRows(Launcher launcher, String title) {
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI,
                new String[]{"_id"}, "title = ?", new String[]{title}, null)) {
            // Only the count is used; try-with-resources closes the cursor on return or on an
            // exception.
            return c.getCount();
        }
    }

    @Test
    public void anInstalledAppAppearsAndARemovedOneGoes() throws InterruptedException {
        // Alpha, installed before start, takes cell (0, 0); Beta is expected at (1, 0), the next
        // cell of the first row.
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();

        HomeHost.installApps("Beta");
        // Beta was put into the package manager before this broadcast, so the model's query for
        // the package finds it.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.beta");
        // Polling is needed because the model adds the item on its own thread before the bind
        // reaches the main thread.
        waitFor(() -> titleAt(launcher, 1, 0) != null);
        assertEquals("Beta", titleAt(launcher, 1, 0));
        assertEquals(1, storedRows(launcher, "Beta"));

        // The package leaves the package manager before the removal broadcast, for the same reason
        // as the install.
        shadowOf(launcher.getPackageManager()).removePackage("com.example.alpha");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.alpha");
        waitFor(() -> titleAt(launcher, 0, 0) == null);
        assertNull(titleAt(launcher, 0, 0));
        assertEquals(0, storedRows(launcher, "Alpha"));
        // Beta stays in its cell: the removal does not shift the icons that remain.
        assertEquals("Beta", titleAt(launcher, 1, 0));
    }

    /** The first page full (4 x 5): the new app's icon is on a new page. */
    @Test
    public void anAppInstalledWhenThePageIsFullTakesANewPage() throws InterruptedException {
        // Twenty apps fill the 4 x 5 grid of page 0 exactly, so the next app's first free cell is
        // (0, 0) of page index 1.
        HomeHost.installNumberedApps(20);
        Launcher launcher = HomeHost.start().get();
        HomeHost.installApps("Alpha");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.alpha");
        HomeHost.waitForTheModel();
        // Page index 1 exists only if the install added a page; without it this lookup finds no
        // screen and the test fails.
        CellLayout page = launcher.getWorkspace().getScreenWithId(launcher.getWorkspace().getScreenIdForPageIndex(1));
        assertEquals("Alpha", ((BubbleTextView) page.getChildAt(0, 0)).getText().toString());
    }

    /** Its launcher activity disabled (the system tells of a change, not a removal): its icon and row go. */
    @Test
    public void anAppDisabledWhileTheLauncherRunsLeaves() throws InterruptedException {
        // The returned components follow the order of the titles, so apps[0] is Alpha's.
        android.content.ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        // Alpha's package stays installed; only its launcher activity is disabled.
        launcher.getPackageManager().setComponentEnabledSetting(apps[0],
                android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        // A changed broadcast, not a removed one, must still take away both the icon and the row.
        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.alpha");
        HomeHost.waitForTheModel();
        assertNull(titleAt(launcher, 0, 0));
        assertEquals(0, storedRows(launcher, "Alpha"));
    }

    /** The drawer open while apps are installed, renamed and removed lists them as they are now. */
    @Test
    public void theOpenDrawerFollowsTheAppsInstalledRenamedAndRemoved() throws InterruptedException {
        android.content.ComponentName[] apps = HomeHost.installApps("Alpha", "Gamma");
        Launcher launcher = HomeHost.start().get();
        // The drawer is open before any change, so the checks test updates to a drawer already
        // shown.
        launcher.showAllApps(false, true);
        shadowOf(Looper.getMainLooper()).idle();

        HomeHost.installApps("Beta");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.beta");
        HomeHost.waitForTheModel();
        // drawerTitles reads cells in order, so the string also checks sorting: Beta lands between
        // Alpha and Gamma.
        assertEquals("Alpha Beta Gamma", drawerTitles(launcher));
        // addActivityIfNotPresent hands back Alpha's existing activity info; setting its label
        // renames the app without a reinstall, and Zeta then sorts last.
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(apps[0]).nonLocalizedLabel = "Zeta";
        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.alpha");
        HomeHost.waitForTheModel();
        assertEquals("Beta Gamma Zeta", drawerTitles(launcher));
        // Both the activity and the package are taken out so the model's query for Gamma finds
        // nothing.
        shadowOf(launcher.getPackageManager()).removeActivity(apps[1]);
        shadowOf(launcher.getPackageManager()).removePackage("com.example.gamma");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.gamma");
        HomeHost.waitForTheModel();
        assertEquals("Beta Zeta", drawerTitles(launcher));
    }

    /**
     * Joins the titles on the drawer's first page in reading order with single spaces; apps on
     * later drawer pages are not read.
     */
    private static String drawerTitles(Launcher launcher) {
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < page.getCountX() * page.getCountY(); i++) {
            // The flat index walks each row left to right: with 4 columns, i = 5 gives column 5 %
            // 4 = 1 and row 5 / 4 = 1.
            View icon = page.getChildAt(i % page.getCountX(), i / page.getCountX());
            if (icon != null) {
                // A space goes only before the second and later titles, so three apps give "Alpha
                // Beta Gamma" with no leading space.
                titles.append(titles.length() > 0 ? " " : "").append(((BubbleTextView) icon).getText());
            }
        }
        return titles.toString();
    }

    @Test
    public void anAppInstalledAgainShowsItsNewIcon() throws InterruptedException {
        android.content.ComponentName[] apps = HomeHost.installApps("Alpha");
        // The red icon is what the first install shows; the reinstall must replace it with the
        // green one set below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIcon(apps[0],
                new android.graphics.drawable.ColorDrawable(android.graphics.Color.RED));
        Launcher launcher = HomeHost.start().get();

        shadowOf(launcher.getPackageManager()).removePackage("com.example.alpha");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.alpha");
        HomeHost.waitForTheModel();
        // The reinstall keeps the same component, so apps[0] still names it.
        HomeHost.installApps("Alpha");
        shadowOf(launcher.getPackageManager()).addActivityIcon(apps[0],
                new android.graphics.drawable.ColorDrawable(android.graphics.Color.GREEN));
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.alpha");
        HomeHost.waitForTheModel();
        BubbleTextView icon = (BubbleTextView) launcher.getWorkspace()
                .getScreenWithId(launcher.getWorkspace().getScreenIdForPageIndex(0)).getChildAt(0, 0);
        // Index 1 of the compound drawables is the top one, where the icon sits above its title;
        // the centre pixel is sampled as a point inside the drawn color.
        android.graphics.Bitmap b = ((FastBitmapDrawable) icon.getCompoundDrawables()[1]).getBitmap();
        assertEquals(android.graphics.Color.GREEN, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
    }

    @Test
    public void anAppRemovedWhileItsIconIsDraggedEndsTheDrag() throws InterruptedException {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        View alpha = launcher.getWorkspace().getScreenWithId(launcher.getWorkspace().getScreenIdForPageIndex(0))
                .getChildAt(0, 0);
        // The long click starts a drag of Alpha's icon that is still held when the removal
        // arrives.
        alpha.performLongClick();

        shadowOf(launcher.getPackageManager()).removePackage("com.example.alpha");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.alpha");
        // The view loses its parent once the bind takes it off its page, which marks the removal
        // as bound.
        waitFor(() -> alpha.getParent() == null);
        // its drop would have had no page to take the icon from
        assertFalse(launcher.getDragController().isDragging());
    }

    /** A folder held in a drag that an uninstall leaves with one app turns back into it: the drag ends too. */
    @Test
    public void aFolderDraggedWhenAnUninstallLeavesItOneAppEndsTheDrag() throws InterruptedException {
        // The three apps take cells (0, 0), (1, 0) and (2, 0).
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        CellLayout page = (CellLayout) launcher.getWorkspace().getPageAt(0);
        // Dropping Alpha onto Beta's cell (1, 0) makes a folder of the two there.
        FolderTest.drag(launcher, page.getChildAt(0, 0), 1, 0);
        View folder = page.getChildAt(1, 0);
        assertTrue(folder instanceof FolderIcon);
        // The folder is held in a drag when Beta's uninstall leaves it with Alpha alone.
        folder.performLongClick();

        shadowOf(launcher.getPackageManager()).removePackage("com.example.beta");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.beta");
        // The folder view leaves the page when the single app takes its place.
        waitFor(() -> folder.getParent() == null);
        assertFalse(launcher.getDragController().isDragging());
    }

    @Test
    public void anAppRemovedWhileItIsDraggedFromTheDrawerGetsNoDesktopIcon() throws InterruptedException {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        launcher.showAllApps(false, true);
        shadowOf(Looper.getMainLooper()).idle();
        ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0).performLongClick();

        // The drag from the drawer started by the long click above is still held while Alpha is
        // removed.
        shadowOf(launcher.getPackageManager()).removeActivity(new android.content.ComponentName("com.example.alpha",
                "com.example.alpha.MainActivity"));
        shadowOf(launcher.getPackageManager()).removePackage("com.example.alpha");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.alpha");
        HomeHost.waitForTheModel();
        // Cell (3, 3) is away from the two icons in row 0; its centre is where the held icon is
        // let go.
        int[] cell = LauncherTest.cellCenter(launcher, 3, 3);
        LauncherTest.dragTo(launcher, cell[0], cell[1]);
        // Letting go of a removed app must store no row for it.
        assertEquals(0, storedRows(launcher, "Alpha"));
    }

    @Test
    public void anAppRenamedWhileItIsDraggedFromTheDrawerIsPlacedUnderItsNewName() throws InterruptedException {
        android.content.ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        launcher.showAllApps(false, true);
        shadowOf(Looper.getMainLooper()).idle();
        ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0).performLongClick();

        // Alpha is renamed and recolored while its drawer icon is held.
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(apps[0]).nonLocalizedLabel = "Alpha 2";
        shadowOf(launcher.getPackageManager()).addActivityIcon(apps[0],
                new android.graphics.drawable.ColorDrawable(android.graphics.Color.GREEN));
        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.alpha");
        HomeHost.waitForTheModel();
        int[] cell = LauncherTest.cellCenter(launcher, 2, 3);
        LauncherTest.dragTo(launcher, cell[0], cell[1]);
        assertEquals("Alpha 2", titleAt(launcher, 2, 3));
        // Two rows: the desktop icon at (0, 0) renamed by the update and the one just dropped.
        assertEquals(2, storedRows(launcher, "Alpha 2"));
        BubbleTextView icon = (BubbleTextView) launcher.getWorkspace()
                .getScreenWithId(launcher.getWorkspace().getScreenIdForPageIndex(0)).getChildAt(2, 3);
        android.graphics.Bitmap b = ((FastBitmapDrawable) icon.getCompoundDrawables()[1]).getBitmap();
        // The dropped icon takes the new green icon too, not only the new title.
        assertEquals(android.graphics.Color.GREEN, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
    }

    @Test
    public void aRemovalWhilePausedShowsOnResume() throws InterruptedException {
        HomeHost.installApps("Alpha", "Beta");
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        // From here changes arrive while the launcher is paused.
        controller.pause();

        shadowOf(launcher.getPackageManager()).removePackage("com.example.beta");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.beta");
        // The row goes while paused, before any bind.
        waitFor(() -> storedRows(launcher, "Beta") == 0);
        HomeHost.waitForTheModel();
        // The desktop still shows Beta, since the paused launcher has not applied the removal to
        // its views.
        assertEquals("Beta", titleAt(launcher, 1, 0));

        // Alpha removed and installed again meanwhile: its new icon and row outlast the removal bound on resume
        shadowOf(launcher.getPackageManager()).removeActivity(new android.content.ComponentName("com.example.alpha",
                "com.example.alpha.MainActivity"));
        shadowOf(launcher.getPackageManager()).removePackage("com.example.alpha");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.alpha");
        HomeHost.waitForTheModel();
        // Alpha comes back under the same component after its removal was handled.
        HomeHost.installApps("Alpha");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.alpha");
        HomeHost.waitForTheModel();

        // Resuming binds the changes held back while paused.
        controller.resume();
        // Beta's cell is empty now.
        assertNull(titleAt(launcher, 1, 0));
        assertEquals("Alpha", titleAt(launcher, 0, 0));
        // Alpha's newer icon and its single row outlast the older removal bound on resume.
        assertEquals(1, storedRows(launcher, "Alpha"));
    }

    @Test
    public void anAppInstalledAndUpdatedWhilePausedShowsItsNewIconOnResume() throws InterruptedException {
        HomeHost.installApps("Alpha");
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        // Both the install and the icon update arrive while paused.
        controller.pause();

        android.content.ComponentName beta = HomeHost.installApps("Beta")[0];
        shadowOf(launcher.getPackageManager()).addActivityIcon(beta,
                new android.graphics.drawable.ColorDrawable(android.graphics.Color.RED));
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.beta");
        HomeHost.waitForTheModel();
        shadowOf(launcher.getPackageManager()).addActivityIcon(beta,
                new android.graphics.drawable.ColorDrawable(android.graphics.Color.GREEN));
        // The changed broadcast carries the green icon after the red one from the install.
        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.beta");
        HomeHost.waitForTheModel();

        // On resume the icon must be the latest, green, not the red from the install.
        controller.resume();
        BubbleTextView icon = (BubbleTextView) launcher.getWorkspace()
                .getScreenWithId(launcher.getWorkspace().getScreenIdForPageIndex(0)).getChildAt(1, 0);
        android.graphics.Bitmap b = ((FastBitmapDrawable) icon.getCompoundDrawables()[1]).getBitmap();
        assertEquals(android.graphics.Color.GREEN, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
    }

    @Test
    public void theLaunchersOwnPackageChangingGivesItNoIcon() throws InterruptedException {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        // "set as default" switches the launcher's own HomeReset on and off; the system tells of the package change
        LauncherSetting.makeDefaultLauncherPre(launcher);
        // The broadcast names the launcher's own package.
        broadcast(Intent.ACTION_PACKAGE_CHANGED, launcher.getPackageName());
        HomeHost.waitForTheModel();
        // No launcher icon appears in the next free cell (1, 0), and no row under its app name is
        // stored.
        assertNull(titleAt(launcher, 1, 0));
        assertEquals(0, storedRows(launcher, launcher.getString(R.string.app_name)));
    }

    @Test
    public void anAppDisabledWhileTheLauncherWasNotRunningLeavesAtTheNextStart() {
        android.content.ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> controller = HomeHost.start();
        // Gamma's icon, renamed in the icon editor (itemType 1), leaves with its app too
        BubbleTextView gamma = (BubbleTextView) ((CellLayout) controller.get().getWorkspace().getPageAt(0)).getChildAt(2, 0);
        android.graphics.Bitmap icon = ((FastBitmapDrawable) gamma.getCompoundDrawables()[1]).getBitmap();
        // Opens the icon editor for Gamma's item id with its title, its bitmap for both icon
        // arguments and its component; the editor's intent is then taken as the next started
        // activity.
        com.welrovan.editlib.EditInfoActivity.start(controller.get(), ((ItemInfo) gamma.getTag()).id, "Gamma", icon, icon, apps[2], false, true);
        com.welrovan.editlib.EditInfoActivity edit = org.robolectric.Robolectric.buildActivity(
                com.welrovan.editlib.EditInfoActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        edit.titleEdit.setText("Diary");
        // Applying stores the title Diary for Gamma's item.
        edit.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher is destroyed so the disabling below happens with none running.
        controller.pause().stop().destroy();
        // no broadcast reaches a launcher that is not running
        for (int i : new int[]{0, 2}) {
            RuntimeEnvironment.getApplication().getPackageManager().setComponentEnabledSetting(apps[i],
                    android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        }

        // A fresh start has to compare the stored rows with the enabled activities by itself.
        Launcher launcher = HomeHost.start().get();
        assertNull(titleAt(launcher, 0, 0));
        assertEquals(0, storedRows(launcher, "Alpha"));
        assertEquals("Beta", titleAt(launcher, 1, 0));
        // Gamma's icon goes although its title is now Diary, so the match cannot rest on the
        // title.
        assertNull(titleAt(launcher, 2, 0));
        // Resets the editor's static externalDir so its value does not carry into later tests in
        // the same process.
        com.welrovan.editlib.EditInfoActivity.externalDir = null;
    }

    @Test
    public void anUpdatedAppTakesItsNewTitle() throws InterruptedException {
        android.content.ComponentName[] apps = HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();

        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(apps[0]).nonLocalizedLabel = "Alpha 2";
        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.alpha");
        waitFor(() -> "Alpha 2".equals(titleAt(launcher, 0, 0)));
        assertEquals("Alpha 2", titleAt(launcher, 0, 0));
        assertEquals(1, storedRows(launcher, "Alpha 2"));
    }

    @Test
    public void anUpdatedAppsNewIconShowsInTheToolbarsAppList() throws InterruptedException {
        android.content.ComponentName[] apps = HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        shadowOf(launcher.getPackageManager()).addActivityIcon(apps[0],
                new android.graphics.drawable.ColorDrawable(android.graphics.Color.GREEN));
        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.alpha");
        HomeHost.waitForTheModel();

        // The toolbar's app list is built after the update, so it reads the apps as the model now
        // holds them.
        com.veldedor.notificationtoolbar.NotificationToolbarMoreActivity screen = org.robolectric.Robolectric
                .buildActivity(com.veldedor.notificationtoolbar.NotificationToolbarMoreActivity.class).setup().get();
        // Alpha is found by its component, not by title or position in the list.
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            AppInfo app = (AppInfo) screen.adapter.getItem(i);
            if (apps[0].equals(app.componentName)) {
                android.graphics.Bitmap b = app.iconBitmap;
                assertEquals(android.graphics.Color.GREEN, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
                // Returns on the first match.
                return;
            }
        }
        // Reached only when no entry has Alpha's component.
        throw new AssertionError("Alpha is not listed");
    }

    @Test
    public void anAppRenamedWhileHiddenShowsItsNewTitleWhenShownAgain() throws InterruptedException {
        android.content.ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        // One run and destroy before hiding, so the next start loads with Beta already hidden.
        HomeHost.start().pause().stop().destroy();
        HomeHost.hide(apps[1]);
        Launcher launcher = HomeHost.start().get();
        // Hidden Beta has no icon at (1, 0).
        assertNull(titleAt(launcher, 1, 0));

        // Beta is renamed while it is hidden.
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(apps[1]).nonLocalizedLabel = "Beta 2";
        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.beta");
        HomeHost.waitForTheModel();
        // "[]" is an empty JSON list, which leaves no app hidden.
        com.veldedor.launcher.setting.data.SettingData.setHideAppsJson(launcher, "[]", false);
        // A fresh launcher reads the result, and the shown icon must carry the name given while
        // hidden.
        assertEquals("Beta 2", titleAt(HomeHost.start().get(), 1, 0));
    }

    @Test
    public void anAppShownAgainTakesItsNewTitleWhenRenamed() throws InterruptedException {
        android.content.ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        // Here Beta is hidden before the first run and shown again before the second.
        HomeHost.hide(apps[1]);
        HomeHost.start().pause().stop().destroy();
        com.veldedor.launcher.setting.data.SettingData.setHideAppsJson(RuntimeEnvironment.getApplication(), "[]", false);
        Launcher launcher = HomeHost.start().get();
        assertEquals("Beta", titleAt(launcher, 1, 0));

        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(apps[1]).nonLocalizedLabel = "Beta 2";
        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.beta");
        HomeHost.waitForTheModel();
        // The renamed title reaches an icon that was hidden earlier and is shown now.
        assertEquals("Beta 2", titleAt(launcher, 1, 0));
    }

    @Test
    public void aHiddenAppUninstalledGivesItsCellToTheNextAppInstalled() throws InterruptedException {
        android.content.ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        HomeHost.start().pause().stop().destroy();
        HomeHost.hide(apps[1]);
        Launcher launcher = HomeHost.start().get();

        // Both the activity and the package of hidden Beta are removed.
        shadowOf(launcher.getPackageManager()).removeActivity(apps[1]);
        shadowOf(launcher.getPackageManager()).removePackage("com.example.beta");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.beta");
        HomeHost.waitForTheModel();
        // Uninstalling a hidden app deletes its row.
        assertEquals(0, storedRows(launcher, "Beta"));
        HomeHost.installApps("Delta");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.delta");
        HomeHost.waitForTheModel();
        // Delta takes the cell (1, 0) freed by Beta.
        assertEquals("Delta", titleAt(launcher, 1, 0));
        // installed again, it is still hidden
        HomeHost.installApps("Beta");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.beta");
        HomeHost.waitForTheModel();
        // Still no row, since Beta stays on the hidden list through the reinstall.
        assertEquals(0, storedRows(launcher, "Beta"));
    }

    /** Shown again while the launcher is away and changed meanwhile: its kept row comes back, no second one is made. */
    @Test
    public void anAppShownAgainAndChangedBeforeTheLauncherIsBackKeepsItsOneIcon() throws InterruptedException {
        android.content.ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        HomeHost.start().pause().stop().destroy();
        HomeHost.hide(apps[1]);
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        // The launcher is paused before Beta is shown again.
        controller.pause();
        com.veldedor.launcher.setting.data.SettingData.setHideAppsJson(launcher, "[]", false);
        // The changed broadcast comes while Beta is shown again but the launcher is not back.
        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.beta");
        HomeHost.waitForTheModel();
        // Exactly one row: Beta's kept row is reused and no second is made.
        assertEquals(1, storedRows(launcher, "Beta"));
    }
}
