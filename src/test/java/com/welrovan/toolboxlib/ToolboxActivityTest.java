/*
 * Robolectric tests drive ToolboxActivity through its lifecycle, then check its tool lists, the
 * result it hands back when a tool or suggestion is tapped, and how it adds theme and wallpaper
 * panels when a broadcast reports new suggestions. Suggestions live in static lists on the
 * activity, so each test fills them before broadcasting and an @After step empties them
 * afterwards. The helpers open the activity, deliver the change broadcast and force a layout pass,
 * because a RecyclerView only binds view holders once it has been measured and laid out.
 */
package com.welrovan.toolboxlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.toolboxlib.views.ToolboxThemeView;
import com.welrovan.toolboxlib.views.ToolboxWallpaperView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import toolbox.ui.ThemeItem;
import toolbox.ui.WallpaperLink;

@RunWith(RobolectricTestRunner.class)
public class ToolboxActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own controller
     * and activity.
     */
    private final ActivityController<ToolboxActivity> controller = Robolectric.buildActivity(ToolboxActivity.class);

    @After
    public void clearSuggestions() {
        // The lists are static and outlive the activity, so without this step one test's
        // suggestions would appear in the next test's panels.
        ToolboxActivity.themeItems.clear();
        ToolboxActivity.wallpaperItems.clear();
    }

    private ToolboxActivity open() {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs whatever those steps posted.
        ToolboxActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void suggestionsChanged(ToolboxActivity activity) {
        // setPackage keeps the broadcast within this app, and idling delivers it to the activity's
        // receiver on the main thread.
        activity.sendBroadcast(new Intent("theme_wallpaper_items_change").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.binding.getRoot();
        // An exact 1080x1920 pass lays out the new panels; without it
        // findViewHolderForAdapterPosition returns null and the tests fail before asserting.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String titleOf(RecyclerView list, int position) {
        // The test takes each cell's third child, index 2, as its title TextView.
        LinearLayout cell = (LinearLayout) list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) cell.getChildAt(2)).getText().toString();
    }

    @Test
    public void toolboxListsItsTools() {
        ToolboxActivity activity = open();
        RecyclerView apps = activity.binding.appList;
        // The app list holds six tools and the phone list three.
        assertEquals(6, apps.getAdapter().getItemCount());
        assertEquals(3, activity.binding.phoneList.getAdapter().getItemCount());
        assertEquals("App manager", titleOf(apps, 0));
        assertEquals("Control center", titleOf(activity.binding.phoneList, 1));
        assertEquals("Toolbox", activity.binding.toolbar.getTitle().toString());
    }

    @Test
    public void pickedToolReturnsItsUri() {
        ToolboxActivity activity = open();
        // The fifth app tool, position 4, must answer with RESULT_OK, a toolbox_uri extra of
        // "hide_app", and a finishing activity.
        activity.binding.appList.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("hide_app", shadowOf(activity).getResultIntent().getStringExtra("toolbox_uri"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void suggestedThemeAndWallpaperGoBackToTheCaller() {
        ToolboxActivity activity = open();
        ToolboxActivity.themeItems.add(new ThemeItem("Ocean", "file:///ocean.png"));
        ToolboxActivity.themeItems.add(new ThemeItem("Forest", "file:///forest.png"));
        ToolboxActivity.wallpaperItems.add(new WallpaperLink("Dunes", "file:///dunes.jpg"));
        suggestionsChanged(activity);

        LinearLayout container = activity.binding.container;
        // Indexes 0 to 2 hold the fixed panels, so the theme panel is expected at 3 and the
        // wallpaper panel at 4.
        ToolboxThemeView themes = (ToolboxThemeView) container.getChildAt(3);
        ToolboxWallpaperView wallpapers = (ToolboxWallpaperView) container.getChildAt(4);
        RecyclerView themeList = themes.findViewById(R.id.recycler_view);
        themeList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Ocean", shadowOf(activity).getResultIntent().getStringExtra("theme_item"));

        RecyclerView wallpaperList = wallpapers.getBinding().recyclerView;
        // The wallpaper tap comes after the theme tap, so the result read next is the wallpaper's,
        // with the extra "Dunes".
        wallpaperList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Dunes", shadowOf(activity).getResultIntent().getStringExtra("wallpaper_item"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptySuggestionsAddNoPanelAndLaterOnesReuseIt() {
        ToolboxActivity activity = open();
        suggestionsChanged(activity);
        // With both lists empty the broadcast adds no panel and the container keeps its three
        // children.
        assertEquals(3, activity.binding.container.getChildCount());

        ToolboxActivity.themeItems.add(new ThemeItem("Ocean", "file:///ocean.png"));
        suggestionsChanged(activity);
        ToolboxActivity.themeItems.add(new ThemeItem("Forest", "file:///forest.png"));
        suggestionsChanged(activity);
        // Two broadcasts with a growing theme list still leave four children: the second reuses
        // the panel and only its items change, from one to two.
        assertEquals(4, activity.binding.container.getChildCount());
        ToolboxThemeView themes = (ToolboxThemeView) activity.binding.container.getChildAt(3);
        assertEquals(2, themes.getItems().size());
        // The last suggestion shows the "more" label in place of its title.
        RecyclerView themeList = themes.findViewById(R.id.recycler_view);
        // With two suggestions, position 1 is the last one.
        View last = themeList.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, last.findViewById(R.id.label).getVisibility());
        assertEquals("", ((TextView) last.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theLastSuggestionsMoreLabelLiesOnItsDimmedCorner() throws InterruptedException {
        ToolboxActivity activity = open();
        ToolboxActivity.themeItems.add(new ThemeItem("Ocean", "file:///ocean.png"));
        ToolboxActivity.wallpaperItems.add(new WallpaperLink("Dunes", "file:///dunes.jpg"));
        suggestionsChanged(activity);
        RecyclerView themeList = activity.binding.container.getChildAt(3).findViewById(R.id.recycler_view);
        View themeMore = themeList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.label);
        View wallpaperMore = ((ToolboxWallpaperView) activity.binding.container.getChildAt(4)).getBinding().recyclerView
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.label);
        // the dimmed overlay is drawn at the label's size once the cell is laid out
        for (int i = 0; i < 400 && (themeMore.getBackground() == null || wallpaperMore.getBackground() == null); i++) {
            // Each round lets real time pass and advances the looper clock by 20 ms, for at most
            // 400 rounds, about ten seconds of sleeping.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        // If the loop ran out before both labels got a background, the test fails here.
        assertTrue(themeMore.getBackground() != null && wallpaperMore.getBackground() != null);
    }
}
