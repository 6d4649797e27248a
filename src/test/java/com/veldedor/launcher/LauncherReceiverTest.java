/*
 * Sends the launcher's own broadcasts to a running Launcher and checks what changes afterwards:
 * the drawer, desktop pages, database rows, started activities, the control centre panel, icon
 * themes and label colours. The send helper limits each intent to the app's package and idles the
 * main looper for a second, so the receiver and the work it posts or animates finish before the
 * assertions. Tests that change shared values such as SDK_INT, the iOS flavour flag or the static
 * drawer-folder map put them back in finally or in the @After method. Work done on other threads
 * is awaited with HomeHost.waitFor or a sleep loop.
 */
package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.welrovan.controlcenter.ControlCenterPanel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The launcher's receiver (Launcher$4), registered by the running Launcher, as the app's broadcasts reach it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherReceiverTest {

    private static void send(Launcher launcher, Intent intent) {
        // setPackage limits delivery to receivers in the launcher's own package.
        launcher.sendBroadcast(intent.setPackage(launcher.getPackageName()));
        // A full second, rather than a plain idle, also runs delayed posts and animation steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void drawerActionOpensTheDrawer() {
        // Installed out of order, so the drawer's alphabetical sort shows in the result.
        HomeHost.installApps("Beta", "Alpha");
        Launcher launcher = HomeHost.start().get();
        // The drawer view is only built when the drawer first opens.
        assertNull(launcher.mAppsCustomizeTabHost);

        send(launcher, new Intent("com.veldedor.launcher.ACTION_ALL_APPS"));
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(List.of("Alpha", "Beta"), DrawerTest.drawerLabels(launcher));
    }

    @Test
    public void belowAndroid13TheLauncherStartsAndHearsTheAppsBroadcasts() throws Exception {
        // There androidx core guards a not-exported receiver with the app's own signature permission, which a device
        // grants at install to the app that declares it and asks for it.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Grants each permission the app both declares and requests, as the comment above
        // describes. A missing permissions array counts as empty.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        for (PermissionInfo declared : info.permissions == null ? new PermissionInfo[0] : info.permissions) {
            if (List.of(info.requestedPermissions).contains(declared.name)) {
                shadowOf(app).grantPermissions(declared.name);
            }
        }
        int sdk = Build.VERSION.SDK_INT;
        // Pretends to run on API 32, so the launcher registers its receiver the way it does below
        // Android 13. The real value is restored in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            Launcher launcher = HomeHost.start().get();
            send(launcher, new Intent("com.veldedor.launcher.ACTION_ALL_APPS"));
            assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void controlCenterActionsFollowTheFlavour() {
        Launcher launcher = HomeHost.start().get();
        // This flavour has the floating trigger, not the panel: the open action leaves the desktop as it is.
        send(launcher, new Intent("com.veldedor.launcher.open_control_center"));
        // With the floating-trigger flavour, no panel view is added.
        assertNull(launcher.findViewById(R.id.control_center_panel));

        // The panel's own settings entry opens the launcher settings at the control centre.
        send(launcher, new Intent("com.veldedor.launcher.open_control_center_setting"));
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LauncherSetting.class.getName(), settings.getComponent().getClassName());
        assertEquals("pref_control_center", settings.getStringExtra(LauncherSetting.EXTRA_KEY));
        assertTrue(settings.getBooleanExtra(LauncherSetting.EXTRA_IS_CONTROL_SETTING, false));
    }

    @Test
    public void iosFlavourOpensThePanelOverABlurAndTakesItAway() {
        // The flavour flag is static, so the saved value goes back in finally.
        boolean flavour = Utilities.IS_IOS_LAUNCHER;
        Utilities.IS_IOS_LAUNCHER = true;
        try {
            Launcher launcher = HomeHost.start().get();
            int desktopViews = launcher.getDragLayer().getChildCount();
            send(launcher, new Intent("com.veldedor.launcher.open_control_center"));
            ControlCenterPanel panel = launcher.findViewById(R.id.control_center_panel);
            assertNotNull(panel);
            // The panel is still running its entry animation after the send.
            assertTrue(panel.isAnimatingIn);
            // the blur and the panel over the desktop
            assertEquals(desktopViews + 2, launcher.getDragLayer().getChildCount());

            send(launcher, new Intent("com.veldedor.launcher.remove_control_center_panel"));
            assertNull(launcher.findViewById(R.id.control_center_panel));
            // Removal takes both added views away, the blur and the panel.
            assertEquals(desktopViews, launcher.getDragLayer().getChildCount());

            // Back over the panel takes it away too (the panel's own Back: collapse, else dismiss)
            send(launcher, new Intent("com.veldedor.launcher.open_control_center"));
            launcher.onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(launcher.findViewById(R.id.control_center_panel));
        } finally {
            Utilities.IS_IOS_LAUNCHER = flavour;
        }
    }

    @Test
    public void sendToDesktopPutsTheAppAtTheNextFreeCell() {
        // the first page full (4 x 5): the app goes to the first cell of a new page
        ComponentName[] apps = HomeHost.installNumberedApps(20);
        Launcher launcher = HomeHost.start().get();
        int before = launcher.mWorkspace.getChildCount();

        // as the search page's app menu sends it (AssetDecoder code 100)
        send(launcher, new Intent(launcher.getPackageName() + ".ACTION_SEND_TO_DESKTOP")
                .putExtra("componentName", apps[0].toString()));
        List<ItemInfo> copies = new ArrayList<>();
        // Passing false and returning false visits every item on the desktop. Here it collects
        // each item whose intent targets apps[0].
        launcher.mWorkspace.mapOverItems(false, (info, view, parent) -> {
            if (info.intent != null && apps[0].equals(info.intent.getComponent())) {
                copies.add(info);
            }
            return false;
        });
        // Two items: the original icon and the new one the broadcast added.
        assertEquals(2, copies.size());
        // The copy opened one new page.
        assertEquals(before + 1, launcher.mWorkspace.getChildCount());
        // The database also holds both rows, matched by package name inside the stored intent.
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI, null,
                "intent LIKE ?", new String[]{"%" + apps[0].getPackageName() + "%"}, null)) {
            assertEquals(2, c.getCount());
        }

        // a name that is no component adds nothing
        send(launcher, new Intent(launcher.getPackageName() + ".ACTION_SEND_TO_DESKTOP").putExtra("componentName", "nothing"));
        copies.clear();
        launcher.mWorkspace.mapOverItems(false, (info, view, parent) -> {
            copies.add(info);
            return false;
        });
        // Twenty installed apps plus the one copy; the bad name added nothing.
        assertEquals(21, copies.size());
    }

    /** The search page's "find on desktop" (AssetDecoder code 103): the desktop turns to the app's page; hidden, the hidden apps open. */
    @Test
    public void positioningTurnsToTheAppsPage() {
        // Twenty-six apps overflow the 20 cells of page 0, so the last one lands on a later page.
        String[] labels = new String[26];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = "App " + (char) ('a' + i);
        }
        ComponentName[] apps = HomeHost.installApps(labels);
        Launcher launcher = HomeHost.start().get();
        // A one-element array lets the lambda write the page it finds.
        int[] page = {-1};
        launcher.mWorkspace.mapOverItems(false, (info, view, parent) -> {
            if (info.intent != null && apps[25].equals(info.intent.getComponent())) {
                page[0] = launcher.mWorkspace.indexOfChild(parent);
            }
            return false;
        });
        assertTrue(page[0] > 0);
        assertEquals(0, launcher.mWorkspace.getCurrentPage());

        // This action takes the component as a ComponentName extra, not as a flattened string.
        send(launcher, new Intent(launcher.getPackageName() + ".ACTION_PISITIONING").putExtra("componentName", apps[25]));
        // getNextPage is the target of the page turn, which holds even while the scroll is still
        // running.
        assertEquals(page[0], launcher.mWorkspace.getNextPage());

        // A hide-apps list holding apps[25] for user 0. Positioning then opens the hidden-apps
        // screen instead of turning the page.
        com.veldedor.launcher.setting.data.SettingData.setHideAppsJson(launcher,
                "[{\"cn\":\"" + apps[25].flattenToString() + "\",\"user\":0}]", false);
        send(launcher, new Intent(launcher.getPackageName() + ".ACTION_PISITIONING").putExtra("componentName", apps[25]));
        assertEquals(com.veldedor.launcher.hide.HideAppsShowActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // an app with no desktop icon: the drawer opens
        send(launcher, new Intent(launcher.getPackageName() + ".ACTION_PISITIONING")
                .putExtra("componentName", new ComponentName("com.example.other", "com.example.other.Main")));
        // A component with no desktop icon opens the drawer.
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
    }

    @Test
    public void drawerFolderEventStoresTheFolderAndTheDrawerShowsItFirst() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        // Opens the drawer first, so the folder has to show in a drawer that has already been
        // built.
        launcher.showAllApps(false, true);

        // as the drawer settings send it (ABCDrawerPrefActivity, request 34)
        ArrayList<ComponentName> chosen = new ArrayList<>(List.of(apps[1], apps[2]));
        send(launcher, new Intent("com.veldedor.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")
                .putParcelableArrayListExtra("intent_key_apps", chosen).putExtra("intent_key_title", "Work"));

        // Takes the last folder in the static map; the test expects only the one just made.
        FolderInfo folder = null;
        for (FolderInfo f : LauncherModel.sAppsFolders.values()) {
            folder = f;
        }
        assertNotNull(folder);
        assertEquals("Work", folder.title);
        assertEquals(2, folder.contents.size());
        // the folder's row in the drawer (container -200) and its two apps' rows
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI, null,
                "_id = ? AND container = -200", new String[]{String.valueOf(folder.id)}, null)) {
            assertEquals(1, c.getCount());
        }
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI, null,
                "container = ?", new String[]{String.valueOf(folder.id)}, null)) {
            // Each chosen app is stored with the folder's id as its container.
            assertEquals(2, c.getCount());
        }
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        // The folder takes cell 0,0, and Alpha comes next. Nothing fills cell 2,0, because Beta
        // and Gamma now sit inside the folder.
        assertTrue(page.getChildAt(0, 0) instanceof FolderIcon);
        assertEquals("Alpha", ((BubbleTextView) page.getChildAt(1, 0)).getText().toString());
        assertNull(page.getChildAt(2, 0));

        // a new start loads the drawer folder with its apps again, and keeps it off the desktop
        LauncherModel.sAppsFolders.clear();
        Launcher again = HomeHost.start().get();
        FolderInfo loaded = LauncherModel.sAppsFolders.get(folder.id);
        assertEquals(2, loaded.contents.size());
        assertNull(again.mWorkspace.getViewForId(folder.id));
    }

    @Test
    public void drawerFolderEventBeforeTheDrawerFirstOpensShowsTheFolderWhenItOpens() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        LauncherModel.sAppsFolders.clear();
        // No title extra is sent. The folder is still stored before the drawer has been built.
        send(launcher, new Intent("com.veldedor.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")
                .putParcelableArrayListExtra("intent_key_apps", new ArrayList<>(List.of(apps[1]))));
        assertEquals(1, LauncherModel.sAppsFolders.size());
        launcher.showAllApps(false, true);
        assertTrue(((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0) instanceof FolderIcon);
        // Also cleared by @After; clearing here keeps the static map empty straight after the
        // test's checks.
        LauncherModel.sAppsFolders.clear();
    }

    @Test
    public void aThemeAppliedFromTheStoreIsDrawnWhenTheDesktopComesBack() {
        org.robolectric.android.controller.ActivityController<Launcher> home = HomeHost.start();
        Launcher launcher = home.get();
        IconCache icons = Launcher.getIconCache(launcher);
        // With the launcher paused, the theme broadcast only records the new theme; the icon cache
        // keeps its current package.
        home.pause();
        send(launcher, new Intent("com.veldedor.launcher.ACTION_APPLY_THEME")
                .putExtra("EXTRA_THEME_PKG", "com.tmine.iconpack").putExtra("EXTRA_THEME_NAME", "Tmine"));
        assertEquals("com.oro.launcher.Native", icons.mThemePkgName);
        // Resuming applies the recorded theme to the icon cache.
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.tmine.iconpack", icons.mThemePkgName);
    }

    /** A device's wallpaper service as the launcher sees it without storage access: the colours, not the picture. */
    @Implements(android.app.WallpaperManager.class)
    public static class ColoursOnlyWallpaperShadow extends org.robolectric.shadows.ShadowWallpaperManager {
        @Implementation
        protected android.app.WallpaperColors getWallpaperColors(int which) {
            android.graphics.Bitmap picture = getBitmap(which);
            return picture == null ? null : android.app.WallpaperColors.fromBitmap(picture);
        }
    }

    @Test
    @Config(shadows = ColoursOnlyWallpaperShadow.class)
    public void withTheAutomaticColourModeTheLabelsTakeTheColourThatReadsOnTheNewWallpaper() throws Exception {
        HomeHost.installApps("Alpha");
        // Turns on the automatic colour mode, so labels follow the wallpaper's brightness.
        com.veldedor.launcher.setting.data.SettingData.setColorModeAuto(RuntimeEnvironment.getApplication(), true);
        ActivityController<Launcher> home = HomeHost.start();
        android.graphics.Bitmap white = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        white.eraseColor(android.graphics.Color.WHITE);
        android.app.WallpaperManager.getInstance(home.get()).setBitmap(white, null, true, android.app.WallpaperManager.FLAG_SYSTEM);

        send(home.get(), new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // The brightness result is written off the main thread, so the test waits until the
        // setting is no longer empty.
        HomeHost.waitFor(() -> !com.veldedor.launcher.setting.data.SettingData.getWallpaperIsLight(home.get()).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // back on the desktop, the labels are dark on the light wallpaper
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        View alpha = ((CellLayout) home.get().getWorkspace().getPageAt(0)).getChildAt(0, 0);
        assertEquals(home.get().getColor(R.color.wallpaper_light_label), ((BubbleTextView) alpha).getCurrentTextColor());

        // then a dark wallpaper: the labels turn light again
        android.graphics.Bitmap black = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        black.eraseColor(android.graphics.Color.BLACK);
        android.app.WallpaperManager.getInstance(home.get()).setBitmap(black, null, true, android.app.WallpaperManager.FLAG_SYSTEM);
        send(home.get(), new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Waits for "false" itself, because the setting already holds the white wallpaper's value.
        HomeHost.waitFor(() -> "false".equals(com.veldedor.launcher.setting.data.SettingData.getWallpaperIsLight(home.get())));
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        alpha = ((CellLayout) home.get().getWorkspace().getPageAt(0)).getChildAt(0, 0);
        assertEquals(home.get().getColor(R.color.wallpaper_dark_label), ((BubbleTextView) alpha).getCurrentTextColor());
    }

    @Test
    public void wallpaperChangeClearsTheDesktopColourAndTheOldPalette() throws Exception {
        Launcher launcher = HomeHost.start().get();
        // A half-transparent red desktop colour that the wallpaper change should reset.
        com.veldedor.launcher.setting.data.SettingData.setDesktopKKColorWallpaper(launcher, 0x80ff0000);
        android.graphics.Bitmap old = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        com.veldedor.launcher.util.AutoChangeColorUtil.mWallpaperPalette = androidx.palette.graphics.Palette.from(old).generate();

        send(launcher, new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Reset to fully transparent white, with the launcher's temporary alpha at 0.
        assertEquals(0x00ffffff, com.veldedor.launcher.setting.data.SettingData.getDesktopKKColorWallpaper(launcher));
        assertEquals(0, launcher.tempAlpha);
        // the palette of the old wallpaper is dropped off the main thread (Cling$1 kind 8)
        for (int i = 0; i < 100 && com.veldedor.launcher.util.AutoChangeColorUtil.mWallpaperPalette != null; i++) {
            Thread.sleep(20);
        }
        assertNull(com.veldedor.launcher.util.AutoChangeColorUtil.mWallpaperPalette);
    }

    @After
    public void forgetDrawerFolders() {
        // sAppsFolders is static, so it is cleared after each test.
        LauncherModel.sAppsFolders.clear();
    }
}
