package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.drawable.PlaceholderDrawable;

import com.veldedor.launcher.R;
import com.welrovan.theme.ThemeUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import model.ThemeItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import storeserver.StoreServer;

/** The store's MINE tab: the downloaded themes and the installed icon packs. */
@RunWith(RobolectricTestRunner.class)
public class StoreMineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void mineListsTheDownloadedThemeAndTheIconPacksAndAppliesOrRemovesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName pack = new ComponentName("com.tmine.iconpack", "com.tmine.iconpack.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(pack);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(pack, new IntentFilter("org.adw.launcher.THEMES"));
        File root = folder.newFolder("store");
        StoreServer server = ThemeStoreTest.serve(root, "themes.json", "{\"themes\": ["
                + "{\"theme_name\": \"Tmine Lagoon\", \"category_name\": [\"latest\"], \"tag_category\": [], \"theme_preview\": [\"a.png\"]},"
                + "{\"theme_name\": \"Tmine Ember\", \"category_name\": [\"latest\"], \"tag_category\": [], \"theme_preview\": [\"b.png\"]}"
                + "]}");
        try {
            // the store's theme tab has fetched the catalogue
            ThemeStoreTest.themeTabWith("Tmine Lagoon");
            // the launcher settings' entry opens the store on its MINE tab
            KKStoreTabHostActivity.launch("MINE", app, true, 1);
            KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            assertEquals("MINE", store.tabHost.getCurrentTabTag());
            // Lagoon was downloaded, Ember was not
            File lagoon = new File(com.bumptech.glide.d.b, "Tmine Lagoon");
            assertTrue(lagoon.mkdirs());
            // the tab's page, with the intent that the store gives it
            MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class,
                    new Intent(store, MineTabActivity.class)).setup().get();
            MineThemeTabView themes = (MineThemeTabView) mine.tabView;
            List<String> names = new ArrayList<>();
            for (ThemeItem item : themes.items) {
                names.add(item.name);
            }
            assertTrue(names.contains("Tmine Lagoon"));
            assertFalse(names.contains("Tmine Ember"));

            // a tap on the downloaded theme opens its apply screen, whose remove button deletes it
            int at = names.indexOf("Tmine Lagoon");
            themes.gridView.getChildAt(at).findViewById(R.id.theme_preview_image).performClick();
            ThemeApplyActivity apply = Robolectric.buildActivity(ThemeApplyActivity.class,
                    shadowOf(mine).getNextStartedActivity()).setup().get();
            apply.uninstallButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(lagoon.exists());
            assertEquals(names.size() - 1, themes.items.size());

            // the icon pack page: a tap offers Apply and Remove
            MineIconPackView packs = mine.mineIconPackView;
            mine.viewPager.setCurrentItem(mine.tabs.indexOf(packs));
            shadowOf(Looper.getMainLooper()).idle();
            packs.gridView.performItemClick(packs.gridView.getChildAt(0), 0, 0);
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertEquals("com.tmine.iconpack", ThemeUtils.getThemePackageName(app));
            assertEquals("com.tmine.iconpack", shadowOf(app).getBroadcastIntents().stream()
                    .filter(sent -> (app.getPackageName() + ".ACTION_APPLY_THEME").equals(sent.getAction()))
                    .reduce((first, last) -> last).get().getStringExtra("EXTRA_THEME_PKG"));
            packs.gridView.performItemClick(packs.gridView.getChildAt(0), 0, 0);
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
            Intent remove = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_DELETE, remove.getAction());
            assertEquals("package:com.tmine.iconpack", remove.getDataString());
        } finally {
            server.stop();
        }
    }

    /**
     * A theme download left running (its page closed) while the user opens MINE: MINE lists the theme once it is in
     * (MINE's receiver only marked its pages to refresh on its next start, and MINE stayed on show).
     */
    @Test
    public void aThemeDownloadThatEndsWhileMineIsOpenIsListedThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File lagoon = lagoonFetchedAndTheStoreGone();
        File root = folder.newFolder("slow");
        ThemeStoreTest.zipTheme(root, "Tmine Lagoon");
        // the store's server sends the zip when the test lets it
        CountDownLatch send = new CountDownLatch(1);
        HttpServer server = ThemeStoreTest.answerWhenLet(send, Files.readAllBytes(new File(root, "Tmine Lagoon.zip").toPath()));
        try {
            ThemeItem item = new ThemeItem();
            item.name = "Tmine Lagoon";
            item.zipUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/Tmine%20Lagoon.zip";
            item.downloadDir = com.bumptech.glide.d.b;
            ActivityController<ThemeDownloadActivity> page = Robolectric.buildActivity(ThemeDownloadActivity.class,
                    new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data", item)).setup();
            page.get().downloadButton.performClick();
            page.pause().stop().destroy();
            MineThemeTabView themes = (MineThemeTabView) Robolectric.buildActivity(MineTabActivity.class,
                    new Intent(app, MineTabActivity.class)).setup().get().tabView;
            assertFalse(themes.items.stream().anyMatch(theme -> theme.name.equals("Tmine Lagoon")));

            send.countDown();
            ThemeStoreTest.await(() -> themes.items.stream().anyMatch(theme -> theme.name.equals("Tmine Lagoon")));
            assertTrue(new File(lagoon, "wallpaper.jpg").exists());
            assertTrue(themes.items.stream().anyMatch(theme -> theme.name.equals("Tmine Lagoon")));
        } finally {
            server.stop(0);
        }
    }

    /** The store's theme tab has fetched a catalogue that names "Tmine Lagoon", then the store goes; the theme's folder. */
    private File lagoonFetchedAndTheStoreGone() throws Exception {
        StoreServer server = ThemeStoreTest.serve(folder.newFolder("store"), "themes.json", "{\"themes\": [{\"theme_name\":"
                + " \"Tmine Lagoon\", \"category_name\": [\"latest\"], \"tag_category\": [], \"theme_preview\": [\"a.png\"]}]}");
        ThemeStoreTest.themeTabWith("Tmine Lagoon");
        server.stop();
        KKStoreTabHostActivity.initStoragePath(RuntimeEnvironment.getApplication());
        return new File(com.bumptech.glide.d.b, "Tmine Lagoon");
    }

    /** The themes that MINE lists when it opens. */
    private static List<String> mineThemeNames(Application app) {
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class,
                new Intent(app, MineTabActivity.class)).setup().get();
        List<String> names = new ArrayList<>();
        for (ThemeItem item : ((MineThemeTabView) mine.tabView).items) {
            names.add(item.name);
        }
        return names;
    }

    /** A new run of the app with the store offline: MINE still lists the theme downloaded before (it listed none). */
    @Test
    public void mineListsTheDownloadedThemeWhenTheStoreIsOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File lagoon = lagoonFetchedAndTheStoreGone();
        assertTrue(lagoon.mkdirs());
        // the new run holds no catalogue in memory
        java.lang.reflect.Field catalogue = com.welrovan.theme.store.config.ThemeConfigService.class.getDeclaredField("themeConfig");
        catalogue.setAccessible(true);
        catalogue.set(null, null);

        // the store opens on its theme tab, which asks the server in vain, and the user turns to MINE
        Robolectric.buildActivity(ThemeTabActivity.class).setup();
        List<String> names = mineThemeNames(app);
        assertTrue(lagoon.delete());
        assertTrue(names.contains("Tmine Lagoon"));
    }

    /** Two themes downloaded, Ember after Lagoon: MINE lists Ember, the newer, above Lagoon (whatever the catalogue's order). */
    @Test
    public void mineListsTheThemeDownloadedLastAboveTheOlderOne() throws Exception {
        StoreServer server = ThemeStoreTest.serve(folder.newFolder("store"), "themes.json", "{\"themes\": ["
                + "{\"theme_name\": \"Tmine Ember\", \"category_name\": [\"latest\"], \"tag_category\": [], \"theme_preview\": [\"b.png\"]},"
                + "{\"theme_name\": \"Tmine Lagoon\", \"category_name\": [\"latest\"], \"tag_category\": [], \"theme_preview\": [\"a.png\"]}]}");
        ThemeStoreTest.themeTabWith("Tmine Lagoon");
        server.stop();
        KKStoreTabHostActivity.initStoragePath(RuntimeEnvironment.getApplication());
        File lagoon = new File(com.bumptech.glide.d.b, "Tmine Lagoon");
        File ember = new File(com.bumptech.glide.d.b, "Tmine Ember");
        assertTrue(lagoon.mkdirs() && ember.mkdirs());
        assertTrue(lagoon.setLastModified(1_000_000_000L) && ember.setLastModified(2_000_000_000L));
        List<String> names = mineThemeNames(RuntimeEnvironment.getApplication());
        assertTrue(lagoon.delete() && ember.delete());
        assertEquals(names.indexOf("Tmine Ember") + 1, names.indexOf("Tmine Lagoon"));
    }

    /**
     * The store answers with a page that holds no catalogue (a Wi-Fi sign-in page): MINE still lists the theme
     * downloaded before (the page was kept as the catalogue, and MINE listed none).
     */
    @Test
    public void mineListsTheDownloadedThemeWhenTheStoreAnswersWithASignInPage() throws Exception {
        File lagoon = lagoonFetchedAndTheStoreGone();
        StoreServer portal = ThemeStoreTest.serve(folder.newFolder("portal"), "themes.json", "<html>Sign in to the Wi-Fi</html>");
        try {
            Robolectric.buildActivity(ThemeTabActivity.class).setup();
            ThemeStoreTest.awaitFetch("ThemeConfigService");
            assertTrue(lagoon.mkdirs());
            assertTrue(mineThemeNames(RuntimeEnvironment.getApplication()).contains("Tmine Lagoon"));
        } finally {
            lagoon.delete();
            portal.stop();
        }
    }

    /** The applied downloaded theme removed from its apply screen: MINE applies the theme after the first in its place (it failed on the removed theme's mark). */
    @Test
    public void removingTheAppliedThemeAppliesTheNextInItsPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StoreServer server = ThemeStoreTest.serve(folder.newFolder("store"), "themes.json", "{\"themes\": [{\"theme_name\":"
                + " \"Tmine Lagoon\", \"theme_like\": 57, \"category_name\": [\"latest\"], \"tag_category\": [], \"theme_preview\": [\"a.png\"]}]}");
        try {
            ThemeStoreTest.themeTabWith("Tmine Lagoon");
            KKStoreTabHostActivity.initStoragePath(app);
            assertTrue(new File(com.bumptech.glide.d.b, "Tmine Lagoon").mkdirs());
            org.robolectric.android.controller.ActivityController<MineTabActivity> controller =
                    Robolectric.buildActivity(MineTabActivity.class, new Intent(app, MineTabActivity.class)).setup();
            MineThemeTabView themes = (MineThemeTabView) controller.get().tabView;
            int at = themes.items.size() - 1;
            for (boolean remove : new boolean[] {false, true}) {
                // the theme's apply screen over MINE: Apply, then (opened again) its remove button
                themes.gridView.getChildAt(at).findViewById(R.id.theme_preview_image).performClick();
                Intent applyScreen = shadowOf(controller.get()).getNextStartedActivity();
                controller.pause().stop();
                ThemeApplyActivity apply = Robolectric.buildActivity(ThemeApplyActivity.class, applyScreen).setup().get();
                // the theme's likes as the catalogue counts them
                assertEquals("57", apply.countView.getText().toString());
                (remove ? apply.uninstallButton : apply.applyButton).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                controller.restart().resume();
                shadowOf(Looper.getMainLooper()).idle();
            }
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

            assertEquals(at, themes.items.size());
            assertEquals("Forest Green", themes.items.get(1).name);
            assertTrue(themes.items.get(1).isApplied);
        } finally {
            server.stop();
        }
    }

    /** A theme liked at the store's 7 (kept as 8), whose store count has risen to 20 since: MINE's preview shows 20, liked, as its apply screen and the store's cards do. */
    @Test
    public void aLikedThemeWhoseStoreCountRoseShowsTheStoresCountOnMinesPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = folder.newFolder("store");
        String catalogue = "{\"themes\": [{\"theme_name\": \"Trise Koi\", \"theme_like\": 7, \"category_name\": [\"latest\"],"
                + " \"tag_category\": [], \"theme_preview\": [\"a.png\"]}]}";
        StoreServer server = ThemeStoreTest.serve(root, "themes.json", catalogue);
        try {
            ThemeSearchMainActivity search = ThemeStoreTest.searchThemes(ThemeStoreTest.themeTabWith("Trise Koi"), "koi");
            search.binding.resultList.getChildAt(0).performClick();
            Robolectric.buildActivity(ThemeDetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get()
                    .binding.likeIcon.performClick();
            KKStoreTabHostActivity.initStoragePath(app);
            assertTrue(new File(com.bumptech.glide.d.b, "Trise Koi").mkdirs());
            Files.write(new File(root, "themes.json").toPath(), catalogue.replace(": 7", ": 20").getBytes());
            ThemeStoreTest.themeTabWith(": 20");

            MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class, new Intent(app, MineTabActivity.class)).setup().get();
            MineThemeTabView themes = (MineThemeTabView) mine.tabView;
            int at = themes.items.size() - 1;
            themes.gridView.performItemClick(themes.gridView.getChildAt(at), at, at);
            ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            assertTrue(preview.bean.liked);
            assertEquals("20", preview.binding.likeText.getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * A downloaded theme liked on its detail page while MINE is open: MINE's preview and apply screen show it liked with
     * the raised count, and an unlike there shows on its detail page again (the apply screen kept its own like under the
     * package name, and the preview showed the count and mark that MINE's list held).
     */
    @Test
    public void aThemeLikedOnItsDetailPageIsLikedOnMinesScreensAndUnlikedThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StoreServer server = ThemeStoreTest.serve(folder.newFolder("store"), "themes.json", "{\"themes\": [{\"theme_name\":"
                + " \"Tmine Koi\", \"theme_like\": 7, \"category_name\": [\"latest\"], \"tag_category\": [], \"theme_preview\": [\"a.png\"]}]}");
        try {
            ThemeSearchMainActivity search = ThemeStoreTest.searchThemes(ThemeStoreTest.themeTabWith("Tmine Koi"), "koi");
            search.binding.resultList.getChildAt(0).performClick();
            Intent detailScreen = shadowOf(search).getNextStartedActivity();
            ThemeDetailActivity liked = Robolectric.buildActivity(ThemeDetailActivity.class, detailScreen).setup().get();
            KKStoreTabHostActivity.initStoragePath(app);
            assertTrue(new File(com.bumptech.glide.d.b, "Tmine Koi").mkdirs());
            MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class, new Intent(app, MineTabActivity.class)).setup().get();
            MineThemeTabView themes = (MineThemeTabView) mine.tabView;
            liked.binding.likeIcon.performClick();

            // a tap on its name opens its preview, on its picture its apply screen
            int at = themes.items.size() - 1;
            themes.gridView.performItemClick(themes.gridView.getChildAt(at), at, at);
            ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            assertTrue(preview.bean.liked);
            assertEquals("8", preview.binding.likeText.getText().toString());
            themes.gridView.getChildAt(at).findViewById(R.id.theme_preview_image).performClick();
            ThemeApplyActivity apply = Robolectric.buildActivity(ThemeApplyActivity.class,
                    shadowOf(mine).getNextStartedActivity()).setup().get();
            assertTrue(apply.installed);
            assertEquals("8", apply.countView.getText().toString());
            apply.actionContainer.performClick();
            assertEquals("7", apply.countView.getText().toString());

            ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, detailScreen).setup().get();
            assertFalse(detail.dataBean.liked);
            assertEquals("7", detail.binding.likeText.getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * A downloaded theme applied, then removed on the same apply screen: the theme after the first, Forest Green, is
     * applied in its place, as when MINE was returned to in between (MINE still took the theme before for the applied
     * one, so nothing took the removed theme's place).
     */
    @Test
    public void theThemeAppliedAndRemovedOnOneApplyScreenLeavesTheNextInItsPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(lagoonFetchedAndTheStoreGone().mkdirs());
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class, new Intent(app, MineTabActivity.class)).setup().get();
        MineThemeTabView themes = (MineThemeTabView) mine.tabView;
        themes.gridView.getChildAt(themes.items.size() - 1).findViewById(R.id.theme_preview_image).performClick();
        ThemeApplyActivity apply = Robolectric.buildActivity(ThemeApplyActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();

        apply.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        apply.uninstallButton.performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertEquals("com.veldedor.launcher.wallpaper_adapter2", shadowOf(app).getBroadcastIntents().stream()
                .filter(sent -> (app.getPackageName() + ".ACTION_APPLY_THEME").equals(sent.getAction()))
                .reduce((first, last) -> last).get().getStringExtra("EXTRA_THEME_PKG"));
        assertTrue(themes.items.get(1).isApplied);
    }

    /**
     * A downloaded theme applied on its apply screen, the screen left (Home), the settings reset to defaults (the Native
     * theme again), the screen back and its theme removed: that theme is no longer in use, so none is applied in its
     * place (MINE, left under the screen, still took the removed theme for the one in use and applied Forest Green over the reset).
     */
    @Test
    public void aThemeRemovedOnItsApplyScreenAfterAResetElsewhereAppliesNoneInItsPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File lagoon = lagoonFetchedAndTheStoreGone();
        assertTrue(lagoon.mkdirs());
        ActivityController<MineTabActivity> mine =
                Robolectric.buildActivity(MineTabActivity.class, new Intent(app, MineTabActivity.class)).setup();
        MineThemeTabView themes = (MineThemeTabView) mine.get().tabView;
        themes.gridView.getChildAt(themes.items.size() - 1).findViewById(R.id.theme_preview_image).performClick();
        mine.pause().stop();
        ActivityController<ThemeApplyActivity> apply = Robolectric.buildActivity(ThemeApplyActivity.class,
                shadowOf(mine.get()).getNextStartedActivity()).setup();
        apply.get().applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        apply.pause().stop();
        com.veldedor.launcher.setting.data.SettingData.restorePrefValue(app);
        apply.restart().resume();
        shadowOf(app).clearBroadcastIntents();
        apply.get().uninstallButton.performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        // the theme goes, and no theme is sent to the launcher to apply
        assertFalse(lagoon.exists());
        assertFalse(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> (app.getPackageName() + ".ACTION_APPLY_THEME").equals(sent.getAction())));
    }

    /** Remove tapped twice as the apply screen closes: the theme goes once, and MINE (the app) goes on (the second tap's removal failed on the shorter list). */
    @Test
    public void aSecondTapOnRemoveAsTheApplyScreenClosesRemovesNothingMore() throws Exception {
        File lagoon = lagoonFetchedAndTheStoreGone();
        assertTrue(lagoon.mkdirs());
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineTabActivity.class)).setup().get();
        MineThemeTabView themes = (MineThemeTabView) mine.tabView;
        int count = themes.items.size();
        themes.gridView.getChildAt(count - 1).findViewById(R.id.theme_preview_image).performClick();
        ThemeApplyActivity apply = Robolectric.buildActivity(ThemeApplyActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();

        apply.uninstallButton.performClick();
        apply.uninstallButton.performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertFalse(lagoon.exists());
        assertEquals(count - 1, themes.items.size());
        // Lagoon was not the theme in use: the one in use (none chosen, so Native) stays applied
        assertTrue(themes.items.stream().anyMatch(theme -> theme.isApplied
                && RuntimeEnvironment.getApplication().getString(R.string.default_theme_native).equals(theme.name)));
    }

    /** MINE open with no icon pack; one installed and applied from its own app meanwhile is listed on return. */
    @Test
    public void theFirstIconPackShowsWhenMineComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ActivityController<MineTabActivity> controller =
                Robolectric.buildActivity(MineTabActivity.class, new Intent(app, MineTabActivity.class)).setup();
        MineIconPackView packs = controller.get().mineIconPackView;
        controller.pause();
        ComponentName pack = new ComponentName("com.tmine.iconpack", "com.tmine.iconpack.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(pack);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(pack, new IntentFilter("org.adw.launcher.THEMES"));
        ThemeUtils.setThemePackageName(app, "com.tmine.iconpack");
        controller.resume();
        assertEquals(1, packs.gridView.getAdapter().getCount());
        assertEquals(1, packs.getChildCount());
    }

    /** The one icon pack removed, then a theme applied: MINE back says its icon pack page is empty, as when it opens with none. */
    @Test
    public void theIconPackPageSaysItIsEmptyOnceItsLastPackIsRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName pack = new ComponentName("com.tmine.iconpack", "com.tmine.iconpack.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(pack);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(pack, new IntentFilter("org.adw.launcher.THEMES"));
        ActivityController<MineTabActivity> controller =
                Robolectric.buildActivity(MineTabActivity.class, new Intent(app, MineTabActivity.class)).setup();
        MineIconPackView packs = controller.get().mineIconPackView;
        controller.get().viewPager.setCurrentItem(controller.get().tabs.indexOf(packs));
        shadowOf(Looper.getMainLooper()).idle();
        packs.gridView.performItemClick(packs.gridView.getChildAt(0), 0, 0);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        assertEquals(Intent.ACTION_DELETE, shadowOf(app).getNextStartedActivity().getAction());
        controller.pause();
        shadowOf(app.getPackageManager()).removePackage("com.tmine.iconpack");
        ThemeUtils.setThemePackageName(app, "com.veldedor.launcher.wallpaper_adapter2");
        controller.resume();
        android.view.View last = packs.getChildAt(packs.getChildCount() - 1);
        assertTrue(last instanceof android.widget.TextView);
        assertEquals(app.getString(R.string.tab_view_empty_text), ((android.widget.TextView) last).getText().toString());
    }

    /** A pack answering two of the icon pack intents and one answering one: applying each in turn marks it applied. */
    @Test
    public void eachIconPackAppliedInTurnIsMarkedApplied() {
        Application app = RuntimeEnvironment.getApplication();
        String[][] packsAndIntents = {{"com.tmine.duo", "com.gau.go.launcherex.theme"}, {"com.tmine.duo", "org.adw.launcher.THEMES"},
                {"com.tmine.solo", "org.adw.launcher.THEMES"}};
        for (String[] packAndIntent : packsAndIntents) {
            ComponentName pack = new ComponentName(packAndIntent[0], packAndIntent[0] + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(pack);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(pack, new IntentFilter(packAndIntent[1]));
        }
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class,
                new Intent(app, MineTabActivity.class)).setup().get();
        MineIconPackView packs = mine.mineIconPackView;
        mine.viewPager.setCurrentItem(mine.tabs.indexOf(packs));
        shadowOf(Looper.getMainLooper()).idle();
        for (int at : new int[]{1, 0}) {
            packs.gridView.performItemClick(packs.gridView.getChildAt(at), at, at);
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertEquals("com.tmine.duo", ThemeUtils.getThemePackageName(app));
        assertEquals(android.view.View.VISIBLE, packs.gridView.getChildAt(0).findViewById(R.id.icon_pack_applied).getVisibility());
        assertEquals(android.view.View.GONE, packs.gridView.getChildAt(1).findViewById(R.id.icon_pack_applied).getVisibility());
    }

    /** Two icon packs, the second applied: its Remove applies the first pack before the uninstall asks. */
    @Test
    public void removingTheIconPackInUseAppliesTheFirstPack() {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : new String[] {"com.tmine.duo", "com.tmine.solo"}) {
            ComponentName pack = new ComponentName(name, name + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(pack);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(pack, new IntentFilter("org.adw.launcher.THEMES"));
        }
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class, new Intent(app, MineTabActivity.class)).setup().get();
        MineIconPackView packs = mine.mineIconPackView;
        mine.viewPager.setCurrentItem(mine.tabs.indexOf(packs));
        shadowOf(Looper.getMainLooper()).idle();
        for (int item : new int[] {0, 1}) {
            packs.gridView.performItemClick(packs.gridView.getChildAt(1), 1, 1);
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertEquals("com.tmine.duo", ThemeUtils.getThemePackageName(app));
        assertEquals("package:com.tmine.solo", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** Mine's tabs: the saved wallpapers' tab reads Local, as in the simple store's MINE, beside the liked wallpapers' tab. */
    @Test
    public void theSavedAndTheLikedWallpapersTabsAreToldApart() {
        Application app = RuntimeEnvironment.getApplication();
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class,
                new Intent(app, MineTabActivity.class)).setup().get();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < mine.themeTab.getChildCount(); i++) {
            labels.add(((android.widget.TextView) ((android.view.ViewGroup) mine.themeTab.getChildAt(i)).getChildAt(0))
                    .getText().toString());
        }
        assertEquals(List.of("Themes", "Local", "Wallpaper", "Icon packs"), labels);
    }

    /** Share, in a built-in theme's menu, sends the theme's name and a link to the launcher's store page. */
    @Test
    public void sharingABuiltInThemeSendsItsNameAndTheStoreLink() {
        Application app = RuntimeEnvironment.getApplication();
        MineTabActivity mine = builtInThemeMenuItem("Cherry", 1);
        Intent shared = shadowOf(mine).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try Cherry on your home screen: https://play.google.com/store/apps/details?id="
                + app.getPackageName(), shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Rate, in a built-in theme's menu, opens the launcher's store page. */
    @Test
    public void ratingABuiltInThemeOpensTheStorePage() {
        MineTabActivity mine = builtInThemeMenuItem("Cherry", 2);
        assertEquals("market://details?id=" + mine.getPackageName(), shadowOf(mine.getApplication()).getNextStartedActivity().getDataString());
    }

    /** Apply, in a built-in colour theme's menu, sets the wallpaper of the colour the theme is named after. */
    @Test
    public void aBuiltInColourThemeSetsTheWallpaperOfItsName() {
        MineTabActivity mine = builtInThemeMenuItem("Royal Blue", 0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(0xFF405EBC, shadowOf(android.app.WallpaperManager.getInstance(mine))
                .getBitmap(android.app.WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
    }

    /**
     * Royal Blue on MINE's themes page, then an icon pack on its icon packs page, then each again: each apply reaches
     * the launcher (the page turned back to still marked its own last apply, so Royal Blue stored itself without telling
     * the launcher, and the pack's Apply did nothing).
     */
    @Test
    public void aThemeAndAnIconPackAppliedInTurnOnMinesTwoPagesEachReachTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName pack = new ComponentName("com.tmine.iconpack", "com.tmine.iconpack.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(pack);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(pack, new IntentFilter("org.adw.launcher.THEMES"));
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class,
                new Intent(app, MineTabActivity.class)).setup().get();
        MineIconPackView packs = mine.mineIconPackView;
        for (int round = 0; round < 2; round++) {
            mine.viewPager.setCurrentItem(0);
            shadowOf(Looper.getMainLooper()).idle();
            builtInThemeMenuItem(mine, "Royal Blue", 0);
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
            assertEquals("com.veldedor.launcher.wallpaper_adapter4", shadowOf(app).getBroadcastIntents().stream()
                    .filter(sent -> (app.getPackageName() + ".ACTION_APPLY_THEME").equals(sent.getAction()))
                    .reduce((first, last) -> last).get().getStringExtra("EXTRA_THEME_PKG"));
            mine.viewPager.setCurrentItem(mine.tabs.indexOf(packs));
            shadowOf(Looper.getMainLooper()).idle();
            packs.gridView.performItemClick(packs.gridView.getChildAt(0), 0, 0);
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertEquals("com.tmine.iconpack", ThemeUtils.getThemePackageName(app));
        }
    }

    /**
     * Royal Blue applied on MINE, MINE left, the settings reset to defaults (the Native theme again, the one MINE opened
     * on), MINE back: it marks Native, not Royal Blue, and Royal Blue's Apply reaches the launcher again.
     */
    @Test
    public void aThemeAppliedOnMineThenTheOneItOpenedOnAgainElsewhereIsMarkedOnReturn() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MineTabActivity> controller =
                Robolectric.buildActivity(MineTabActivity.class, new Intent(app, MineTabActivity.class)).setup();
        builtInThemeMenuItem(controller.get(), "Royal Blue", 0);
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        controller.pause().stop();
        com.veldedor.launcher.setting.data.SettingData.restorePrefValue(app);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        MineThemeTabView themes = (MineThemeTabView) controller.get().tabView;
        for (int at = 0; at < themes.items.size(); at++) {
            String name = themes.items.get(at).name;
            assertEquals(name, name.equals(app.getString(R.string.default_theme_native)) ? android.view.View.VISIBLE
                    : android.view.View.GONE, themes.gridView.getChildAt(at).findViewById(R.id.theme_selected).getVisibility());
        }
        builtInThemeMenuItem(controller.get(), "Royal Blue", 0);
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals("com.veldedor.launcher.wallpaper_adapter4", ThemeUtils.getThemePackageName(app));
    }

    /** Opens MINE, taps the built-in theme of that name and picks the menu's item (0 Apply, 1 Share). */
    private static MineTabActivity builtInThemeMenuItem(String name, int item) {
        Application app = RuntimeEnvironment.getApplication();
        return builtInThemeMenuItem(Robolectric.buildActivity(MineTabActivity.class,
                new Intent(app, MineTabActivity.class)).setup().get(), name, item);
    }

    private static MineTabActivity builtInThemeMenuItem(MineTabActivity mine, String name, int item) {
        MineThemeTabView themes = (MineThemeTabView) mine.tabView;
        int at = 0;
        while (!name.equals(themes.items.get(at).name)) {
            at++;
        }
        themes.gridView.performItemClick(themes.gridView.getChildAt(at), at, at);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
        return mine;
    }

    /**
     * No theme chosen yet (a first start, or after Reset to defaults): the launcher draws its default theme, and MINE
     * marks it, the Native theme (its card was named "native", the default "com.oro.launcher.Native": none was marked).
     */
    @Test
    public void withNoThemeChosenMineMarksTheNativeTheme() {
        Application app = RuntimeEnvironment.getApplication();
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class,
                new Intent(app, MineTabActivity.class)).setup().get();
        MineThemeTabView themes = (MineThemeTabView) mine.tabView;
        int at = 0;
        while (!app.getString(R.string.default_theme_native).equals(themes.items.get(at).name)) {
            at++;
        }
        assertEquals(android.view.View.VISIBLE,
                themes.gridView.getChildAt(at).findViewById(R.id.theme_selected).getVisibility());
    }

    @Test
    public void theBuiltInDefaultAndNativeThemesShowTheirOwnPreview() {
        Application app = RuntimeEnvironment.getApplication();
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class,
                new Intent(app, MineTabActivity.class)).setup().get();
        MineThemeTabView themes = (MineThemeTabView) mine.tabView;
        int[] pixels = new int[2];
        String[] packages = {"com.veldedor.launcher.androidL", "com.oro.launcher.Native"};
        for (int i = 0; i < packages.length; i++) {
            int at = 0;
            while (!packages[i].equals(themes.items.get(at).packageName)) {
                at++;
            }
            ImageView preview = themes.gridView.getChildAt(at).findViewById(R.id.theme_preview_image);
            // the preview drawable the adapter looks up by name, not the loading placeholder
            assertFalse(preview.getDrawable() instanceof PlaceholderDrawable);
            pixels[i] = ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
        }
        assertNotEquals(pixels[0], pixels[1]);
    }

    @Test
    public void theToolbarTitleReadsOnTheDarkBar() {
        Application app = RuntimeEnvironment.getApplication();
        KKStoreTabHostActivity.launch("THEME", app, false, 0);
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        android.widget.TextView title = null;
        for (int i = 0; i < store.toolbar.getChildCount(); i++) {
            if (store.toolbar.getChildAt(i) instanceof android.widget.TextView) {
                title = (android.widget.TextView) store.toolbar.getChildAt(i);
            }
        }
        assertEquals(app.getString(R.string.store_title_themes), title.getText().toString());
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(title.getCurrentTextColor(),
                app.getColor(R.color.store_status_bar)) > 4.5);
    }

    /** MINE open while the user likes a wallpaper on the store's wallpaper tab: its wallpaper page lists the favourite. */
    @Test
    public void aWallpaperLikedInTheStoreShowsOnMinesWallpaperPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StoreServer server = ThemeStoreTest.serve(folder.newFolder("wpstore"), "wallpapers.json",
                "{\"wallpapers\": [{\"name\": \"Tmine Reef\", \"url\": \"r.jpg\"}]}");
        try {
            // the store's MINE tab stays open while the wallpaper tab is on show
            MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
            int shown = mine.recyclerView.getAdapter().getItemCount();
            likeTheFeedsFirstWallpaper(app, "Tmine Reef");

            assertEquals(shown + 1, mine.recyclerView.getAdapter().getItemCount());
            assertEquals("Tmine Reef", mine.recyclerView.wallpapers.get(0).name);
        } finally {
            server.stop();
        }
    }

    /** The simple store's MINE tab (MineFragment) open on its wallpaper page: a wallpaper liked meanwhile shows there. */
    @Test
    public void aWallpaperLikedInTheStoreShowsOnTheSimpleStoresMineWallpaperPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StoreServer server = ThemeStoreTest.serve(folder.newFolder("wpstore"), "wallpapers.json",
                "{\"wallpapers\": [{\"name\": \"Tmine Lagoon\", \"url\": \"l.jpg\"}]}");
        try {
            SimpleStoreActivity store = Robolectric.buildActivity(SimpleStoreActivity.class).setup().get();
            store.binding.mineTab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            app.shape.preview.MineFragment mine = store.mineFragment;
            mine.binding.viewPager.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            com.tortadex.wallpaper.MineWallpaperRecyclerView page = mine.getWallpaperRecycler();
            int shown = page.getAdapter().getItemCount();
            likeTheFeedsFirstWallpaper(app, "Tmine Lagoon");

            assertEquals(shown + 1, page.getAdapter().getItemCount());
            assertEquals("Tmine Lagoon", page.wallpapers.get(0).name);
        } finally {
            server.stop();
        }
    }

    /** The store's wallpaper feed, once the store server's catalogue (holding name) is in, and a tap on its first like button. */
    private static void likeTheFeedsFirstWallpaper(Application app, String name) throws Exception {
        com.welrovan.theme.store.config.WpaperConfigService.start(app);
        ThemeStoreTest.await(() -> com.welrovan.theme.store.config.WpaperConfigService.getConfig() != null
                && com.welrovan.theme.store.config.WpaperConfigService.getConfig().contains(name));
        android.app.Activity store = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.welrovan.theme.store.view.WallpaperFeedView feed = new com.welrovan.theme.store.view.WallpaperFeedView(store, null);
        store.setContentView(feed);
        feed.onLoad(null);
        ThemeStoreTest.await(() -> feed.getWallpaperAdapter().getItemCount() == 2);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) feed.getChildAt(0);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        app.wallpaper.ThemeMoreViewHolder cell = (app.wallpaper.ThemeMoreViewHolder) list.findViewHolderForAdapterPosition(0);
        ((app.layoutbinding.WallpaperFeedItemBinding) cell.getBinding()).likeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
