package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Process;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TidyWorkspaceTest {

    private static void place(Launcher launcher, String title, long screen, int x, int y) {
        ContentValues values = new ContentValues();
        values.put("screen", screen);
        values.put("cellX", x);
        values.put("cellY", y);
        launcher.getContentResolver().update(LauncherSettings$Favorites.CONTENT_URI, values, "title = ?",
                new String[]{title});
    }

    private static String cell(Launcher launcher, String title) {
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI,
                new String[]{"screen", "cellX", "cellY"}, "title = ?", new String[]{title}, null)) {
            c.moveToNext();
            return c.getLong(0) + " " + c.getInt(1) + " " + c.getInt(2);
        }
    }

    private static String label(Launcher launcher, long screen, int x, int y) {
        BubbleTextView icon = (BubbleTextView) launcher.getWorkspace().getScreenWithId(screen).getChildAt(x, y);
        return icon == null ? null : icon.getText().toString();
    }

    /** Adds launcher widget 8100 at (x, y) of the page, spanX x 2 cells wide. */
    private static void widget(Launcher launcher, long screen, int x, int y, int spanX) {
        ContentValues values = new ContentValues();
        values.put("_id", LauncherAppState.getLauncherProvider().generateNewItemId());
        values.put("itemType", 5);
        values.put("appWidgetId", 8100);
        values.put("container", -100);
        values.put("screen", screen);
        values.put("cellX", x);
        values.put("cellY", y);
        values.put("spanX", spanX);
        values.put("spanY", 2);
        launcher.getContentResolver().insert(LauncherSettings$Favorites.CONTENT_URI, values);
    }

    private static String[] labels(int count) {
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = String.format("App %02d", i);
        }
        return labels;
    }

    /** Stores the apps as opened once each, as the drawer's order by use holds them. */
    private static void used(Launcher launcher, String... titles) {
        try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(
                launcher.getDatabasePath("drawer_favorite.db"), null)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS favorite (package TEXT PRIMARY KEY, count INTEGER)");
            db.setVersion(1);
            for (String title : titles) {
                db.execSQL("INSERT INTO favorite VALUES (?, 1)", new Object[]{"com.example." + title.toLowerCase().replace(' ', '_')});
            }
        }
    }

    /** Runs the tidy as the setting does and waits for it to end the process, its last step. */
    private static void tidy(Launcher launcher) throws InterruptedException {
        tidy(launcher, false);
    }

    private static void tidy(Launcher launcher, boolean withRarely) throws InterruptedException {
        ShadowProcess.reset();
        Launcher.applyTidyIconSetting(launcher, withRarely);
        for (int i = 0; i < 200 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(20);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void tidyPacksTheIconsOfTheNextPagesWithoutGaps() throws InterruptedException {
        HomeHost.installApps("Alpha", "Beta", "Gamma", "Delta");
        ActivityController<Launcher> first = HomeHost.start();
        Launcher launcher = first.get();
        long home = launcher.getWorkspace().getScreenIdForPageIndex(0);
        long next = home + 1;
        LauncherAppState.updateWorkspaceScreenOrder(launcher, Arrays.asList(home, next));
        // page 0 keeps a hole: it is the anchor and stays as it is; page 1 has gaps
        place(launcher, "Beta", home, 2, 1);
        place(launcher, "Gamma", next, 3, 2);
        place(launcher, "Delta", next, 1, 3);
        first.pause().stop().destroy();
        ActivityController<Launcher> second = HomeHost.start();
        launcher = second.get();
        assertEquals("Gamma", label(launcher, next, 3, 2));

        tidy(launcher);
        assertEquals(next + " 0 0", cell(launcher, "Delta"));
        assertEquals(next + " 1 0", cell(launcher, "Gamma"));
        assertEquals(home + " 2 1", cell(launcher, "Beta"));

        second.pause().stop().destroy();
        launcher = HomeHost.start().get();
        assertEquals("Delta", label(launcher, next, 0, 0));
        assertEquals("Gamma", label(launcher, next, 1, 0));
        assertNull(label(launcher, next, 3, 2));
        assertEquals("Beta", label(launcher, home, 2, 1));
    }

    @Test
    public void aFolderInTheDockLeavesNoGapInThePageOfTheSameNumber() throws InterruptedException {
        HomeHost.installApps("Alpha", "Beta", "Gamma", "Delta", "Epsilon", "Zeta");
        ActivityController<Launcher> first = HomeHost.start();
        Launcher launcher = first.get();
        long home = launcher.getWorkspace().getScreenIdForPageIndex(0);
        long next = home + 1;
        LauncherAppState.updateWorkspaceScreenOrder(launcher, Arrays.asList(home, next));
        // a dock item's screen is its place in the dock: this folder's row reads screen next, cell (next, 0)
        FolderInfo folder = new FolderInfo();
        LauncherAppState.addItemToDatabase(launcher, folder, -101L, next, (int) next, 0);
        ContentValues values = new ContentValues();
        values.put("container", folder.id);
        launcher.getContentResolver().update(LauncherSettings$Favorites.CONTENT_URI, values,
                "title IN ('Epsilon', 'Zeta')", null);
        place(launcher, "Beta", next, 3, 3);
        place(launcher, "Gamma", next, 1, 2);
        place(launcher, "Delta", next, 0, 4);
        first.pause().stop().destroy();
        launcher = HomeHost.start().get();

        tidy(launcher);
        assertEquals(next + " 0 0", cell(launcher, "Beta"));
        assertEquals(next + " 1 0", cell(launcher, "Delta"));
        assertEquals(next + " 2 0", cell(launcher, "Gamma"));
    }

    @Test
    public void aWidgetOnALaterPageStaysAndTheAppsGoRoundIt() throws InterruptedException {
        // 35 apps: page 0 full, 15 on page 1 (App 27 .. App 9 in name order); a 2 x 2 launcher widget (8100) at
        // (2, 2) of page 1 leaves them 16 cells
        HomeHost.installNumberedApps(35);
        ActivityController<Launcher> first = HomeHost.start();
        Launcher launcher = first.get();
        long next = launcher.getWorkspace().getScreenIdForPageIndex(1);
        widget(launcher, next, 2, 2, 2);
        first.pause().stop().destroy();
        launcher = HomeHost.start().get();

        tidy(launcher);
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI,
                new String[]{"screen", "cellX", "cellY"}, "itemType = 5", null, null)) {
            c.moveToNext();
            assertEquals(next + " 2 2", c.getLong(0) + " " + c.getInt(1) + " " + c.getInt(2));
        }
        // the 11th and 12th go round the widget's first row, the 13th and 14th its second
        assertEquals(next + " 0 3", cell(launcher, "App 5"));
        assertEquals(next + " 0 4", cell(launcher, "App 7"));
    }

    @Test
    public void tidyRunningOnToAPageThatExistsKeepsItOnePage() throws InterruptedException {
        // 45 apps: pages 0 and 1 full (4 x 5), 5 on page 2; the 25 of pages 1 and 2 fill page 1
        // and run on to page 2, whose screen row the tidy-up adds again
        HomeHost.installNumberedApps(45);
        ActivityController<Launcher> first = HomeHost.start();
        Launcher launcher = first.get();
        assertEquals(3, launcher.getWorkspace().getChildCount());
        tidy(launcher);
        first.pause().stop().destroy();
        launcher = HomeHost.start().get();
        assertEquals(3, launcher.getWorkspace().getChildCount());
    }

    @Test
    public void tidyWithoutRarelyUsedTakesApartTheFolderOnTheFirstPage() throws InterruptedException {
        // 23 apps: App 0 moves from page 0 to page 1, where the tidy puts it, App 7, App 8 and App 9 in "Rarely used"
        HomeHost.installNumberedApps(23);
        ActivityController<Launcher> first = HomeHost.start();
        Launcher launcher = first.get();
        String[] hole = cell(launcher, "App 0").split(" ");
        long next = launcher.getWorkspace().getScreenIdForPageIndex(1);
        place(launcher, "App 0", next, 3, 4);
        first.pause().stop().destroy();
        ActivityController<Launcher> second = HomeHost.start();
        tidy(second.get(), true);
        second.pause().stop().destroy();
        // the user drags the folder to the first page, into App 0's old cell
        ActivityController<Launcher> third = HomeHost.start();
        launcher = third.get();
        place(launcher, "Rarely used", Long.parseLong(hole[0]), Integer.parseInt(hole[1]), Integer.parseInt(hole[2]));
        third.pause().stop().destroy();
        launcher = HomeHost.start().get();
        tidy(launcher, false);
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI,
                new String[]{"_id"}, "container = -100", null, null)) {
            assertEquals(23, c.getCount());
        }
        // laid out after the later pages' folders, not added again as a new app in the first free cell
        assertEquals(next + " 0 0", cell(HomeHost.start().get(), "App 0"));
    }

    @Test
    public void theRarelyUsedFolderGoesRoundAWidget() throws InterruptedException {
        // page 1: the 10 used apps App 20 .. App 29 in cells 0 to 9, a 2 x 2 widget at (2, 2), App 19 at (3, 4),
        // which leaves a hole on page 0
        String[] labels = labels(30);
        HomeHost.installApps(labels);
        ActivityController<Launcher> first = HomeHost.start();
        Launcher launcher = first.get();
        long next = launcher.getWorkspace().getScreenIdForPageIndex(1);
        place(launcher, "App 19", next, 3, 4);
        widget(launcher, next, 2, 2, 2);
        used(launcher, Arrays.copyOfRange(labels, 20, 30));
        first.pause().stop().destroy();
        ActivityController<Launcher> second = HomeHost.start();
        tidy(second.get(), true);
        second.pause().stop().destroy();
        launcher = HomeHost.start().get();
        assertEquals(next + " 0 3", cell(launcher, "Rarely used"));
        assertTrue(launcher.getWorkspace().getScreenWithId(next).getChildAt(0, 3) instanceof FolderIcon);
    }
}
