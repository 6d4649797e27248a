package com.veldedor.launcher.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veldedor.launcher.ABCChoseAppsActivity;

import com.veldedor.launcher.BubbleTextView;
import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.DrawerTest;
import com.veldedor.launcher.FolderIcon;
import com.veldedor.launcher.FolderTest;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HiddenAppsLeaveTest {
    private static List<String> desktopLabels(Launcher launcher) {
        CellLayout page = (CellLayout) launcher.getWorkspace().getPageAt(0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < page.getCountX(); i++) {
            if (page.getChildAt(i, 0) != null) {
                labels.add(((BubbleTextView) page.getChildAt(i, 0)).getText().toString());
            }
        }
        return labels;
    }

    /** Makes the change while the launcher is paused (in settings), then brings it back on screen. */
    private static void whilePaused(ActivityController<Launcher> controller, Runnable change) {
        controller.pause();
        change.run();
        controller.resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void hiddenAppsLeaveTheDesktopAndTheDrawerAndComeBack() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> first = HomeHost.start();
        assertEquals(List.of("Alpha", "Beta", "Gamma"), desktopLabels(first.get()));
        first.pause().stop().destroy();

        // pick Beta in the chooser; its JSON result is what request 33 stores
        ABCChoseAppsActivity.startActivityForJsonResult(first.get(), SettingData.getHideAppsJson(first.get()), "Hide", 33);
        Intent start = shadowOf(first.get()).getNextStartedActivity();
        ABCChoseAppsActivity chooser = Robolectric.buildActivity(ABCChoseAppsActivity.class, start).setup().get();
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(3, list.getCount());
        list.setItemChecked(1, true);
        ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        SettingData.setHideAppsJson(first.get(), shadowOf(chooser).getResultIntent().getStringExtra("intent_key_apps"), false);
        ActivityController<Launcher> hidden = HomeHost.start();
        assertEquals(List.of("Alpha", "Gamma"), desktopLabels(hidden.get()));
        hidden.get().showAllApps(false, true);
        assertEquals(List.of("Alpha", "Gamma"), DrawerTest.drawerLabels(hidden.get()));
        hidden.pause().stop().destroy();

        SettingData.setHideAppsJson(first.get(), "[]", false);
        assertEquals(List.of("Alpha", "Beta", "Gamma"), desktopLabels(HomeHost.start().get()));
    }

    /** The chooser turned half-way: the apps ticked so far stay ticked, also with an app installed meanwhile listed above them, and OK returns them. */
    @Test
    public void theChoosersTicksStayWhenItIsTurned() {
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        ABCChoseAppsActivity.startActivityForJsonResult(launcher, "[]", "Hide", 33);
        ActivityController<ABCChoseAppsActivity> controller =
                Robolectric.buildActivity(ABCChoseAppsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        ViewGroup layout = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) layout.getChildAt(0)).performItemClick(null, 1, 0); // Beta
        HomeHost.installApps("Aaron");
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange().visible(); // shown, as the user sees it before OK
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ABCChoseAppsActivity chooser = controller.get();
        layout = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick(); // OK
        assertEquals("[{\"cn\":\"com.example.beta/com.example.beta.MainActivity\",\"user\":0}]",
                shadowOf(chooser).getResultIntent().getStringExtra("intent_key_apps"));
    }

    /** The drawer folders' chooser (drawer settings, a Prime entry) offers no hidden app: one picked showed, and opened, in the drawer. */
    @Test
    public void theDrawerFoldersChooserLeavesTheHiddenAppsOut() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        HomeHost.hide(apps[1]);
        com.veldedor.launcher.ABCDrawerPrefActivity drawer = Robolectric.setupActivity(com.veldedor.launcher.ABCDrawerPrefActivity.class);
        com.android.wallpaper.module.WallpaperUtils2.setPurchased(drawer);
        com.veldedor.launcher.LauncherSettingTest.tap(drawer, "pref_drawer_folders");
        ABCChoseAppsActivity chooser = Robolectric.buildActivity(ABCChoseAppsActivity.class,
                shadowOf(drawer).getNextStartedActivityForResult().intent).setup().get();
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(2, list.getCount());
        assertEquals(List.of("Alpha", "Gamma"), List.of(list.getItemAtPosition(0).toString(), list.getItemAtPosition(1).toString()));
    }

    /** A new app leaves the cell a hidden app keeps, so the hidden app has it to itself when shown again. */
    @Test
    public void aNewAppLeavesTheCellOfAHiddenApp() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        HomeHost.hide(apps[1]);
        HomeHost.installApps("Delta");
        assertEquals(List.of("Alpha", "Gamma", "Delta"), desktopLabels(HomeHost.start().get()));
        SettingData.setHideAppsJson(launcher, "[]", false);
        assertEquals(List.of("Alpha", "Beta", "Gamma", "Delta"), desktopLabels(HomeHost.start().get()));
    }

    /** Apps hidden, then shown again, while the launcher runs: its desktop follows when it is back on screen. */
    @Test
    public void appsHiddenWhileTheLauncherRunsLeaveTheDesktopWhenItIsBack() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> controller = HomeHost.start();
        whilePaused(controller, () -> HomeHost.hide(apps[1]));
        assertEquals(List.of("Alpha", "Gamma"), desktopLabels(controller.get()));

        whilePaused(controller, () -> SettingData.setHideAppsJson(controller.get(), "[]", false));
        assertEquals(List.of("Alpha", "Beta", "Gamma"), desktopLabels(controller.get()));
    }

    /** An app (placed before the hidden one) dropped in the cell that a hidden app keeps makes way when the hidden app comes back. */
    @Test
    public void anAppDroppedInTheCellOfAHiddenAppMakesWayWhenItComesBack() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        HomeHost.start().pause().stop().destroy();
        HomeHost.hide(apps[1]);
        ActivityController<Launcher> controller = HomeHost.start();
        CellLayout page = (CellLayout) controller.get().getWorkspace().getPageAt(0);
        FolderTest.drag(controller.get(), page.getChildAt(0, 0), 1, 0);
        assertEquals(List.of("Alpha", "Gamma"), desktopLabels(controller.get()));

        whilePaused(controller, () -> SettingData.setHideAppsJson(controller.get(), "[]", false));
        assertEquals(List.of("Alpha", "Beta", "Gamma"), desktopLabels(controller.get()));
    }

    /** A folder made in the cell that a hidden app keeps makes way too when the hidden app comes back. */
    @Test
    public void aFolderMadeInTheCellOfAHiddenAppMakesWayWhenItComesBack() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma", "Delta");
        HomeHost.start().pause().stop().destroy();
        HomeHost.hide(apps[1]);
        ActivityController<Launcher> controller = HomeHost.start();
        CellLayout page = (CellLayout) controller.get().getWorkspace().getPageAt(0);
        FolderTest.drag(controller.get(), page.getChildAt(2, 0), 1, 0);
        FolderTest.drag(controller.get(), page.getChildAt(3, 0), 1, 0);
        assertTrue(page.getChildAt(1, 0) instanceof FolderIcon);

        whilePaused(controller, () -> SettingData.setHideAppsJson(controller.get(), "[]", false));
        page = (CellLayout) controller.get().getWorkspace().getPageAt(0);
        assertEquals("Beta", ((BubbleTextView) page.getChildAt(1, 0)).getText().toString());
        java.util.Set<String> cells = new java.util.HashSet<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) page.getChildAt(i).getLayoutParams();
            cells.add(lp.cellX + "," + lp.cellY);
        }
        assertEquals(3, page.getChildCount());
        assertEquals(3, cells.size());
    }

    /** A folder whose apps are all hidden leaves the desktop with them and comes back with them; once they are gone, it goes. */
    @Test
    public void aFolderWithNoAppToShowLeavesTheDesktop() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> controller = HomeHost.start();
        FolderTest.drag(controller.get(), ((CellLayout) controller.get().getWorkspace().getPageAt(0)).getChildAt(0, 0), 1, 0);
        String both = "[{\"cn\":\"" + apps[0].flattenToString() + "\",\"user\":0},{\"cn\":\"" + apps[1].flattenToString() + "\",\"user\":0}]";
        whilePaused(controller, () -> SettingData.setHideAppsJson(controller.get(), both, false));
        assertEquals(List.of("Gamma"), desktopLabels(controller.get()));

        whilePaused(controller, () -> SettingData.setHideAppsJson(controller.get(), "[]", false));
        FolderIcon folder = (FolderIcon) ((CellLayout) controller.get().getWorkspace().getPageAt(0)).getChildAt(1, 0);
        assertEquals(2, folder.mInfo.contents.size());

        // both uninstalled while no launcher ran: the folder's row goes with theirs
        controller.pause().stop().destroy();
        for (ComponentName app : new ComponentName[]{apps[0], apps[1]}) {
            shadowOf(controller.get().getPackageManager()).removeActivity(app);
            shadowOf(controller.get().getPackageManager()).removePackage(app.getPackageName());
        }
        assertEquals(List.of("Gamma"), desktopLabels(HomeHost.start().get()));
        try (android.database.Cursor rows = controller.get().getContentResolver().query(
                com.veldedor.launcher.LauncherSettings$Favorites.CONTENT_URI, null, "itemType = 2", null, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    /** A drawer folder's hidden app leaves it; with all its apps hidden the folder leaves the drawer; shown again, they are back in it. */
    @Test
    public void aDrawerFolderWithNoAppToShowLeavesTheDrawer() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> controller = HomeHost.start();
        controller.get().sendBroadcast(new Intent("com.veldedor.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT").setPackage(
                controller.get().getPackageName()).putParcelableArrayListExtra("intent_key_apps", new ArrayList<>(List.of(apps[1], apps[2]))));
        whilePaused(controller, () -> HomeHost.hide(apps[1]));
        controller.get().showAllApps(false, true);
        CellLayout page = (CellLayout) controller.get().mAppsCustomizeContent.getPageAt(0);
        assertEquals("Gamma", ((FolderIcon) page.getChildAt(0, 0)).mInfo.contents.get(0).title.toString());
        assertEquals(2, page.getChildCount());

        String both = "[{\"cn\":\"" + apps[1].flattenToString() + "\",\"user\":0},{\"cn\":\"" + apps[2].flattenToString() + "\",\"user\":0}]";
        whilePaused(controller, () -> SettingData.setHideAppsJson(controller.get(), both, false));
        controller.get().showAllApps(false, true);
        assertEquals(List.of("Alpha"), DrawerTest.drawerLabels(controller.get()));

        whilePaused(controller, () -> SettingData.setHideAppsJson(controller.get(), "[]", false));
        controller.get().showAllApps(false, true);
        page = (CellLayout) controller.get().mAppsCustomizeContent.getPageAt(0);
        assertEquals(2, ((FolderIcon) page.getChildAt(0, 0)).mInfo.contents.size());
        com.veldedor.launcher.LauncherModel.sAppsFolders.clear();
    }

    /**
     * A hidden app's folder-mate dragged out, so the folder goes; after a restart a new folder is made (it may take the
     * old folder's id). Shown again, the hidden app comes back on the desktop, not in the new folder.
     */
    @Test
    public void aHiddenAppWhoseFolderWentStaysOutOfAFolderMadeAfterARestart() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma", "Delta");
        ActivityController<Launcher> controller = HomeHost.start();
        FolderTest.drag(controller.get(), ((CellLayout) controller.get().getWorkspace().getPageAt(0)).getChildAt(0, 0), 1, 0);
        whilePaused(controller, () -> HomeHost.hide(apps[0]));
        ((FolderIcon) ((CellLayout) controller.get().getWorkspace().getPageAt(0)).getChildAt(1, 0)).performClick();
        FolderTest.drag(controller.get(), controller.get().getOpenFolder().mContent.getChildAt(0, 0), 3, 3);
        controller.pause().stop().destroy();

        // a new process: the favorites provider counts its ids again from the rows it holds
        Robolectric.setupContentProvider(com.veldedor.launcher.LauncherProvider.class, "com.veldedor.launcher.settings");
        ActivityController<Launcher> restarted = HomeHost.start();
        CellLayout page = (CellLayout) restarted.get().getWorkspace().getPageAt(0);
        FolderTest.drag(restarted.get(), page.getChildAt(2, 0), 3, 0);
        whilePaused(restarted, () -> SettingData.setHideAppsJson(restarted.get(), "[]", false));
        page = (CellLayout) restarted.get().getWorkspace().getPageAt(0);
        assertEquals(2, ((FolderIcon) page.getChildAt(3, 0)).mInfo.contents.size());
        assertEquals("Alpha", ((BubbleTextView) page.getChildAt(0, 0)).getText().toString());
    }

    /** A hidden app tapped on the hidden apps screen opens; one gone since the screen read its list says so. */
    @Test
    public void aHiddenAppGoneSinceTheScreenOpenedSaysSoWhenTapped() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        HomeHost.hide(apps[1]);
        HideAppsShowActivity screen = Robolectric.buildActivity(HideAppsShowActivity.class).setup().get();
        android.view.View beta = ((ViewGroup) screen.mAppsView.getPageAt(0)).getChildAt(0);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        beta.performClick();
        assertEquals(apps[1], shadowOf(screen).getNextStartedActivity().getComponent());

        shadowOf(screen.getPackageManager()).removeActivity(apps[1]);
        beta.performClick();
        assertEquals(screen.getString(com.veldedor.launcher.R.string.activity_not_found),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** 17 hidden apps, more than a 4 x 4 page holds: the hidden apps screen shows all, in the order hidden, the 17th on page 2. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void hiddenAppsBeyondAPageGoOnTheNextPage() {
        List<String> labels = hideSeventeenApps();
        HideAppsShowActivity screen = Robolectric.buildActivity(HideAppsShowActivity.class).setup().get();
        assertEquals(2, screen.mAppsView.getPageCount());
        List<String> shown = new ArrayList<>();
        for (int page = 0; page < 2; page++) {
            ViewGroup cells = (ViewGroup) screen.mAppsView.getPageAt(page);
            for (int i = 0; i < cells.getChildCount(); i++) {
                shown.add(((android.widget.TextView) cells.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(labels, shown);
    }

    /** 17 apps hidden (App 1 to App 17), in that order; their labels. */
    private static List<String> hideSeventeenApps() {
        List<String> labels = new ArrayList<>();
        List<com.veldedor.launcher.hideapps.App> hidden = new ArrayList<>();
        for (int i = 1; i <= 17; i++) {
            labels.add("App " + i);
            com.veldedor.launcher.hideapps.App app = new com.veldedor.launcher.hideapps.App();
            app.setComponentName(HomeHost.installApps("App " + i)[0].flattenToString());
            app.setUserHandle(com.veldedor.launcher.compat.UserHandleCompat.myUserHandle().hashCode());
            hidden.add(app);
        }
        SettingData.setHideAppsJson(RuntimeEnvironment.getApplication(), new com.google.gson.Gson().toJson(hidden), false);
        return labels;
    }

    /** The hidden apps screen turned to its second page, then made again (the phone turned): the second page still shows. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theHiddenAppsPageOnShowIsKeptWhenTheScreenIsMadeAgain() {
        hideSeventeenApps();
        ActivityController<HideAppsShowActivity> screen = Robolectric.buildActivity(HideAppsShowActivity.class).setup();
        screen.get().mAppsView.snapToPage(1);

        screen.recreate();
        assertEquals(1, screen.get().mAppsView.getCurrentPage());
    }

    /** An app renamed in the icon editor (from the drawer), then hidden: the hidden apps screen shows it by that name. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anAppRenamedInTheIconEditorIsShownByThatNameWhenHidden() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        com.welrovan.editlib.EditInfoActivity edit = com.welrovan.editlib.EditInfoActivityTest.editFromTheDrawer(HomeHost.start().get(), 0);
        edit.titleEdit.setText("Diary");
        edit.applyButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HomeHost.hide(apps[0]);
        HideAppsShowActivity screen = Robolectric.buildActivity(HideAppsShowActivity.class).setup().get();
        assertEquals("Diary", ((android.widget.TextView) ((ViewGroup) screen.mAppsView.getPageAt(0)).getChildAt(0)).getText().toString());
        com.welrovan.editlib.EditInfoActivity.externalDir = null;
    }
}
