package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.layoutbinding.WallpaperFeedItemViewBinding;
import com.welrovan.theme.store.view.ThemeFeedView;

import app.jalraro.ThemeNavigator;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.config.WpaperConfigService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import model.ThemeItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import storeserver.StoreServer;

/** The theme store: search over the store's catalogue, applying a theme, the live wallpaper tab. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the store's catalogue fetch (the thread that ThemeConfigService or WpaperConfigService names) to end. */
    static void awaitFetch(String thread) throws InterruptedException {
        for (Thread running : Thread.getAllStackTraces().keySet()) {
            if (thread.equals(running.getName())) {
                running.join(20000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A store theme's zip in the server's folder: its wallpaper only. */
    static void zipTheme(File root, String name) throws java.io.IOException {
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(
                new java.io.FileOutputStream(new File(root, name + ".zip")))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("wallpaper.jpg"));
            zip.write(new byte[] {1, 2, 3});
            zip.closeEntry();
        }
    }

    /** A server on this machine that answers every request with body once the test counts let down. */
    public static com.sun.net.httpserver.HttpServer answerWhenLet(java.util.concurrent.CountDownLatch let, byte[] body)
            throws java.io.IOException {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                let.await(20, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // each exchange on its own thread: a held one, or an idle stray connection, keeps no other request waiting
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(run -> {
            Thread thread = new Thread(run);
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    /** Serves the catalogue file from root through the stand-in store, with the store setting pointed at it. */
    static StoreServer serve(File root, String catalogue, String json) throws java.io.IOException {
        Files.write(new File(root, catalogue).toPath(), json.getBytes(StandardCharsets.UTF_8));
        StoreServer server = new StoreServer(root);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ThemeConfigService.KEY_SERVER, server.url()).commit();
        return server;
    }

    /** The store's theme tab, once it has fetched the catalogue that holds the theme. */
    static ThemeTabActivity themeTabWith(String theme) throws InterruptedException {
        ThemeTabActivity tab = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        await(() -> ThemeConfigService.getThemeConfig() != null && ThemeConfigService.getThemeConfig().contains(theme));
        return tab;
    }

    @Test
    public void applyingAFileThemeStoresItAndTellsTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeItem theme = new ThemeItem();
        theme.name = "Ocean";
        theme.packageName = "com.welrovan.theme.Ocean";
        theme.isFileTheme = true;
        Intent intent = new Intent(app, ThemeApplyActivity.class)
                .putExtra("theme_data", theme).putExtra("position", 2);
        ThemeApplyActivity activity = Robolectric.buildActivity(ThemeApplyActivity.class, intent).setup().get();
        // the layout listener settles: once the preview has its size, a layout pass asks for no other
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(activity.layoutReady);
        assertTrue(looper.isIdle());
        // the first preview and one page per preview slot
        assertEquals(4, activity.previewContainer.getChildCount());

        activity.applyButton.performClick();

        assertEquals("com.welrovan.theme.Ocean", ThemeUtils.getThemePackageName(app));
        Intent sent = null;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            if ((app.getPackageName() + ".ACTION_APPLY_THEME").equals(broadcast.getAction())) {
                sent = broadcast;
            }
        }
        assertEquals("Ocean", sent.getStringExtra("EXTRA_THEME_FILE_NAME"));
        assertEquals(2, sent.getIntExtra("position", -1));
        assertTrue(activity.themeData.isApplied);
    }

    /**
     * A theme applied on its apply screen, the screen left with Home, the settings reset to defaults (the Native
     * theme), the screen back: its Apply applies the theme again (it said "Theme applied" and did nothing).
     */
    @Test
    public void anApplyScreenLeftAndComeBackToAppliesItsThemeAgainAfterAnotherWasApplied() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeItem theme = new ThemeItem();
        theme.name = "Ocean";
        theme.packageName = "com.welrovan.theme.Ocean";
        theme.isFileTheme = true;
        org.robolectric.android.controller.ActivityController<ThemeApplyActivity> controller = Robolectric.buildActivity(
                ThemeApplyActivity.class, new Intent(app, ThemeApplyActivity.class).putExtra("theme_data", theme)).setup();
        controller.get().applyButton.performClick();
        controller.pause().stop();
        com.veldedor.launcher.setting.data.SettingData.restorePrefValue(app);
        controller.restart().resume();
        controller.get().applyButton.performClick();
        assertEquals("com.welrovan.theme.Ocean", ThemeUtils.getThemePackageName(app));
    }

    @Test
    public void liveWallpaperTabIsBoundThroughTheThemeModulesMapper() {
        Application app = RuntimeEnvironment.getApplication();
        // the store's tab host opens the live wallpaper tab with this intent
        LiveWallpaperActivity live = Robolectric.buildActivity(LiveWallpaperActivity.class,
                new Intent(app, LiveWallpaperActivity.class)).setup().get();

        assertTrue(live.binding.getRoot() == live.findViewById(R.id.live_wallpaper_tab_pager).getParent());
        assertEquals(2, live.binding.viewPager.getAdapter().getCount());
        live.binding.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // the tab strip's button opens the sort choice; a pick is kept and closes it
        live.binding.back.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = findList(dialog.getWindow().getDecorView());
        shadowOf(options).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, app.getSharedPreferences("store_pref_file", 0).getInt("live_wallpaper_sort", 0));
        assertTrue(!dialog.isShowing());
    }

    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void searchFindsLatestThemesOfTheCatalogueByTag() throws Exception {
        File root = folder.newFolder("store");
        StoreServer server = serve(root, "themes.json", "{\"themes\": ["
                + "{\"theme_name\": \"Tstore Ocean\", \"theme_id\": 1, \"tag_category\": [\"sea\"], \"category_name\": [\"latest\"]},"
                + "{\"theme_name\": \"Tstore Forest\", \"theme_id\": 2, \"tag_category\": [\"green\"], \"category_name\": [\"latest\"]},"
                + "{\"theme_name\": \"Tstore Reef\", \"theme_id\": 3, \"tag_category\": [\"sea\"], \"category_name\": [\"popular\"]}"
                + "]}");
        try {
            Application app = RuntimeEnvironment.getApplication();
            ThemeTabActivity tab = themeTabWith("Tstore Ocean");

            ThemeNavigator.startSearch(tab, "theme");
            Intent started = shadowOf(tab).getNextStartedActivity();
            ThemeSearchMainActivity search =
                    Robolectric.buildActivity(ThemeSearchMainActivity.class, started).setup().get();
            await(() -> search.binding.groupAFlow.getChildCount() > 0);
            search.binding.searchInput.setText("SEA");
            shadowOf(Looper.getMainLooper()).idle();

            List<String> found = new ArrayList<>();
            for (ThemeItem item : search.themeSearchResults) {
                found.add(item.name);
            }
            assertEquals(List.of("Tstore Ocean"), found);
            assertEquals(1, search.binding.resultList.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }

    /** A theme liked on its detail page, opened again from a new search: the page shows it liked, with the count that the search card shows. */
    @Test
    public void aThemeLikedOnItsDetailPageIsShownLikedWhenOpenedAgain() throws Exception {
        StoreServer server = serve(folder.newFolder("store"), "themes.json", "{\"themes\": [{\"theme_name\": \"Tlike Koi\","
                + " \"theme_like\": 7, \"tag_category\": [\"fish\"], \"category_name\": [\"latest\"]}]}");
        try {
            ThemeTabActivity tab = themeTabWith("Tlike Koi");
            ThemeDetailActivity detail = null;
            for (int visit = 0; visit < 2; visit++) {
                // a tap on its card
                ThemeSearchMainActivity search = searchThemes(tab, "koi");
                search.binding.resultList.getChildAt(0).performClick();
                detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                        shadowOf(search).getNextStartedActivity()).setup().get();
                if (visit == 0) {
                    detail.binding.likeIcon.performClick();
                }
            }
            assertTrue(detail.dataBean.liked);
            assertEquals("8", detail.binding.likeText.getText().toString());
        } finally {
            server.stop();
        }
    }

    /** A Prime theme liked on its search card: the card shows its Prime badge, and its detail page opens liked, with the count that the card shows. */
    @Test
    public void aThemeLikedOnItsSearchCardIsShownLikedOnItsDetailPage() throws Exception {
        StoreServer server = serve(folder.newFolder("store"), "themes.json", "{\"themes\": [{\"theme_name\": \"Tcard Koi\","
                + " \"theme_like\": 7, \"prime_tag\": 1, \"tag_category\": [\"fish\"], \"category_name\": [\"latest\"]}]}");
        try {
            ThemeSearchMainActivity search = searchThemes(themeTabWith("Tcard Koi"), "koi");
            app.layoutbinding.RoundImageBindingBase card = DataBindingUtil.getBinding(search.binding.resultList.getChildAt(0));
            assertEquals(View.VISIBLE, card.badge.getVisibility());
            card.likeLayout.performClick();
            search.binding.resultList.getChildAt(0).performClick();
            ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                    shadowOf(search).getNextStartedActivity()).setup().get();
            assertTrue(detail.dataBean.liked);
            assertEquals("8", detail.binding.likeText.getText().toString());
        } finally {
            server.stop();
        }
    }

    /** The tab's search button and the text typed: the search page with its cards. */
    static ThemeSearchMainActivity searchThemes(ThemeTabActivity tab, String text) throws InterruptedException {
        tab.findViewById(com.veldedor.launcher.R.id.theme_tab_back).performClick();
        ThemeSearchMainActivity search = Robolectric.buildActivity(ThemeSearchMainActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        await(() -> search.binding.groupAFlow.getChildCount() > 0);
        search.binding.searchInput.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    /** Themes liked and unliked again on a search card and on a detail page's recommended card: the next search shows the store's counts (it kept the like in them). */
    @Test
    public void aThemeUnlikedOnItsSearchCardShowsTheStoresCountInTheNextSearch() throws Exception {
        StoreServer server = serve(folder.newFolder("store"), "themes.json", "{\"themes\": [{\"theme_name\": \"Tunlike Carp\","
                + " \"theme_like\": 7, \"tag_category\": [\"fish\"], \"category_name\": [\"latest\"]}, {\"theme_name\":"
                + " \"Tunlike Perch\", \"theme_like\": 7, \"tag_category\": [\"fish\"], \"category_name\": [\"latest\"]}]}");
        try {
            ThemeTabActivity tab = themeTabWith("Tunlike Carp");
            ThemeSearchMainActivity search = searchThemes(tab, "carp");
            app.layoutbinding.RoundImageBindingBase card = DataBindingUtil.getBinding(search.binding.resultList.getChildAt(0));
            card.likeLayout.performClick();
            card.likeLayout.performClick();
            // Carp's detail page recommends Perch
            search.binding.resultList.getChildAt(0).performClick();
            ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                    shadowOf(search).getNextStartedActivity()).setup().get();
            await(() -> detail.binding.recommendList.getChildCount() > 0);
            card = DataBindingUtil.getBinding(detail.binding.recommendList.getChildAt(0));
            card.likeLayout.performClick();
            card.likeLayout.performClick();
            search = searchThemes(tab, "tunlike");
            for (int i = 0; i < 2; i++) {
                card = DataBindingUtil.getBinding(search.binding.resultList.getChildAt(i));
                assertTrue(!card.likeIcon.isSelected());
                assertEquals("7", card.likeCount.getText().toString());
            }
        } finally {
            server.stop();
        }
    }

    /** Themes liked on their detail pages, then unliked on a new search's card and on a detail page's recommended card: the recommended card shows it liked, and each card goes down one from the count it shows (it went down from the store's count before the like). */
    @Test
    public void aThemeLikedOnItsDetailPageAndUnlikedOnACardGoesDownOneFromTheCountShown() throws Exception {
        StoreServer server = serve(folder.newFolder("store"), "themes.json", "{\"themes\": [{\"theme_name\": \"Tstep Carp\","
                + " \"theme_like\": 7, \"tag_category\": [\"fish\"], \"category_name\": [\"latest\"]}, {\"theme_name\":"
                + " \"Tstep Perch\", \"theme_like\": 7, \"tag_category\": [\"fish\"], \"category_name\": [\"latest\"]}]}");
        try {
            ThemeTabActivity tab = themeTabWith("Tstep Carp");
            ThemeSearchMainActivity search = null;
            for (String name : List.of("perch", "carp")) {
                search = searchThemes(tab, name);
                search.binding.resultList.getChildAt(0).performClick();
                Robolectric.buildActivity(ThemeDetailActivity.class, shadowOf(search).getNextStartedActivity())
                        .setup().get().binding.likeIcon.performClick();
            }
            search = searchThemes(tab, "carp");
            app.layoutbinding.RoundImageBindingBase card = DataBindingUtil.getBinding(search.binding.resultList.getChildAt(0));
            assertEquals("8", card.likeCount.getText().toString());
            card.likeLayout.performClick();
            assertEquals("7", card.likeCount.getText().toString());
            // Carp's detail page recommends Perch
            search.binding.resultList.getChildAt(0).performClick();
            ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                    shadowOf(search).getNextStartedActivity()).setup().get();
            await(() -> detail.binding.recommendList.getChildCount() > 0);
            card = DataBindingUtil.getBinding(detail.binding.recommendList.getChildAt(0));
            assertEquals("8", card.likeCount.getText().toString());
            assertTrue(card.likeIcon.isSelected());
            card.likeLayout.performClick();
            assertEquals("7", card.likeCount.getText().toString());
        } finally {
            server.stop();
        }
    }

    /** A theme's detail page recommends the theme that shares its tag first, before the other latest themes: the catalogue's "latest" category, which they all have, counts as no shared tag (its "Latest" was left out in that one case). */
    @Test
    public void aDetailPageRecommendsTheThemeSharingItsTagFirst() throws Exception {
        StringBuilder others = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            others.append(", {\"theme_name\": \"Trec Bird").append(i).append("\", \"tag_category\": [\"bird\"], \"category_name\": [\"latest\"]}");
        }
        StoreServer server = serve(folder.newFolder("store"), "themes.json", "{\"themes\": [{\"theme_name\": \"Trec Koi\","
                + " \"tag_category\": [\"fish\"], \"category_name\": [\"latest\"]}, {\"theme_name\": \"Trec Carp\","
                + " \"tag_category\": [\"fish\"], \"category_name\": [\"latest\"]}" + others + "]}");
        try {
            ThemeSearchMainActivity search = searchThemes(themeTabWith("Trec Koi"), "koi");
            search.binding.resultList.getChildAt(0).performClick();
            ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                    shadowOf(search).getNextStartedActivity()).setup().get();
            await(() -> detail.getItems().size() == 10);
            assertEquals(10, detail.getItems().size());
            assertEquals("Trec Carp", detail.getItems().get(0).name);
        } finally {
            server.stop();
        }
    }

    @Test
    public void theThemeTabsSortButtonReordersTheLatestThemes() throws Exception {
        File root = folder.newFolder("store");
        StoreServer server = serve(root, "themes.json", "{\"themes\": ["
                + "{\"theme_name\": \"Tsort Few\", \"theme_id\": 1, \"theme_like\": 5, \"theme_preview\": [\"p.png\"], \"tag_category\": [\"IOS\"], \"category_name\": [\"latest\"]},"
                + "{\"theme_name\": \"Tsort Most\", \"theme_id\": 2, \"theme_like\": 50, \"theme_preview\": [\"p.png\"], \"tag_category\": [], \"category_name\": [\"latest\"]},"
                + "{\"theme_name\": \"Tsort Some\", \"theme_id\": 3, \"theme_like\": 20, \"theme_preview\": [\"p.png\"], \"tag_category\": [], \"category_name\": [\"latest\"]}"
                + "]}");
        try {
            ThemeTabActivity tab = themeTabWith("Tsort Few");
            await(() -> tab.latestView.themes.size() == 3);
            // the default order: the iOS themes first, then the newest
            List<String> order = new ArrayList<>();
            for (Object item : tab.latestView.themes) {
                order.add(((ThemeItem) item).name);
            }
            assertEquals(List.of("Tsort Few", "Tsort Some", "Tsort Most"), order);
            // the tab strip's sort button opens the sort choice; "Most liked" is kept and orders the latest page
            tab.findViewById(R.id.theme_tab_background).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView options = findList(dialog.getWindow().getDecorView());
            assertEquals(4, options.getAdapter().getCount());
            shadowOf(options).performItemClick(2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, tab.getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", 0));
            order.clear();
            for (Object item : tab.latestView.themes) {
                order.add(((ThemeItem) item).name);
            }
            assertEquals(List.of("Tsort Most", "Tsort Some", "Tsort Few"), order);
            assertTrue(!dialog.isShowing());
            // then "Catalogue order": the page goes back to the catalogue's order, not the last one shown
            tab.findViewById(R.id.theme_tab_background).performClick();
            ListView again = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            // the choice reopened ticks the kept pick, Most liked, alone
            for (int i = 0; i < 4; i++) {
                assertEquals(i == 2, ((CheckedTextView) again.getAdapter().getView(i, null, again).findViewById(R.id.item_check)).isChecked());
            }
            shadowOf(again).performItemClick(3);
            shadowOf(Looper.getMainLooper()).idle();
            order.clear();
            for (Object item : tab.latestView.themes) {
                order.add(((ThemeItem) item).name);
            }
            assertEquals(List.of("Tsort Few", "Tsort Most", "Tsort Some"), order);
        } finally {
            server.stop();
        }
    }

    @Test
    public void themeFeedBindsItsListAndATapOpensTheBoundDetailPage() throws Exception {
        File root = folder.newFolder("store");
        StoreServer server = serve(root, "themes.json", "{\"themes\": ["
                + "{\"theme_name\": \"Tstore Dune\", \"theme_id\": 7, \"zip_size\": 2.5, \"category_name\": [\"latest\"],"
                + " \"theme_preview\": [\"a.png\", \"b.png\", \"c.png\", \"e.png\"]},"
                + "{\"theme_name\": \"Tstore Mesa\", \"theme_id\": 8, \"category_name\": [\"popular\"], \"theme_preview\": [\"d.png\"]}"
                + "]}");
        try {
            // the store opens on its theme tab, whose page is the theme feed
            SimpleStoreActivity store = Robolectric.buildActivity(SimpleStoreActivity.class).setup().get();
            await(() -> ThemeConfigService.getThemeConfig() != null
                    && ThemeConfigService.getThemeConfig().contains("Tstore Dune"));
            ThemeFeedView feed = store.themeFragment.themeFeedView;
            feed.refresh();
            await(() -> feed.getBinding().recyclerView.getChildCount() > 0);
            assertEquals(2, feed.getBinding().recyclerView.getAdapter().getItemCount());
            // the card loads the theme's first preview
            assertTrue(((app.layoutbinding.RoundImageBindingBase) DataBindingUtil.getBinding(feed.getBinding().recyclerView
                    .getChildAt(0))).preview.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
            // a like on a card stays when the feed binds the card again
            ((app.layoutbinding.RoundImageBindingBase) DataBindingUtil.getBinding(
                    feed.getBinding().recyclerView.getChildAt(0))).likeLayout.performClick();
            feed.getBinding().recyclerView.getAdapter().notifyItemChanged(0);
            shadowOf(Looper.getMainLooper()).idle();
            app.layoutbinding.RoundImageBindingBase bound = DataBindingUtil.getBinding(feed.getBinding().recyclerView.getChildAt(0));
            assertTrue(bound.likeIcon.isSelected());
            assertEquals(R.drawable.icon_liked, shadowOf(bound.likeIcon.getDrawable()).getCreatedFromResId());

            feed.getBinding().recyclerView.getChildAt(0).performClick();
            Intent started = shadowOf(store).getNextStartedActivity();
            ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Tstore Dune", detail.binding.themeName.getText().toString());
            assertEquals("2.5M", detail.binding.themeSize.getText().toString());
            assertEquals("Download", detail.binding.downloadButton.mDefaultStr);
            // the preview strip shows the feed's previews after the first, at least two cards
            assertEquals(3, detail.binding.previewList.getAdapter().getItemCount());
            assertTrue(detail.binding.previewList.getChildCount() > 0);
            // below the strip's top spacing, each card shows whole in the header
            assertTrue(detail.binding.previewList.getChildAt(0).getBottom() <= detail.binding.previewList.getHeight());
            // the recommended themes: the catalogue's others, not the one on show
            await(() -> detail.binding.recommendList.getAdapter().getItemCount() > 0);
            assertEquals(1, detail.binding.recommendList.getAdapter().getItemCount());
            assertEquals("Tstore Mesa", detail.getItems().get(0).name);
            // a tap on a recommended theme opens its detail page
            await(() -> detail.binding.recommendList.getChildCount() > 0);
            detail.binding.recommendList.getChildAt(0).performClick();
            Intent recommended = shadowOf(detail).getNextStartedActivity();
            assertEquals("Tstore Mesa", ((ThemeItem) recommended.getSerializableExtra("theme_data")).name);
        } finally {
            server.stop();
        }
    }

    /** The theme feed's back-to-top button shows once the feed is scrolled down, and goes at the top again. */
    @Test
    public void theThemeFeedsBackToTopButtonShowsOnlyAwayFromTheTop() throws Exception {
        StringBuilder themes = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            themes.append(i == 0 ? "" : ",").append("{\"theme_name\": \"Tfeed ").append(i)
                    .append("\", \"category_name\": [\"latest\"], \"theme_preview\": [\"a.png\"]}");
        }
        StoreServer server = serve(folder.newFolder("store"), "themes.json", "{\"themes\": [" + themes + "]}");
        try {
            SimpleStoreActivity store = Robolectric.buildActivity(SimpleStoreActivity.class).setup().get();
            await(() -> ThemeConfigService.getThemeConfig() != null
                    && ThemeConfigService.getThemeConfig().contains("Tfeed 29"));
            ThemeFeedView feed = store.themeFragment.themeFeedView;
            feed.refresh();
            await(() -> feed.getBinding().recyclerView.getChildCount() > 0);
            feed.getBinding().recyclerView.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, feed.getScrollToTopButton().getVisibility());
            feed.getBinding().recyclerView.scrollBy(0, -300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, feed.getScrollToTopButton().getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void searchInTheWallpaperTabListsTheMatchingWallpapers() throws Exception {
        File root = folder.newFolder("wpstore");
        StoreServer server = serve(root, "wallpapers.json", "{\"wallpapers\": ["
                + "{\"name\": \"Tsearch Aurora\", \"url\": \"a.jpg\", \"category_name\": \"sky\", \"like\": 3},"
                + "{\"name\": \"Tsearch Harbour\", \"url\": \"b.jpg\", \"category_name\": \"city\", \"like\": 5}"
                + "]}");
        try {
            WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
            await(() -> WpaperConfigService.getConfig() != null
                    && WpaperConfigService.getConfig().contains("Tsearch Aurora"));

            // the tab's search button opens the search page for wallpapers
            tab.binding.back.performClick();
            Intent started = shadowOf(tab).getNextStartedActivity();
            ThemeSearchMainActivity search =
                    Robolectric.buildActivity(ThemeSearchMainActivity.class, started).setup().get();
            await(() -> search.binding.groupAFlow.getChildCount() > 0);
            search.binding.searchInput.setText("AURORA");
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, search.binding.resultList.getAdapter().getItemCount());
            assertEquals("Tsearch Aurora", search.wpaperSearchResults.get(0).name);
            WallpaperFeedItemViewBinding row = DataBindingUtil.getBinding(search.binding.resultList.getChildAt(0));
            assertEquals("3", row.likeCount.getText().toString());
            // a like on the card counts it
            row.likeButton.performClick();
            assertEquals("4", row.likeCount.getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * A wallpaper liked on its search card, then searched for again on a new search page: the card shows it liked, and a
     * second tap counts nothing more (the card's like was only on the card; bound again it showed the empty heart, and
     * each tap counted another like); MINE's Wallpaper page lists it (the card kept only the like flag).
     */
    @Test
    public void aWallpaperLikedOnItsSearchCardIsShownLikedInTheNextSearch() throws Exception {
        StoreServer server = serve(folder.newFolder("wpstore"), "wallpapers.json", "{\"wallpapers\": ["
                + "{\"name\": \"Tliked Dune\", \"url\": \"a.jpg\", \"category_name\": \"sand\", \"like\": 3}]}");
        try {
            WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
            await(() -> WpaperConfigService.getConfig() != null && WpaperConfigService.getConfig().contains("Tliked Dune"));
            for (int search = 0; search < 2; search++) {
                tab.binding.back.performClick();
                ThemeSearchMainActivity page = Robolectric.buildActivity(ThemeSearchMainActivity.class,
                        shadowOf(tab).getNextStartedActivity()).setup().get();
                await(() -> page.binding.groupAFlow.getChildCount() > 0);
                page.binding.searchInput.setText("dune");
                shadowOf(Looper.getMainLooper()).idle();
                WallpaperFeedItemViewBinding card = DataBindingUtil.getBinding(page.binding.resultList.getChildAt(0));
                if (search == 1) {
                    assertEquals(R.drawable.icw_heart, shadowOf(card.likeButton.getDrawable()).getCreatedFromResId());
                }
                card.likeButton.performClick();
                assertEquals("4", card.likeCount.getText().toString());
            }
            app.imaging.support.ActivityTracker.wallpaperDir = folder.newFolder("wallpaper").getPath() + "/";
            MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Tliked Dune", mine.recyclerView.wallpapers.get(0).name);
        } finally {
            server.stop();
        }
    }

    /**
     * A tap on the second of three found wallpapers opens the detail pager on it; a swipe shows the third on both
     * pagers, and a tap on its picture opens the set screen for the third.
     */
    @Test
    public void aFoundWallpaperOpensThePagerOnItAndASwipeShowsTheNextInTheListsOrder() throws Exception {
        StoreServer server = serve(folder.newFolder("wpstore"), "wallpapers.json", "{\"wallpapers\": ["
                + "{\"name\": \"Tpager Aurora\", \"url\": \"a.jpg\", \"category_name\": \"sky\"},"
                + "{\"name\": \"Tpager Bay\", \"url\": \"b.jpg\", \"category_name\": \"sea\"},"
                + "{\"name\": \"Tpager Cliff\", \"url\": \"c.jpg\", \"category_name\": \"sea\"}]}");
        try {
            WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
            await(() -> WpaperConfigService.getConfig() != null && WpaperConfigService.getConfig().contains("Tpager Cliff"));
            tab.binding.back.performClick();
            ThemeSearchMainActivity search = Robolectric.buildActivity(ThemeSearchMainActivity.class,
                    shadowOf(tab).getNextStartedActivity()).setup().get();
            search.binding.searchInput.setText("Tpager");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, search.binding.resultList.getAdapter().getItemCount());
            WallpaperFeedItemViewBinding second = DataBindingUtil.getBinding(search.binding.resultList.getChildAt(1));
            second.thumbnail.performClick();

            WallpaperDetailPagerActivity pager = Robolectric.buildActivity(WallpaperDetailPagerActivity.class,
                    shadowOf(search).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, pager.pager.getCurrentItem());
            assertEquals(1, pager.bottomPager.getCurrentItem());
            assertEquals(search.wpaperSearchResults.get(1).name, pager.beans.get(1).name);
            pager.pager.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, pager.bottomPager.getCurrentItem());
            android.widget.TextView name = pager.getSupportFragmentManager().findFragmentByTag("f2").requireView()
                    .findViewById(R.id.wp_detail_name);
            assertEquals(search.wpaperSearchResults.get(2).name, name.getText().toString());

            androidx.recyclerview.widget.RecyclerView pictures = (androidx.recyclerview.widget.RecyclerView) pager.pager.getChildAt(0);
            pictures.findViewHolderForAdapterPosition(2).itemView.performClick();
            Intent set = shadowOf(pager).getNextStartedActivityForResult().intent;
            assertEquals(search.wpaperSearchResults.get(2).name, ((model.WallpaperData) set.getSerializableExtra("wallpaper_data")).name);
        } finally {
            server.stop();
        }
    }

    /**
     * A theme liked on its category card, then unliked on its download page: the card bound again (scrolled away and
     * back) shows the store's count, not liked (the card's like had raised the count that the kept one is checked
     * against, so the kept count was put back a like too high).
     */
    @Test
    public void aThemeLikedOnItsCardAndUnlikedOnItsPageShowsTheStoresCountWhenTheCardComesBack() throws Exception {
        StringBuilder themes = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            themes.append(i == 0 ? "" : ",").append("{\"theme_name\": \"Tscroll ").append(i).append("\", \"theme_like\": 7,"
                    + " \"category_name\": [\"latest\"], \"tag_category\": [], \"theme_preview\": [\"a.png\"]}");
        }
        StoreServer server = serve(folder.newFolder("store"), "themes.json", "{\"themes\": [" + themes + "]}");
        try {
            Application app = RuntimeEnvironment.getApplication();
            KKStoreTabHostActivity.initStoragePath(app);
            themeTabWith("Tscroll 29");
            ThemeEachCategoryActivity category = Robolectric.buildActivity(ThemeEachCategoryActivity.class,
                    new Intent(app, ThemeEachCategoryActivity.class).putExtra("wallpaper_data", "latest")).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View card = category.gridView.getChildAt(0);
            String name = ((ThemeItem) card.getTag()).name;
            card.findViewById(com.veldedor.launcher.R.id.lib_theme_like_wrapper).performClick();
            // the card counts the like at once
            assertEquals("8", ((android.widget.TextView) card.findViewById(com.veldedor.launcher.R.id.lib_theme_like_count))
                    .getText().toString());
            card.findViewById(com.veldedor.launcher.R.id.theme_thumb).performClick();
            // the page takes a copy of the card's theme, as the system hands an intent on
            android.os.Parcel parcel = android.os.Parcel.obtain();
            shadowOf(category).getNextStartedActivity().writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class,
                    Intent.CREATOR.createFromParcel(parcel)).setup().get();
            assertEquals("8", download.countView.getText().toString());
            download.applyLayout.performClick();

            category.gridView.setSelection(29);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(category.gridView.getFirstVisiblePosition() > 0);
            category.gridView.setSelection(0);
            shadowOf(Looper.getMainLooper()).idle();
            card = category.gridView.getChildAt(0);
            assertEquals(name, ((ThemeItem) card.getTag()).name);
            assertEquals("7", ((android.widget.TextView) card.findViewById(com.veldedor.launcher.R.id.lib_theme_like_count))
                    .getText().toString());
            assertTrue(!((ThemeItem) card.getTag()).liked);
        } finally {
            server.stop();
        }
    }

    /** The download page's heart likes a theme not liked yet: the count goes one up, and the page opened again shows it liked. */
    @Test
    public void theDownloadPagesHeartLikesTheThemeAndThePageOpenedAgainKeepsIt() {
        Application app = RuntimeEnvironment.getApplication();
        java.util.function.Supplier<ThemeDownloadActivity> open = () -> {
            ThemeItem koi = new ThemeItem();
            koi.name = "Theart Koi";
            koi.likeCount = 7;
            return Robolectric.buildActivity(ThemeDownloadActivity.class,
                    new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data", koi)).setup().get();
        };
        ThemeDownloadActivity download = open.get();
        download.applyLayout.performClick();
        assertEquals("8", download.countView.getText().toString());
        download = open.get();
        assertEquals("8", download.countView.getText().toString());
        assertTrue(download.themeData.liked);
    }

    @Test
    public void aCategoryListsItsThemesNotYetDownloadedAndATapOpensTheDownloadPage() throws Exception {
        File root = folder.newFolder("store");
        StoreServer server = serve(root, "themes.json", "{\"themes\": ["
                + "{\"theme_name\": \"Tcat Koi\", \"category_name\": [\"cartoon\"], \"tag_category\": [], \"theme_preview\": [\"a.png\"]},"
                + "{\"theme_name\": \"Tcat Pike\", \"category_name\": [\"Game\", \"cartoon\"], \"tag_category\": [], \"theme_preview\": [\"b.png\"]},"
                + "{\"theme_name\": \"Tcat Carp\", \"category_name\": [\"Cartoon\"], \"tag_category\": [], \"theme_preview\": [\"c.png\"]}"
                + "]}");
        try {
            Application app = RuntimeEnvironment.getApplication();
            ThemeTabActivity tab = themeTabWith("Tcat Koi");
            // Carp is downloaded already
            KKStoreTabHostActivity.initStoragePath(app);
            new File(com.bumptech.glide.d.b, "Tcat Carp").mkdirs();

            // the categories page: a tap on "Cartoon" (the fourth) lists that category
            tab.viewPager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            android.widget.GridView grid = tab.categoryView.gridView;
            grid.performItemClick(grid.getChildAt(3), 3, 3);
            ThemeEachCategoryActivity category = Robolectric.buildActivity(ThemeEachCategoryActivity.class,
                    shadowOf(tab).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Cartoon", category.titleView.getText().toString());
            List<String> found = new ArrayList<>();
            for (Object item : category.themes) {
                found.add(((ThemeItem) item).name);
            }
            assertEquals(List.of("Tcat Koi"), found);

            category.gridView.getChildAt(0).findViewById(com.veldedor.launcher.R.id.theme_thumb).performClick();
            Intent started = shadowOf(category).getNextStartedActivity();
            assertEquals(ThemeDownloadActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("Tcat Koi", ((ThemeItem) started.getSerializableExtra("theme_data")).name);
        } finally {
            server.stop();
        }
    }

    /** The download page's button paints its label (Download, Downloading..., Apply) in the label colour the layout gives it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDownloadPagesButtonShowsItsLabel() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeItem koi = new ThemeItem();
        koi.name = "Tcat Koi";
        // as a category's theme opens it
        DownLoadButton button = Robolectric.buildActivity(ThemeDownloadActivity.class,
                new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data", koi)).setup().get().downloadButton;
        Bitmap shown = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(shown));
        int label = app.getColor(com.veldedor.launcher.R.color.download_button_label);
        int inLabel = 0;
        for (int x = 0; x < shown.getWidth(); x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                inLabel += shown.getPixel(x, y) == label ? 1 : 0;
            }
        }
        assertTrue(inLabel > 0);
    }

    /** A theme downloaded from its category's download page (its bar filled) leaves the category's list and the latest page; removed on MINE, it is back. */
    /** A catalogue theme with no previews and no category: the latest page, its category's page and MINE still list the others (each list came out empty). */
    @Test
    public void aThemeWithNoPreviewsLeavesTheOtherThemesListed() throws Exception {
        StoreServer server = serve(folder.newFolder("store"), "themes.json", "{\"themes\": ["
                + "{\"theme_name\": \"Tbare Nil\", \"category_name\": [], \"tag_category\": [], \"theme_preview\": []},"
                + "{\"theme_name\": \"Tbare Owl\", \"category_name\": [\"latest\"], \"tag_category\": [], \"theme_preview\": [\"a.png\"]}]}");
        Application app = RuntimeEnvironment.getApplication();
        KKStoreTabHostActivity.initStoragePath(app);
        File nil = new File(com.bumptech.glide.d.b, "Tbare Nil");
        File owl = new File(com.bumptech.glide.d.b, "Tbare Owl");
        try {
            ThemeTabActivity tab = themeTabWith("Tbare Owl");
            await(() -> tab.latestView.themes.size() == 1);
            assertEquals(1, tab.latestView.themes.size());
            ThemeEachCategoryActivity category = Robolectric.buildActivity(ThemeEachCategoryActivity.class,
                    new Intent(app, ThemeEachCategoryActivity.class).putExtra("wallpaper_data", "latest")).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, category.themes.size());
            // both downloaded
            assertTrue(nil.mkdirs() && owl.mkdirs());
            MineThemeTabView mine = (MineThemeTabView) Robolectric.buildActivity(MineTabActivity.class,
                    new Intent(app, MineTabActivity.class)).setup().get().tabView;
            List<String> names = mine.items.stream().map(item -> item.name).collect(java.util.stream.Collectors.toList());
            assertTrue(names.contains("Tbare Nil") && names.contains("Tbare Owl"));
        } finally {
            nil.delete();
            owl.delete();
            server.stop();
        }
    }

    @Test
    public void aThemeDownloadedFromItsCategoryLeavesTheCategorysListAndTheLatestPage() throws Exception {
        File root = folder.newFolder("store");
        StoreServer server = serve(root, "themes.json", "{}");
        zipTheme(root, "Tcat Eel");
        Files.write(new File(root, "themes.json").toPath(), ("{\"themes\": [{\"theme_name\": \"Tcat Eel\","
                + " \"category_name\": [\"latest\"], \"tag_category\": [], \"theme_preview\": [\"a.png\"],"
                + " \"zip_url\": \"" + server.url() + "/Tcat Eel.zip\"}]}").getBytes(StandardCharsets.UTF_8));
        try {
            Application app = RuntimeEnvironment.getApplication();
            KKStoreTabHostActivity.initStoragePath(app);
            ThemeTabActivity tab = themeTabWith("Tcat Eel");
            await(() -> tab.latestView.themes.size() == 1);
            // as the categories page opens it
            ThemeEachCategoryActivity category = Robolectric.buildActivity(ThemeEachCategoryActivity.class,
                    new Intent(app, ThemeEachCategoryActivity.class).putExtra("wallpaper_data", "latest")).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, category.themes.size());

            category.gridView.getChildAt(0).findViewById(com.veldedor.launcher.R.id.theme_thumb).performClick();
            ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class,
                    shadowOf(category).getNextStartedActivity()).setup().get();
            download.downloadButton.performClick();
            await(() -> download.downloadButton.state == 2);
            // the button's bar took the download's percent
            assertEquals(100, download.downloadButton.progress);
            assertTrue(new File(com.bumptech.glide.d.b + "Tcat Eel", "wallpaper.jpg").exists());
            await(() -> category.themes.isEmpty());
            assertEquals(0, category.themes.size());
            assertEquals(0, category.gridView.getAdapter().getCount());
            assertEquals(0, tab.latestView.themes.size());
            // removed on MINE (its apply screen's remove button), it is listed on the latest page again
            MineThemeTabView mine = (MineThemeTabView) Robolectric.buildActivity(MineTabActivity.class,
                    new Intent(app, MineTabActivity.class)).setup().get().tabView;
            int at = mine.items.stream().map(item -> item.name).collect(java.util.stream.Collectors.toList()).indexOf("Tcat Eel");
            mine.gridView.getChildAt(at).findViewById(com.veldedor.launcher.R.id.theme_preview_image).performClick();
            ThemeApplyActivity applyScreen = Robolectric.buildActivity(ThemeApplyActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            assertEquals(View.VISIBLE, applyScreen.uninstallButton.getVisibility());
            applyScreen.uninstallButton.performClick();
            await(() -> tab.latestView.themes.size() == 1);
            assertEquals(1, tab.latestView.themes.size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPrimeThemeStaysLockedWhileUnpaidAndDownloadsAndAppliesOncePrime() throws Exception {
        ads.AdEventType.instance = null; // no video left loaded by an earlier test: unpaid, the button opens the Prime screen
        File root = folder.newFolder("store");
        zipTheme(root, "Tprime Gem");
        StoreServer server = new StoreServer(root);
        try {
            Application app = RuntimeEnvironment.getApplication();
            KKStoreTabHostActivity.initStoragePath(app);
            File theme = new File(com.bumptech.glide.d.b, "Tprime Gem");
            ThemeItem gem = new ThemeItem();
            gem.name = "Tprime Gem";
            gem.prime = true;
            gem.packageName = "com.welrovan.theme.Tprime Gem";
            gem.zipUrl = server.url() + "/Tprime%20Gem.zip";
            gem.downloadDir = com.bumptech.glide.d.b;
            gem.directory = com.bumptech.glide.d.b;
            // the category list's download page and the feed's detail page, as their taps open them
            ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class,
                    new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data", gem)).setup().get();
            ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                    new Intent(app, ThemeDetailActivity.class).putExtra("theme_data", gem)).setup().get();
            shadowOf(app).clearNextStartedActivities();

            // unpaid: each download button opens the Prime screen and nothing is fetched
            download.downloadButton.performClick();
            Intent prime = shadowOf(app).getNextStartedActivity();
            assertEquals("com.welrovan.PrimeActivity", prime.getAction());
            // the app's Prime screen answers it: with none, the caller's catch downloads the theme
            assertEquals(com.veldedor.launcher.ABCPrimeFeaturesPrefActivity.class.getName(),
                    app.getPackageManager().resolveActivity(prime, 0).activityInfo.name);
            detail.binding.downloadButton.performClick();
            assertEquals("com.welrovan.PrimeActivity", shadowOf(app).getNextStartedActivity().getAction());
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!theme.exists());

            // once Prime, the same tap fetches the theme from the store and unpacks it
            KKStoreTabHostActivity.setPrimeUser(app);
            detail.binding.downloadButton.performClick();
            // the folder shows before the unpacked file: wait for the file; the button then offers Apply
            await(() -> new File(theme, "wallpaper.jpg").exists() && detail.binding.downloadButton.state == 3);
            assertEquals(3, detail.binding.downloadButton.state);
            assertEquals(null, shadowOf(app).getNextStartedActivity());
            // the download page's button offers Apply for the theme in (no second fetch), and a tap applies it
            download.downloadButton.performClick();
            assertEquals(2, download.downloadButton.state);
            download.downloadButton.performClick();
            assertEquals("com.welrovan.theme.Tprime Gem", ThemeUtils.getThemePackageName(app));
            assertEquals("Tprime Gem", shadowOf(app).getBroadcastIntents().stream()
                    .filter(sent -> (app.getPackageName() + ".ACTION_APPLY_THEME").equals(sent.getAction()))
                    .reduce((first, last) -> last).get().getStringExtra("EXTRA_THEME_NAME"));
            // the theme's wallpaper is set on a background task that ends with the applied toast (within this test)
            await(() -> "Theme applied, go back to desktop to use".equals(
                    org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            assertEquals("Theme applied, go back to desktop to use", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /** A Prime theme's page offers the rewarded video (the test's own load call): the button that says so plays it, and the reward lets Download fetch the theme. */
    @Test
    public void aPrimeThemeDownloadsOnceItsRewardedVideoIsWatched() throws Exception {
        File root = folder.newFolder("store");
        zipTheme(root, "Tprime Opal");
        StoreServer server = new StoreServer(root);
        try {
            Application app = RuntimeEnvironment.getApplication();
            KKStoreTabHostActivity.initStoragePath(app);
            withAVideoLoaded(app);
            // the bought ad removal (no Prime) takes only the interstitial away: the video still unlocks
            android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_remove_ad", true).commit();
            // the offer's countdown (which plays the video at its end) waits for the user's tap
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
            ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class,
                    primeThemesPage(app, "Tprime Opal", server)).setup().get();
            app.store.ui.OptionDialog offer = (app.store.ui.OptionDialog) ShadowDialog.getLatestDialog();
            android.widget.TextView confirm = offer.findViewById(com.veldedor.launcher.R.id.option_dialog_confirm);
            android.widget.TextView navigation = offer.findViewById(com.veldedor.launcher.R.id.option_dialog_navigation);
            ("Watch a video to unlock".equals(confirm.getText().toString()) ? confirm : navigation).performClick();
            shadowOf(app).clearNextStartedActivities();

            download.downloadButton.performClick();
            // the theme's folder put in place ends the download (with frames paused, a layout's barrier holds the main
            // looper's messages, so the button's downloaded state never came and this waited its whole 10 s)
            await(() -> new File(com.bumptech.glide.d.b + "Tprime Opal", "wallpaper.jpg").exists());
            assertTrue(new File(com.bumptech.glide.d.b + "Tprime Opal", "wallpaper.jpg").exists());
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    /**
     * A Prime theme fetched after its video, its page left mid-way and its card tapped again (unpaid, no video left):
     * once the fetch is in, the new page's Download offers Apply, as the detail page's opens the preview, not the Prime screen.
     */
    @Test
    public void aPrimeThemesPageOpenedAgainWhileItsVideoUnlockedFetchRunsOffersApplyOnceItIsIn() throws Exception {
        File root = folder.newFolder("store");
        zipTheme(root, "Tprime Onyx");
        java.util.concurrent.CountDownLatch let = new java.util.concurrent.CountDownLatch(1);
        com.sun.net.httpserver.HttpServer server = answerWhenLet(let, Files.readAllBytes(new File(root, "Tprime Onyx.zip").toPath()));
        try {
            Application app = RuntimeEnvironment.getApplication();
            KKStoreTabHostActivity.initStoragePath(app);
            withAVideoLoaded(app);
            android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_remove_ad", true).commit();
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
            Intent page = primeThemesPage(app, "Tprime Onyx", null);
            ThemeItem onyx = (ThemeItem) page.getSerializableExtra("theme_data");
            onyx.zipUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/Tprime%20Onyx.zip";
            onyx.downloadDir = com.bumptech.glide.d.b;
            onyx.packageName = "com.welrovan.theme.Tprime Onyx";
            page.putExtra("theme_data", onyx);
            ThemeDownloadActivity first = Robolectric.buildActivity(ThemeDownloadActivity.class, page).setup().get();
            app.store.ui.OptionDialog offer = (app.store.ui.OptionDialog) ShadowDialog.getLatestDialog();
            android.widget.TextView confirm = offer.findViewById(com.veldedor.launcher.R.id.option_dialog_confirm);
            android.widget.TextView navigation = offer.findViewById(com.veldedor.launcher.R.id.option_dialog_navigation);
            ("Watch a video to unlock".equals(confirm.getText().toString()) ? confirm : navigation).performClick();
            first.downloadButton.performClick();
            // Back while it fetches, then the card again: the one video was played, none is left
            first.onBackPressed();
            ads.AdEventType.instance = null;
            ThemeDownloadActivity again = Robolectric.buildActivity(ThemeDownloadActivity.class, page).setup().get();
            let.countDown();
            await(() -> new File(com.bumptech.glide.d.b + "Tprime Onyx", "wallpaper.jpg").exists());
            shadowOf(app).clearNextStartedActivities();

            again.downloadButton.performClick();
            assertEquals(null, shadowOf(app).getNextStartedActivity());
            assertEquals(2, again.downloadButton.state);
            again.downloadButton.performClick();
            assertEquals("com.welrovan.theme.Tprime Onyx", ThemeUtils.getThemePackageName(app));
            // the apply sets the theme's wallpaper on a background task: its end lands in this test, not in the next one's set-up
            await(() -> ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        } finally {
            server.stop(0);
        }
    }

    /** Prime bought on the Prime screen that a locked theme's Download opened (the test's own purchase call): the page underneath fetches its theme at once and offers Apply. */
    @Test
    public void aPrimeThemesPageFetchesItsThemeOnceThePurchaseLands() throws Exception {
        File root = folder.newFolder("store");
        zipTheme(root, "Tprime Jade");
        StoreServer server = new StoreServer(root);
        try {
            Application app = RuntimeEnvironment.getApplication();
            KKStoreTabHostActivity.initStoragePath(app);
            ads.AdEventType.instance = null;
            ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class,
                    primeThemesPage(app, "Tprime Jade", server)).setup().get();
            download.downloadButton.performClick();
            assertEquals("com.welrovan.PrimeActivity", shadowOf(app).getNextStartedActivity().getAction());

            com.android.wallpaper.module.WallpaperUtils2.setPurchased(app);
            await(() -> download.downloadButton.state == 2);
            assertTrue(new File(com.bumptech.glide.d.b + "Tprime Jade", "wallpaper.jpg").exists());
            // now Prime, a Prime theme's page offers no video, even with one loaded
            withAVideoLoaded(app);
            Robolectric.buildActivity(ThemeDownloadActivity.class, primeThemesPage(app, "Tprime Jade", null)).setup();
            assertTrue(!(ShadowDialog.getLatestDialog() instanceof app.store.ui.OptionDialog));
        } finally {
            server.stop();
        }
    }

    /** The download page of a Prime theme, its archive on server (null: none to fetch). */
    private static Intent primeThemesPage(Application app, String name, StoreServer server) {
        ThemeItem theme = new ThemeItem();
        theme.name = name;
        theme.prime = true;
        if (server != null) {
            theme.zipUrl = server.url() + "/" + name.replace(" ", "%20") + ".zip";
            theme.downloadDir = com.bumptech.glide.d.b;
        }
        return new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data", theme);
    }

    /** The ads made anew, with a rewarded video loaded (the test's own load call). */
    private static ads.AdEventType withAVideoLoaded(Application app) {
        ads.AdEventType.instance = null;
        ads.AdEventType adEvents = ads.AdEventType.getInstance(app);
        new ads.RewardedInterstitialLoadListener(adEvents.reward).onAdLoaded(new WallpaperStoreSetTest.RewardingAd());
        return adEvents;
    }

    /** A Prime theme's offer left with Back (or a tap outside), as with its Cancel: its countdown runs out and plays no video. */
    @Test
    public void aPrimeThemesOfferLeftWithBackPlaysNoVideo() {
        Application app = RuntimeEnvironment.getApplication();
        withAVideoLoaded(app);
        // the countdown waits while the page opens and the offer is left, then runs out
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class, primeThemesPage(app, "Tprime Opal", null)).setup().get();
        ShadowDialog.getLatestDialog().onBackPressed();
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(false, download.busy);
    }

    /** "Watch a video to unlock" plays the video and closes the offer: its countdown then plays no other video (the next one loaded stays for later). */
    @Test
    public void aPrimeThemesOfferWatchedPlaysNoSecondVideoWhenItsCountdownEnds() {
        Application app = RuntimeEnvironment.getApplication();
        ads.AdEventType adEvents = withAVideoLoaded(app);
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class, primeThemesPage(app, "Tprime Opal", null)).setup().get();
        ((app.store.ui.OptionDialog) ShadowDialog.getLatestDialog()).navigationButton.performClick();
        assertEquals(true, download.busy);
        // the next video loads before the countdown runs out
        new ads.RewardedInterstitialLoadListener(adEvents.reward).onAdLoaded(new WallpaperStoreSetTest.RewardingAd());
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertTrue(adEvents.reward.isAvailable());
    }

    /** A Prime theme's page turned with its offer up: the old page's countdown plays nothing, and the turned page's offer plays the video and unlocks it. */
    @Test
    public void aPrimeThemesPageTurnedWithItsOfferUpUnlocksWhenTheVideoPlays() {
        Application app = RuntimeEnvironment.getApplication();
        withAVideoLoaded(app);
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        ActivityController<ThemeDownloadActivity> download = Robolectric.buildActivity(ThemeDownloadActivity.class, primeThemesPage(app, "Tprime Opal", null)).setup();
        RuntimeEnvironment.setQualifiers("+land");
        download.configurationChange();
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(true, download.get().busy);
    }

    /** Only the rewarded video unlocks a Prime theme: with an interstitial loaded and no video, the page offers none and Download opens the Prime screen. */
    @Test
    public void aPrimeThemeIsNotOfferedAnInterstitialThatCantUnlockIt() {
        Application app = RuntimeEnvironment.getApplication();
        ads.AdEventType.instance = null;
        ads.AdEventType adEvents = ads.AdEventType.getInstance(app);
        new ads.InterstitialLoadListener(adEvents.interstitial).onAdLoaded(new com.google.android.gms.ads.interstitial.InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(com.google.android.gms.ads.FullScreenContentCallback callback) {
            }

            @Override
            public void show(android.app.Activity activity) {
            }
        });
        ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class, primeThemesPage(app, "Tprime Opal", null)).setup().get();
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof app.store.ui.OptionDialog));
        shadowOf(app).clearNextStartedActivities();

        download.downloadButton.performClick();
        assertEquals("com.welrovan.PrimeActivity", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof app.store.ui.OptionDialog));
    }

    /** Prime takes the ads away: the store opens with no interstitial (the test's own load call) for a Prime user; once the purchase is gone, the ad is back. */
    @Test
    public void theStoresInterstitialShowsOnlyWithoutPrime() {
        Application app = RuntimeEnvironment.getApplication();
        ads.AdEventType.instance = null;
        int[] shown = {0};
        new ads.InterstitialLoadListener(ads.AdEventType.getInstance(app).interstitial).onAdLoaded(
                new com.google.android.gms.ads.interstitial.InterstitialAd() {
                    @Override
                    public void setFullScreenContentCallback(com.google.android.gms.ads.FullScreenContentCallback callback) {
                    }

                    @Override
                    public void show(android.app.Activity activity) {
                        shown[0]++;
                    }
                });
        com.android.wallpaper.module.WallpaperUtils2.setPurchased(app);
        Robolectric.buildActivity(SimpleStoreActivity.class).setup();
        assertEquals(0, shown[0]);

        // refunded: the next start finds no purchase
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("is_purchased").commit();
        Robolectric.buildActivity(SimpleStoreActivity.class).setup();
        assertEquals(1, shown[0]);
    }

    /** The feed lists the themes not downloaded yet: one downloaded from its detail page (its bar filled) leaves it. */
    @Test
    public void aThemeDownloadedFromTheFeedsDetailPageLeavesTheFeed() throws Exception {
        File root = folder.newFolder("store");
        StoreServer server = serve(root, "themes.json", "{}");
        zipTheme(root, "Tdl Dune");
        Files.write(new File(root, "themes.json").toPath(), ("{\"themes\": [{\"theme_name\": \"Tdl Dune\","
                + " \"category_name\": [\"latest\"], \"zip_url\": \"" + server.url() + "/Tdl Dune.zip\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        try {
            KKStoreTabHostActivity.initStoragePath(RuntimeEnvironment.getApplication());
            SimpleStoreActivity store = Robolectric.buildActivity(SimpleStoreActivity.class).setup().get();
            await(() -> ThemeConfigService.getThemeConfig() != null
                    && ThemeConfigService.getThemeConfig().contains("Tdl Dune"));
            ThemeFeedView feed = store.themeFragment.themeFeedView;
            feed.refresh();
            await(() -> feed.getBinding().recyclerView.getChildCount() > 0);
            assertEquals(1, feed.getThemes().size());

            feed.getBinding().recyclerView.getChildAt(0).performClick();
            ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                    shadowOf(store).getNextStartedActivity()).setup().get();
            detail.binding.downloadButton.performClick();
            await(() -> detail.binding.downloadButton.state == 3);
            assertEquals(100f, detail.binding.downloadButton.progress, 0f);
            assertTrue(new File(com.bumptech.glide.d.b + "Tdl Dune", "wallpaper.jpg").exists());
            await(() -> feed.getThemes().isEmpty());
            assertEquals(0, feed.getThemes().size());
        } finally {
            server.stop();
        }
    }

    /** Offline, the download buttons say so and fetch nothing; a download the server fails, or a broken archive, offers Download again, and the next tap fetches it. */
    @Test
    public void aFailedThemeDownloadOffersDownloadAgainAndTheNextTapFetchesIt() throws Exception {
        File root = folder.newFolder("store");
        StoreServer server = new StoreServer(root);
        try {
            Application app = RuntimeEnvironment.getApplication();
            KKStoreTabHostActivity.initStoragePath(app);
            ThemeItem reef = new ThemeItem();
            reef.name = "Tfail Reef";
            reef.packageName = "com.welrovan.theme.Tfail Reef";
            reef.zipUrl = server.url() + "/Tfail%20Reef.zip";
            reef.downloadDir = com.bumptech.glide.d.b;
            reef.directory = com.bumptech.glide.d.b;
            Intent open = new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data", reef);
            ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class, open).setup().get();
            ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                    new Intent(app, ThemeDetailActivity.class).putExtra("theme_data", reef)).setup().get();
            File theme = new File(com.bumptech.glide.d.b, "Tfail Reef");

            android.net.ConnectivityManager network = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            android.net.Network wifi = network.getActiveNetwork();
            android.net.NetworkInfo connected = network.getActiveNetworkInfo();
            shadowOf(network).setActiveNetworkInfo(null);
            shadowOf(network).clearAllNetworks();
            download.downloadButton.performClick();
            assertEquals("No network connection", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            org.robolectric.shadows.ShadowToast.reset();
            detail.binding.downloadButton.performClick();
            assertEquals("No network connection", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertEquals(0, download.downloadButton.state);
            assertEquals(0, detail.binding.downloadButton.state);
            shadowOf(network).addNetwork(wifi, connected);
            shadowOf(network).setActiveNetworkInfo(connected);

            // the zip is not on the server (404): each button goes back to Download
            download.downloadButton.performClick();
            assertEquals(1, download.downloadButton.state);
            detail.binding.downloadButton.performClick();
            await(() -> download.downloadButton.state == 0 && detail.binding.downloadButton.state == 0);
            assertEquals(0, download.downloadButton.state);
            assertEquals(0, detail.binding.downloadButton.state);
            assertTrue(!theme.exists());
            // an archive that doesn't unpack: Download again, and no folder reads as the theme downloaded
            Files.write(new File(root, "Tfail Reef.zip").toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
            detail.binding.downloadButton.performClick();
            await(() -> detail.binding.downloadButton.state == 0);
            assertTrue(!detail.isThemeDownloaded());
            // an empty answer (200, no length): Download again, not Apply of a theme that isn't there
            Files.write(new File(root, "Tfail Reef.zip").toPath(), new byte[0]);
            download.downloadButton.performClick();
            await(() -> download.downloadButton.state != 1);
            detail.binding.downloadButton.performClick();
            await(() -> detail.binding.downloadButton.state != 1);
            assertEquals(0, download.downloadButton.state);
            assertEquals(0, detail.binding.downloadButton.state);

            zipTheme(root, "Tfail Reef");
            download.downloadButton.performClick();
            await(() -> download.downloadButton.state == 2);
            assertEquals(2, download.downloadButton.state);
            assertTrue(new File(theme, "wallpaper.jpg").exists());
        } finally {
            server.stop();
        }
    }

    /**
     * The process gone while a theme unpacks (its wallpaper in, its icons not yet): the detail page opened again
     * offers Download, not Apply of the half theme (the folder read as the theme downloaded).
     */
    @Test
    public void aThemeCutWhileItUnpacksIsNotReadAsDownloaded() throws Exception {
        File root = folder.newFolder("store");
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(
                new java.io.FileOutputStream(new File(root, "Tcut Moss.zip")))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("wallpaper.jpg"));
            zip.write(new byte[] {1, 2, 3});
            zip.putNextEntry(new java.util.zip.ZipEntry("icons/app.png"));
            zip.write(new byte[] {4, 5, 6});
        }
        StoreServer server = new StoreServer(root);
        java.io.PrintStream log = org.robolectric.shadows.ShadowLog.stream;
        java.util.concurrent.CountDownLatch unpacking = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch gone = new java.util.concurrent.CountDownLatch(1);
        // the unpacking stops for good where it makes the icons' folder (its log line): the process is gone there
        org.robolectric.shadows.ShadowLog.stream = new java.io.PrintStream(java.io.OutputStream.nullOutputStream()) {
            @Override
            public void println(String line) {
                if (line.contains("DownLoadAndDecZipTask")) {
                    unpacking.countDown();
                    try {
                        gone.await();
                    } catch (InterruptedException e) {
                        // the test is over
                    }
                    throw new Error("the process is gone");
                }
            }
        };
        try {
            Application app = RuntimeEnvironment.getApplication();
            KKStoreTabHostActivity.initStoragePath(app);
            ThemeItem moss = new ThemeItem();
            moss.name = "Tcut Moss";
            moss.zipUrl = server.url() + "/Tcut%20Moss.zip";
            moss.directory = com.bumptech.glide.d.b;
            Intent open = new Intent(app, ThemeDetailActivity.class).putExtra("theme_data", moss);
            Robolectric.buildActivity(ThemeDetailActivity.class, open).setup().get().binding.downloadButton.performClick();
            assertTrue(unpacking.await(20, java.util.concurrent.TimeUnit.SECONDS));

            ThemeDetailActivity again = Robolectric.buildActivity(ThemeDetailActivity.class, open).setup().get();
            assertTrue(!again.isThemeDownloaded());
        } finally {
            gone.countDown();
            org.robolectric.shadows.ShadowLog.stream = log;
            server.stop();
        }
    }

    /** The phone's dark theme switched (quick settings) while the download page's theme downloads: the page shown follows it to the end. */
    @Test
    public void aDownloadPageWhoseDarkThemeSwitchesWhileItsThemeDownloadsShowsTheEnd() throws Exception {
        File root = folder.newFolder("store");
        zipTheme(root, "Tdark Fern");
        java.util.concurrent.CountDownLatch switched = new java.util.concurrent.CountDownLatch(1);
        com.sun.net.httpserver.HttpServer server = answerWhenLet(switched, Files.readAllBytes(new File(root, "Tdark Fern.zip").toPath()));
        try {
            Application app = RuntimeEnvironment.getApplication();
            KKStoreTabHostActivity.initStoragePath(app);
            ThemeItem fern = new ThemeItem();
            fern.name = "Tdark Fern";
            fern.zipUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/Tdark%20Fern.zip";
            fern.downloadDir = com.bumptech.glide.d.b;
            ActivityController<ThemeDownloadActivity> download = Robolectric.buildActivity(ThemeDownloadActivity.class,
                    new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data", fern)).setup();
            download.get().downloadButton.performClick();
            RuntimeEnvironment.setQualifiers("+night");
            download.configurationChange();
            switched.countDown();
            await(() -> download.get().downloadButton.state == 2);
            assertEquals(2, download.get().downloadButton.state);
            assertTrue(new File(com.bumptech.glide.d.b + "Tdark Fern", "wallpaper.jpg").exists());
        } finally {
            server.stop(0);
        }
    }

    /** A theme zip the server sends without its length (chunked) is unpacked like one of known length: Apply. */
    @Test
    public void aThemeSentWithoutItsLengthIsDownloadedAndOffersApply() throws Exception {
        File root = folder.newFolder("store");
        zipTheme(root, "Tchunk Fern");
        byte[] zip = Files.readAllBytes(new File(root, "Tchunk Fern.zip").toPath());
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(zip);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            KKStoreTabHostActivity.initStoragePath(app);
            ThemeItem fern = new ThemeItem();
            fern.name = "Tchunk Fern";
            fern.zipUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/Tchunk%20Fern.zip";
            fern.downloadDir = com.bumptech.glide.d.b;
            ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class,
                    new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data", fern)).setup().get();
            download.downloadButton.performClick();
            await(() -> download.downloadButton.state == 2);
            assertEquals(2, download.downloadButton.state);
            assertTrue(new File(com.bumptech.glide.d.b + "Tchunk Fern", "wallpaper.jpg").exists());
        } finally {
            server.stop(0);
        }
    }

    /** The detail page turned while its download runs (the phone's dark theme switched too): the page then shown follows the download to Apply. */
    @Test
    public void aDetailPageTurnedWhileItsThemeDownloadsShowsApplyAtTheEnd() throws Exception {
        File root = folder.newFolder("store");
        zipTheme(root, "Tturn Fern");
        byte[] zip = Files.readAllBytes(new File(root, "Tturn Fern.zip").toPath());
        // the server answers once the page has turned
        java.util.concurrent.CountDownLatch turned = new java.util.concurrent.CountDownLatch(1);
        com.sun.net.httpserver.HttpServer server = answerWhenLet(turned, zip);
        try {
            Application app = RuntimeEnvironment.getApplication();
            KKStoreTabHostActivity.initStoragePath(app);
            ThemeItem fern = new ThemeItem();
            fern.name = "Tturn Fern";
            fern.zipUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/Tturn%20Fern.zip";
            fern.directory = com.bumptech.glide.d.b;
            ActivityController<ThemeDetailActivity> detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                    new Intent(app, ThemeDetailActivity.class).putExtra("theme_data", fern)).setup();
            detail.get().binding.downloadButton.performClick();
            RuntimeEnvironment.setQualifiers("+land-night");
            detail.configurationChange();
            turned.countDown();
            await(() -> detail.get().binding.downloadButton.state == 3);
            assertEquals(3, detail.get().binding.downloadButton.state);
            assertTrue(detail.get().isThemeDownloaded());
        } finally {
            server.stop(0);
        }
    }

    /** The theme tab opened before any catalogue was in and left once its themes show: no time-out toast follows. */
    @Test
    public void aThemeTabLeftOnceItsThemesShowTellsOfNoTimeOutAfter() throws Exception {
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
        com.sun.net.httpserver.HttpServer server = answerWhenLet(asked, ("{\"themes\": [{\"theme_name\": \"Tleft Pike\", \"theme_id\": 1,"
                + " \"theme_preview\": [\"p.png\"], \"tag_category\": [], \"category_name\": [\"latest\"]}]}").getBytes(StandardCharsets.UTF_8));
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(ThemeConfigService.KEY_SERVER, "http://127.0.0.1:" + server.getAddress().getPort()).commit();
            java.lang.reflect.Field fetched = ThemeConfigService.class.getDeclaredField("themeConfig");
            fetched.setAccessible(true);
            fetched.set(null, null);
            ActivityController<ThemeTabActivity> tab = Robolectric.buildActivity(ThemeTabActivity.class).setup();
            assertTrue(tab.get().latestView.progressDialog.isShowing());
            asked.countDown();
            await(() -> tab.get().latestView.themes.size() == 1);
            assertEquals(1, tab.get().latestView.themes.size());
            tab.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            assertTrue(!org.robolectric.shadows.ShadowToast.showedToast("Time out, please check later"));
        } finally {
            server.stop(0);
        }
    }

    /** The store's tab bar: a tab's page takes the place of the page on show. */
    @Test
    public void aTabsPageTakesThePlaceOfTheFirstPage() {
        SimpleStoreActivity store = Robolectric.buildActivity(SimpleStoreActivity.class).setup().get();
        store.binding.wallpaperTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.themeFragment.isHidden());
        assertTrue(!store.wallpaperFragment.isHidden());
    }

    /** A rotation or dark mode change makes the store again; the tab on show is still the one a tab leaves. */
    @Test
    public void aRemadeStoreLeavesThePageOnShowForTheTabTapped() {
        ActivityController<SimpleStoreActivity> screen = Robolectric.buildActivity(SimpleStoreActivity.class).setup();
        screen.get().binding.wallpaperTab.performClick();
        screen.get().binding.themeTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        SimpleStoreActivity store = screen.get();
        store.binding.wallpaperTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.themeFragment.isHidden());
        assertTrue(!store.wallpaperFragment.isHidden());
    }

    /** A store opened on the wallpaper tab and made again still shows the wallpaper page, and a tab tapped then takes its place. */
    @Test
    public void aRemadeStoreOpenedOnAnotherTabKeepsItsPageOnShow() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SimpleStoreActivity.class).putExtra("EXTRA_TAB", "WALLPAPER");
        ActivityController<SimpleStoreActivity> screen = Robolectric.buildActivity(SimpleStoreActivity.class, open).setup();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        SimpleStoreActivity store = screen.get();
        assertTrue(!store.wallpaperFragment.isHidden());
        store.binding.mineTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.wallpaperFragment.isHidden());
        assertTrue(!store.mineFragment.isHidden());
    }

    /** The theme tab's strip: the title of the tab on show, and of the other, read on the strip, and tell the two apart. */
    @Test
    public void theTabStripsTitlesReadOnTheStrip() {
        ThemeTabActivity tab = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        int strip = ((android.graphics.drawable.ColorDrawable) ((View) tab.themeTab.getParent()).getBackground()).getColor();
        android.widget.TextView latest = (android.widget.TextView) ((ViewGroup) tab.themeTab.getChildAt(0)).getChildAt(0);
        android.widget.TextView categories = (android.widget.TextView) ((ViewGroup) tab.themeTab.getChildAt(1)).getChildAt(0);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(latest.getCurrentTextColor(), strip) > 4.5);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(categories.getCurrentTextColor(), strip) > 4.5);
        assertTrue(latest.getCurrentTextColor() != categories.getCurrentTextColor());
    }
}
