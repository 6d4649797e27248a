/*
 * Tests the store's live wallpaper screen and its tab against a local StoreServer that serves a
 * live_wallpapers.json written into a temporary folder. Each test writes a catalogue, starts or
 * reuses the server, and points the "store_server" preference at its url. It then opens either
 * LiveWallpaperActivity through openTwo or LiveWallpaperFragment's feed through openFeed. waitFor
 * polls until the loaded list shows up after the main looper runs, and the server is stopped after
 * every test.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.shape.preview.LiveWallpaperFragment;

import com.tortadex.wallpaper.WallpaperItem;
import com.tortadex.wallpaper.WallpaperListActivity;

import com.welrovan.theme.store.view.LiveWallpaperFeedView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import storeserver.StoreServer;

/** The store's live wallpaper list, read from the store server's /live_wallpapers.json. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperActivityTest {
    /**
     * TemporaryFolder gives each test a fresh root for the catalogue file, and JUnit deletes it
     * when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by openTwo or openFeed; it stays null in a test that opens neither, which is why
     * stopServer checks it.
     */
    private StoreServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Polls at most 500 times, sleeping 10 ms and then running the main looper's queued tasks, so
     * it gives up after about 5 s. Posted results only run once Robolectric's main looper is
     * idled. The final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsTheServersLiveWallpapersAndCategories() throws Exception {
        // Of the three entries, the one without a name is left out: openTwo waits for exactly two
        // items, and Neon comes straight after Rain. A "badge" of 1 reads as showBadge true.
        LiveWallpaperActivity activity = openTwo("{\"wallpapers\": ["
                + "{\"name\": \"Rain\", \"image_url\": \"rain.png\", \"like\": 5, \"badge\": 1, \"category\": \"Nature\", \"score\": 2},"
                + "{\"image_url\": \"nameless.png\"},"
                + "{\"name\": \"Neon\", \"image_url\": \"neon.png\", \"like\": 9, \"category\": \"City\", \"score\": 1}],"
                + "\"categories\": [{\"key\": \"nature\", \"name_en\": \"Nature\", \"count\": 1},"
                + "{\"key\": \"city\", \"name_en\": \"City\", \"count\": 1}]}");

        WallpaperItem first = activity.wallpaperList.items.get(0);
        assertEquals("Rain", first.name);
        assertTrue(first.showBadge);
        assertEquals(5, first.likeCount);
        assertEquals("Neon", activity.wallpaperList.items.get(1).name);
        assertEquals(2, activity.wallpaperList.getAdapter().getItemCount());
        assertEquals(2, activity.categoryItems.size());
    }

    /** The live wallpaper screen's Categories tab tapped: its page, where a tap on a category opens its wallpapers under its name. */
    @Test
    public void aTappedCategoryOpensItsWallpapers() throws Exception {
        LiveWallpaperActivity activity = openTwo("{\"wallpapers\": ["
                + "{\"name\": \"Rain\", \"image_url\": \"rain.png\", \"category\": \"Nature\"},"
                + "{\"name\": \"Neon\", \"image_url\": \"neon.png\", \"category\": \"City\"}],"
                + "\"categories\": [{\"key\": \"city\", \"name_en\": \"City\", \"count\": 1},"
                + "{\"key\": \"nature\", \"name_en\": \"Nature\", \"count\": 1}]}");

        // The second child of the tab strip is the Categories tab. Its ripple-complete listener is
        // called directly, because the test expects the page change to follow the ripple
        // completing.
        RippleView categoriesTab = (RippleView) activity.binding.tabs.getChildAt(1);
        categoriesTab.onRippleCompleteListener.onComplete(categoriesTab);
        assertEquals(1, activity.binding.viewPager.getCurrentItem());
        // The list has no children until it is measured and laid out; without this, getChildAt(0)
        // would be null. Categories keep the server's order, so the first child is City.
        activity.categoryList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.categoryList.layout(0, 0, 1080, 1920);
        activity.categoryList.getChildAt(0).performClick();

        // on a phone the intent is parcelled on its way to the new screen
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back puts its extras through the same path
        // as between real screens, so an extra that cannot be parcelled fails here.
        shadowOf(activity).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where the write began.
        parcel.setDataPosition(0);
        Intent opened = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The opened list is filtered by the tapped category: only Neon is in City, and the
        // category's name becomes the title.
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class, opened).setup().get();
        assertEquals("City", list.getTitle().toString());
        assertEquals(1, list.list.items.size());
        assertEquals("Neon", list.list.items.get(0).name);
    }

    /** The sort button's "Lowest score first" puts the list in score order at once, and the screen opened again keeps it. */
    @Test
    public void theLowestScoreFirstSortReordersTheList() throws Exception {
        // Rain has score 2 and Neon score 1, so Rain is first in the order as loaded.
        LiveWallpaperActivity activity = openTwo("{\"wallpapers\": ["
                + "{\"name\": \"Rain\", \"image_url\": \"rain.png\", \"score\": 2},"
                + "{\"name\": \"Neon\", \"image_url\": \"neon.png\", \"score\": 1}], \"categories\": []}");
        assertEquals("Rain", activity.wallpaperList.items.get(0).name);

        // The binding's back button opens the sort dialog. ThemeStoreTest.findList digs its
        // ListView out of the dialog's view tree, and position 2 is the lowest-score sort.
        activity.binding.back.performClick();
        ListView options = ThemeStoreTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        shadowOf(options).performItemClick(2);

        // Score order is ascending, so Neon (1) now comes before Rain (2).
        assertEquals("Neon", activity.wallpaperList.items.get(0).name);
        assertEquals("Rain", activity.wallpaperList.items.get(1).name);
        // the sort is kept: the screen opened again lists in score order
        LiveWallpaperActivity again = Robolectric.buildActivity(LiveWallpaperActivity.class).setup().get();
        waitFor(() -> again.wallpaperList.items.size() == 2);
        assertEquals("Neon", again.wallpaperList.items.get(0).name);
    }

    /** The live wallpaper screen on the server's catalogue, once its list holds the catalogue's two wallpapers. */
    private LiveWallpaperActivity openTwo(String catalogue) throws Exception {
        // The file name must match the path the screen asks the server for.
        Files.write(new File(folder.getRoot(), "live_wallpapers.json").toPath(), catalogue.getBytes(StandardCharsets.UTF_8));
        server = new StoreServer(folder.getRoot());
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the url is stored before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("store_server", server.url()).commit();
        LiveWallpaperActivity activity = Robolectric.buildActivity(LiveWallpaperActivity.class,
                new Intent(context, LiveWallpaperActivity.class)).setup().get();
        waitFor(() -> activity.wallpaperList.items.size() == 2);
        return activity;
    }

    /** The store's live wallpaper tab (LiveWallpaperFragment's feed) on the server's catalogue, once its list is in and laid out. */
    private LiveWallpaperFeedView openFeed(String wallpapers) throws Exception {
        Files.write(new File(folder.getRoot(), "live_wallpapers.json").toPath(),
                ("{\"wallpapers\": [" + wallpapers + "], \"categories\": []}").getBytes(StandardCharsets.UTF_8));
        // The like test calls openFeed twice, so the running server is reused and simply serves
        // the rewritten file.
        if (server == null) {
            server = new StoreServer(folder.getRoot());
        }
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("store_server", server.url()).commit();

        // A bare FragmentActivity hosts the fragment. commitNow attaches it synchronously, so
        // liveWallpaperFeed is already set on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveWallpaperFragment fragment = new LiveWallpaperFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LiveWallpaperFeedView feed = fragment.liveWallpaperFeed;
        // After the list arrives, the feed is measured and laid out so the RecyclerView creates
        // cells to inspect.
        waitFor(() -> !feed.getWallpapers().isEmpty());
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        return feed;
    }

    @Test
    public void theStoresLiveWallpaperTabShowsTheServersLiveWallpapers() throws Exception {
        LiveWallpaperFeedView feed = openFeed("{\"name\": \"Rain\", \"image_url\": \"rain.png\"}, {\"name\": \"Neon\", \"image_url\": \"neon.png\"}");

        assertEquals(2, feed.getWallpapers().size());
        assertEquals(View.GONE, feed.getBinding().loadingView.getVisibility());
        // Two wallpapers give three adapter items, so the adapter holds one item beyond the
        // wallpapers themselves.
        assertEquals(3, feed.getAdapter().getItemCount());

        // each cell shows its like heart; a tap counts the like
        View cell = feed.getBinding().recyclerView.getChildAt(0);
        ImageView heart = cell.findViewById(com.welrovan.theme.R.id.theme_like_icon);
        assertNotNull(heart.getDrawable());
        // The entry has no "like" field and starts at 0, so one tap shows "1".
        heart.performClick();
        assertEquals("1", ((TextView) cell.findViewById(com.welrovan.theme.R.id.theme_like_text)).getText().toString());
    }

    /** A live wallpaper liked earlier shows the filled heart when the tab is opened again, so a tap takes the like back. */
    @Test
    public void aLikedLiveWallpaperShowsItsHeartFilledWhenTheTabOpensAgain() throws Exception {
        // The catalogue says 4 likes, and the first open's tap makes it 5.
        String rain = "{\"name\": \"Rain\", \"image_url\": \"rain.png\", \"like\": 4}";
        View cell = openFeed(rain).getBinding().recyclerView.getChildAt(0);
        cell.findViewById(com.welrovan.theme.R.id.theme_like_icon).performClick();

        // The second open rewrites the same catalogue, still saying 4, yet the cell shows 5 with
        // the filled heart. The earlier like is kept across openings and added to the server's
        // count; tapping again brings it back to 4 with the outline heart.
        cell = openFeed(rain).getBinding().recyclerView.getChildAt(0);
        ImageView heart = cell.findViewById(com.welrovan.theme.R.id.theme_like_icon);
        assertEquals("5", ((TextView) cell.findViewById(com.welrovan.theme.R.id.theme_like_text)).getText().toString());
        assertEquals(com.welrovan.theme.R.drawable.shape_icon_favorite, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals("4", ((TextView) cell.findViewById(com.welrovan.theme.R.id.theme_like_text)).getText().toString());
        assertEquals(com.welrovan.theme.R.drawable.shape_icon_favorite_outline, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }
}
