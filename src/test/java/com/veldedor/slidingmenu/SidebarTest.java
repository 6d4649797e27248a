/*
 * Robolectric tests of the launcher's sliding sidebar and its module editor. Synthetic MotionEvent
 * sequences swipe the SlidingMenu open from its edge or back to it. The tests then check which
 * module cards sit in the sidebar's container and what each card shows. They check that
 * SidebarEditActivity enables, disables and reorders modules and saves them as a ';'-terminated
 * list under "sidebar_list_cfg" in the "sidebar_pref_name" preferences. A later Launcher reads
 * that saved list, the recent-app tap counts and the stored weather. After most touches and clicks
 * the main looper is idled so posted work has run before anything is asserted.
 */
package com.veldedor.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.slidingmenu.custom.SidebarClockWidget;
import com.veldedor.slidingmenu.custom.SidebarEditActivity;
import com.veldedor.slidingmenu.lib.SidebarLayoutCustom;
import com.veldedor.slidingmenu.lib.SlidingMenu;
import com.weather.widget.WidgetWeatherActivity;

import app.dispatch.AvailableItemHolder;
import app.dispatch.IconItem;
import app.dispatch.SidebarItemViewHolder;
import app.dispatch.SidebarRecentAppsWidget;
import app.dispatch.WeatherWidget;
import app.flags.TimeChangeRegistry;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The fixed 360x640 dp screen at xhdpi (720x1280 px) gives the menu a known size. The edge offsets
 * and thirds used by the swipe helpers therefore land at the same pixels in every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SidebarTest {

    /** A finger put down at fromX and dragged sideways to toX, in the menu's coordinates. */
    private static void swipe(SlidingMenu menu, float fromX, float toX) {
        // All four events share one down time and are spaced 20 ms apart. The middle move at the
        // midpoint gives the menu an intermediate position before the final one, as a real drag
        // would.
        long now = SystemClock.uptimeMillis();
        float y = menu.getHeight() / 2f;
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, toX, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, toX, y, 0));
        // Idling after ACTION_UP lets the menu's posted work run before the caller checks whether
        // it is showing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes in from the edge on the menu's side (its behind mode), or back towards it. */
    private static void swipeIn(SlidingMenu menu, boolean open) {
        int w = menu.getWidth();
        // RIGHT mode puts the menu on the right edge, so the gesture must start at that edge.
        boolean right = menu.viewBehind.mode == SlidingMenu.RIGHT;
        // With a 720 px wide menu in RIGHT mode, edge is 716 and inside is 240. In the other mode,
        // edge is 4 and inside is 480.
        float edge = right ? w - 4 : 4;
        float inside = right ? w / 3f : w * 2 / 3f;
        if (open) {
            swipe(menu, edge, inside);
        } else {
            // Closing runs the same path in reverse, from inside back out to the edge.
            swipe(menu, inside, edge);
        }
    }

    @Test
    public void swipeFromTheEdgeOpensTheSlidingMenuAndSwipingBackClosesIt() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        SlidingMenu menu = launcher.getSlidingMenu();
        assertFalse(menu.isMenuShowing());

        swipeIn(menu, true);
        assertTrue(menu.isMenuShowing());
        // the menu holds the sidebar fragment's list of the saved modules (the default list has the clock)
        SidebarLayoutCustom sidebar = menu.viewBehind.findViewById(R.id.sidebar_layout);
        assertEquals(View.VISIBLE, sidebar.contentLayout.getVisibility());
        assertSame(sidebar.contentLayout, sidebar.getChildAt(0));
        // The stream's get() throws if no SidebarClockWidget card exists, so this line also
        // asserts that the default list contains the clock.
        View clock = sidebar.cardViews.stream().filter(v -> v instanceof SidebarClockWidget).findFirst().get();
        assertSame(sidebar.container, clock.getParent());
        // the sidebar's cards show over the wallpaper, not over the desktop's icons
        assertEquals(View.INVISIBLE, menu.viewAbove.getVisibility());

        swipeIn(menu, false);
        assertFalse(menu.isMenuShowing());
        // Closing the menu must restore the view above, which was hidden while the sidebar showed.
        assertEquals(View.VISIBLE, menu.viewAbove.getVisibility());
    }

    @Test
    public void backClosesTheOpenSidebar() {
        Launcher launcher = HomeHost.start().get();
        SlidingMenu menu = launcher.getSlidingMenu();
        swipeIn(menu, true);
        // Both a down and an up event are dispatched, forming one full press of the back key.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void withNoColourWallpaperPickedTheSlidingMenuLetsTheWallpaperShow() {
        // nothing stored: the same as after a wallpaper change (Launcher$4 stores 0x00ffffff)
        SlidingMenu menu = HomeHost.start().get().getSlidingMenu();
        // An alpha of 0 means the menu's background colour is fully transparent, whatever its RGB
        // part.
        assertEquals(0, Color.alpha(((ColorDrawable) menu.getBackground()).getColor()));
    }

    @Test
    public void aSwipeThatStartsAwayFromTheEdgeLeavesTheMenuClosed() {
        Launcher launcher = HomeHost.start().get();
        SlidingMenu menu = launcher.getSlidingMenu();
        int w = menu.getWidth();
        // Both swipes start a third of the width away from either edge, so neither counts as an
        // edge swipe.
        swipe(menu, w / 3f, w * 2 / 3f);
        swipe(menu, w * 2 / 3f, w / 3f);
        // nor does one in from the left edge: the sidebar is on the right (BaseActivity)
        swipe(menu, 4, w * 2 / 3f);
        // None of the three swipes may leave the menu open.
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void anIconLongPressedAtTheEdgeIsDraggedAndOpensNoSidebar() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        HomeHost.installNumberedApps(4);
        Launcher launcher = HomeHost.start().get();
        CellLayout page = (CellLayout) launcher.getWorkspace().getPageAt(0);
        // The icon in the last column of the first row is the one nearest the right edge, where
        // the menu's swipe starts.
        View last = page.getChildAt(page.getCountX() - 1, 0);
        int[] at = new int[2];
        last.getLocationInWindow(at);
        View window = launcher.getWindow().getDecorView();
        // held within the menu's edge on the last column's icon, then moved inwards
        float x = window.getWidth() - 4;
        float y = at[1] + last.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper 800 ms lets the long press fire, so a drag of the icon must already
        // have begun before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(launcher.getDragController().isDragging());
        // The 200 px inward move would look like a sidebar swipe, but the icon drag keeps the
        // gesture and the menu stays shut.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 900, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        assertTrue(launcher.getDragController().isDragging());
        assertFalse(launcher.getSlidingMenu().isMenuShowing());
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 950, MotionEvent.ACTION_UP, x - 200, y, 0));
        // ACTION_UP drops the icon and ends the drag.
        assertFalse(launcher.getDragController().isDragging());
    }

    @Test
    public void clockModuleShowsTheTimeAndFollowsATimeChangeAndTheMinuteTick() {
        // the time receiver is registered once per process on the application; each test has a new one
        TimeChangeRegistry.receiver = null;
        Launcher launcher = HomeHost.start().get();
        // commit() writes synchronously, so initContent below reads a list holding only the clock.
        // That makes the clock the container's first child.
        launcher.getSharedPreferences("sidebar_pref_name", 0).edit().putString("sidebar_list_cfg", "clock;").commit();
        // The sidebar is built by hand with no attributes. Its content layout is inflated without
        // attaching it, so initContent can run before the view is in any window.
        SidebarLayoutCustom sidebar = new SidebarLayoutCustom(launcher, null);
        sidebar.contentLayout = (ConstraintLayout) LayoutInflater.from(launcher).inflate(R.layout.sidebar_main, sidebar, false);
        // The time is taken before the content is filled in. HomeHost.shownAt gets this start
        // time, the displayed text and the formatter, and returns a time that is then checked
        // against both the time and the date text.
        long since = System.currentTimeMillis();
        sidebar.initContent(launcher);

        SidebarClockWidget clock = (SidebarClockWidget) sidebar.container.getChildAt(0);
        assertTrue(sidebar.cardViews.contains(clock));
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.getDefault());
        long shown = HomeHost.shownAt(since, clock.timeText.getText().toString(), hhmm::format);
        assertEquals(hhmm.format(shown), clock.timeText.getText().toString());
        assertEquals(new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(shown),
                clock.dateText.getText().toString());

        // on the desktop's sidebar it follows the system's time changes
        launcher.setContentView(sidebar);
        // Only once the content is under an attached view does the clock react to the time
        // broadcasts sent below.
        sidebar.addView(sidebar.contentLayout);
        // The looper clock moves on 61 minutes, so a text left over from before would show both a
        // different hour and a different minute than the refreshed one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        since = System.currentTimeMillis();
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        shown = HomeHost.shownAt(since, clock.timeText.getText().toString(), hhmm::format);
        assertEquals(hhmm.format(shown), clock.timeText.getText().toString());

        // and the system's minute tick (another zone stands for the minutes gone by)
        TimeZone zone = TimeZone.getDefault();
        try {
            // If the default zone is already at +05:30 (19,800,000 ms), it moves to GMT; otherwise
            // it moves to GMT+05:30. Either way the HH:mm after the tick must differ from a text
            // that was not refreshed.
            TimeZone.setDefault(TimeZone.getTimeZone(zone.getOffset(System.currentTimeMillis()) == 19800000 ? "GMT" : "GMT+05:30"));
            SimpleDateFormat shifted = new SimpleDateFormat("HH:mm", Locale.getDefault());
            since = System.currentTimeMillis();
            launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
            shown = HomeHost.shownAt(since, clock.timeText.getText().toString(), shifted::format);
            assertEquals(shifted.format(shown), clock.timeText.getText().toString());
        } finally {
            // The default zone is process-wide. Restoring it in finally keeps later tests in the
            // same JVM from running in the shifted zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void editorTurnsAModuleOffAndReordersAndTheSidebarFollows() {
        // The controller is kept so the launcher can be paused, stopped and later restarted as if
        // the editor had covered it.
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        SlidingMenu menu = launcher.getSlidingMenu();
        swipeIn(menu, true);
        SidebarLayoutCustom sidebar = menu.viewBehind.findViewById(R.id.sidebar_layout);
        // The default list starts with the recent apps card and includes the news card.
        assertTrue(sidebar.cardViews.get(0) instanceof SidebarRecentAppsWidget);
        assertTrue(sidebar.cardViews.contains(sidebar.taboolaNews));

        // the sidebar's edit button opens the editor: recent, clock, weather_os14, news enabled
        sidebar.contentLayout.findViewById(R.id.close).performClick();
        // Robolectric only records started intents. The editor is built by hand from the intent
        // the edit button sent.
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        controller.pause().stop();
        SidebarEditActivity editor = Robolectric.buildActivity(SidebarEditActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView enabled = editor.mostUsedRecyclerView;
        ((SidebarItemViewHolder) enabled.findViewHolderForAdapterPosition(3)).action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Removing news leaves three enabled modules out of the four.
        assertEquals(3, editor.mostUsedAdapter.getItemCount());
        assertTrue(editor.unselectedItems.contains("news"));
        // drag clock above recent, then Done
        editor.itemMoveListener.onItemMove(enabled.findViewHolderForAdapterPosition(1), enabled.findViewHolderForAdapterPosition(0));
        editor.findViewById(R.id.doneBtnEdit).performClick();
        assertTrue(editor.isFinishing());

        // back on the home screen the sidebar shows the new list
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sidebar.cardViews.get(0) instanceof SidebarClockWidget);
        assertTrue(sidebar.cardViews.get(1) instanceof SidebarRecentAppsWidget);
        assertTrue(sidebar.cardViews.get(2) instanceof WeatherWidget);
        assertEquals(3, sidebar.cardViews.size());
        // Both the card list and the container hold three, so news was removed from the container
        // and not merely hidden.
        assertEquals(3, sidebar.container.getChildCount());
    }

    @Test
    public void editorReopenedAfterEveryModuleWentOffListsNoneEnabled() {
        // The editor is started without an intent. It reads the list saved in earlier steps, or
        // the default list when nothing was saved.
        SidebarEditActivity editor = Robolectric.buildActivity(SidebarEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each click removes the top enabled row. Idling lets the RecyclerView lay out again so a
        // holder exists at position 0 for the next round. If a click removed nothing, the loop
        // would not end.
        while (editor.mostUsedAdapter.getItemCount() > 0) {
            ((SidebarItemViewHolder) editor.mostUsedRecyclerView.findViewHolderForAdapterPosition(0)).action.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        editor.findViewById(R.id.doneBtnEdit).performClick();

        SidebarEditActivity again = Robolectric.buildActivity(SidebarEditActivity.class).setup().get();
        assertEquals(0, again.mostUsedAdapter.getItemCount());
        // With nothing enabled, all six modules are offered in the hidden list.
        assertEquals(6, again.hiddenAdapter.getItemCount());
        // the green button on the first offered module turns it on, and Done saves it alone
        shadowOf(Looper.getMainLooper()).idle();
        // each offered module reads its own name
        StringBuilder offered = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            offered.append(((AvailableItemHolder) again.hiddenRecyclerView.findViewHolderForAdapterPosition(i)).title.getText()).append(';');
        }
        assertEquals("Weather;Recent apps;Calendar;Clock;Text clock;News;", offered.toString());
        ((AvailableItemHolder) again.hiddenRecyclerView.findViewHolderForAdapterPosition(0)).action.performClick();
        assertEquals(1, again.mostUsedAdapter.getItemCount());
        // Turning one module on moves it across, leaving one enabled and five offered.
        assertEquals(5, again.hiddenAdapter.getItemCount());
        again.findViewById(R.id.doneBtnEdit).performClick();
        // Only the one enabled module is saved, in the same ';'-terminated form as the full list.
        assertEquals("weather_os14;", again.getSharedPreferences("sidebar_pref_name", 0).getString("sidebar_list_cfg", null));
    }

    @Test
    public void aFastDragPastTwoRowsInTheEditorSavesTheOrderItShows() {
        SidebarEditActivity editor = Robolectric.buildActivity(SidebarEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView enabled = editor.mostUsedRecyclerView;
        View recent = enabled.findViewHolderForAdapterPosition(0).itemView;
        float x = recent.getWidth() / 2f;
        // The touch point is the centre of the first row, in the RecyclerView's own coordinates.
        float y = recent.getTop() + recent.getHeight() / 2f;
        // a long press on Recent apps, then one move of the finger past Clock and Weather
        long now = SystemClock.uptimeMillis();
        enabled.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The 800 ms hold lets the long press fire and pick up the Recent apps row for dragging.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Take rows of equal height h with the first at top 0. The finger starts at 0.5h and goes
        // to 3.1h, past the centres of Clock (1.5h) and Weather (2.5h) but short of News (3.5h).
        // The dragged row should therefore end third.
        float to = y + 2.6f * recent.getHeight();
        enabled.dispatchTouchEvent(MotionEvent.obtain(now, now + 820, MotionEvent.ACTION_MOVE, x, to, 0));
        // Idling between the two identical moves lets work posted by the first run before the
        // second arrives at the same spot.
        shadowOf(Looper.getMainLooper()).idle();
        enabled.dispatchTouchEvent(MotionEvent.obtain(now, now + 840, MotionEvent.ACTION_MOVE, x, to, 0));
        enabled.dispatchTouchEvent(MotionEvent.obtain(now, now + 860, MotionEvent.ACTION_UP, x, to, 0));
        // The extra second lets the drop's posted work and animations finish before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the rows as they stand on the screen, top to bottom
        java.util.List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < enabled.getChildCount(); i++) {
            rows.add(enabled.getChildAt(i));
        }
        // Child index order need not follow screen order after rows have moved, so the rows are
        // sorted by their top edge.
        rows.sort(java.util.Comparator.comparingInt(View::getTop));
        StringBuilder order = new StringBuilder();
        for (View row : rows) {
            order.append(((SidebarItemViewHolder) enabled.getChildViewHolder(row)).title.getText()).append(';');
        }
        assertEquals("Clock;Weather;Recent apps;News;", order.toString());
        editor.findViewById(R.id.doneBtnEdit).performClick();
        // The saved keys must follow the order shown on screen, not the order before the drag.
        assertEquals("clock;weather_os14;recent;news;", editor.getSharedPreferences("sidebar_pref_name", 0).getString("sidebar_list_cfg", null));
    }

    @Test
    public void aStartedLauncherShowsTheSavedModulesInTheirOrderWithTheNewsFirst() {
        // the list the editor's Done saves, read by the next launcher
        RuntimeEnvironment.getApplication().getSharedPreferences("sidebar_pref_name", 0).edit()
                .putString("sidebar_list_cfg", "news;clock;recent;").commit();
        SlidingMenu menu = HomeHost.start().get().getSlidingMenu();
        swipeIn(menu, true);
        SidebarLayoutCustom sidebar = menu.viewBehind.findViewById(R.id.sidebar_layout);
        assertSame(sidebar.taboolaNews, sidebar.container.getChildAt(0));
        assertTrue(sidebar.container.getChildAt(1) instanceof SidebarClockWidget);
        // The container's children follow the saved order: news, then clock, then recent.
        assertTrue(sidebar.container.getChildAt(2) instanceof SidebarRecentAppsWidget);
        // the news stand-in answers with no items: the card says so instead of loading on
        assertEquals(View.VISIBLE, sidebar.taboolaNews.placeholderView.getVisibility());
        assertEquals(View.GONE, sidebar.taboolaNews.loadingProgress.getVisibility());
    }

    @Test
    public void weatherModuleShowsTheSavedWeather() throws InterruptedException {
        // the default list holds weather_os14; the weather screen saved an answer
        RuntimeEnvironment.getApplication().getSharedPreferences(WidgetWeatherActivity.PREFS_NAME, 0).edit().putString("weather",
                "{\"current\":{\"temperature\":\"12\",\"high\":\"14\",\"low\":\"8\",\"condition\":\"Cloudy\"}}").commit();
        SlidingMenu menu = HomeHost.start().get().getSlidingMenu();
        swipeIn(menu, true);
        SidebarLayoutCustom sidebar = menu.viewBehind.findViewById(R.id.sidebar_layout);
        WeatherWidget weather = (WeatherWidget) sidebar.cardViews.stream().filter(v -> v instanceof WeatherWidget).findFirst().get();
        assertSame(sidebar.container, weather.getParent());
        // The card's description is filled in after it shows, so the test waits for text before
        // reading both fields.
        HomeHost.waitFor(() -> weather.descriptionText.length() > 0);
        assertEquals("Cloudy", weather.descriptionText.getText().toString());
        // The temperature is shown as the stored string "12".
        assertEquals("12", weather.temperatureText.getText().toString());
    }

    /** The weather card opens the weather screen; the city refreshed there (from the local stand-in) shows on the card at the return. */
    @Test
    public void weatherCardShowsTheCityRefreshedOnTheWeatherScreenItOpened() throws Exception {
        // HomeHost.weatherServer answers with one city. The finally block stops it even when an
        // assertion fails.
        weatherserver.WeatherServer server = HomeHost.weatherServer("{\"cities\":[{\"id\":\"t1\",\"name\":\"Tromso\",\"temperature\":30,\"condition\":\"Snow\"}]}");
        try {
            ActivityController<Launcher> home = HomeHost.start();
            SlidingMenu menu = home.get().getSlidingMenu();
            swipeIn(menu, true);
            SidebarLayoutCustom sidebar = menu.viewBehind.findViewById(R.id.sidebar_layout);
            WeatherWidget weather = (WeatherWidget) sidebar.cardViews.stream().filter(v -> v instanceof WeatherWidget).findFirst().get();
            // Clicking the card's container starts the weather screen. Pausing the home activity
            // mirrors it being covered by that screen.
            weather.mWidgetContainer.performClick();
            home.pause();
            WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class,
                    shadowOf(home.get()).getNextStartedActivity()).setup().get();
            screen.cityInput.setText("Tromso");
            screen.refreshButton.performClick();
            // The refresh is complete once the screen's loading flag drops back to false.
            HomeHost.waitFor(() -> !screen.loading);
            screen.finish();
            // Resuming the home activity is the return that should make the card show the
            // refreshed city.
            home.resume();
            HomeHost.waitFor(() -> "Snow".contentEquals(weather.descriptionText.getText()));
            assertEquals("Snow", weather.descriptionText.getText().toString());
            // The card's temperature is the screen's value passed through WeatherWidget.stripUnit.
            assertEquals(WeatherWidget.stripUnit(screen.weatherInfo.temperature), weather.temperatureText.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void recentAppsCardListsTheAppsTappedOnTheDesktopMostTappedFirstAndATapStartsOne() throws InterruptedException {
        // Index 2 of the returned components is the one for "Gamma", used later to check which
        // activity a tap starts.
        ComponentName gamma = HomeHost.installApps("Alpha", "Beta", "Gamma")[2];
        Launcher first = HomeHost.start().get();
        CellLayout page = first.getWorkspace().getScreenWithId(first.getWorkspace().getScreenIdForPageIndex(0));
        page.getChildAt(2, 0).performClick();
        page.getChildAt(1, 0).performClick();
        // The cell at column 2 is tapped twice and the one at column 1 once. The asserted order
        // below therefore puts Gamma before Beta.
        page.getChildAt(2, 0).performClick();

        // the counts are kept: the next launcher's card shows them
        Launcher launcher = HomeHost.start().get();
        SidebarRecentAppsWidget recent = loadedRecentCard(launcher);
        assertEquals("Gamma", ((IconItem) recent.topAdapter.items.get(0)).label.toString());
        assertEquals("Beta", ((IconItem) recent.topAdapter.items.get(1)).label.toString());
        // After the tapped apps, the third entry is the launcher settings item.
        assertEquals(recent.context.getString(R.string.setting_prime_title_launcher_settings),
                ((IconItem) recent.topAdapter.items.get(2)).label.toString());
        RecyclerView grid = recent.findViewById(R.id.recent_apps_top_grid);
        shadowOf(Looper.getMainLooper()).idle();
        // the desktop taps' starts are still queued: only the card's own tap is looked at
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first grid item must start the most-tapped app's component.
        assertEquals(gamma, shadowOf(launcher).getNextStartedActivity().getComponent());
        // the launcher's own items are told apart by their intent's text, cut after the authority on SDK 35
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(com.veldedor.launcher.LauncherSetting.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The fourth grid item must start the theme store activity.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(com.welrovan.theme.store.KKStoreTabHostActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // Gamma uninstalled: the card already shown keeps it, and a tap on it starts nothing and
        // crashes nothing; its count went with it, so installed again it is not the next card's first
        shadowOf(launcher.getPackageManager()).removeActivity(gamma);
        shadowOf(launcher.getPackageManager()).removePackage(gamma.getPackageName());
        // Removing the activity and the package and then broadcasting PACKAGE_REMOVED is how the
        // launcher learns of the uninstall.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", gamma.getPackageName(), null)));
        HomeHost.waitForTheModel();
        // With checkActivities on, Robolectric throws on a start whose intent resolves to no
        // activity. The tap below must neither start anything nor reach such a throw. The flag is
        // switched off again afterwards so later starts are not checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        HomeHost.installApps("Gamma");
        // After reinstalling, a fresh launcher's card must lead with Beta, showing that Gamma's
        // tap count was dropped with the package.
        assertEquals("Beta", ((IconItem) loadedRecentCard(HomeHost.start().get()).topAdapter.items.get(0)).label.toString());
    }

    /** An app tapped, then given a new label and icon in the icon editor from the drawer: the recent card shows them, as the drawer and the search page do. */
    @Test
    public void anAppEditedInTheDrawerShowsItsNewLabelAndIconInTheRecentCard() throws InterruptedException {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        HomeHost.installApps("Alpha", "Beta");
        Launcher first = HomeHost.start().get();
        ((CellLayout) first.getWorkspace().getPageAt(0)).getChildAt(0, 0).performClick();
        // EditInfoActivityTest.editFromTheDrawer opens the icon editor for drawer position 0, the
        // app just tapped.
        com.welrovan.editlib.EditInfoActivity edit = com.welrovan.editlib.EditInfoActivityTest.editFromTheDrawer(first, 0);
        edit.titleEdit.setText("Diary");
        // Item 1 of the icon adapter is chosen as the new icon, and its colour is checked at the
        // icon's centre below.
        edit.iconAdapter.onItemClick(1);
        edit.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        IconItem diary = (IconItem) loadedRecentCard(HomeHost.start().get()).topAdapter.items.get(0);
        assertEquals("Diary", diary.label.toString());
        android.graphics.Bitmap shown = diary.icon.getBitmap();
        // The colours are compared as hex strings, so a mismatch prints both values in a readable
        // form.
        assertEquals(Integer.toHexString(0xFF64B5F6), Integer.toHexString(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        // externalDir is static. Clearing it keeps this test's value from reaching later tests in
        // the same process.
        com.welrovan.editlib.EditInfoActivity.externalDir = null;
    }

    /** Nine apps tapped: the card's top grid holds eight, the ninth leads the grid behind the arrow, then the launcher settings. */
    @Test
    public void aNinthRecentAppGoesToTheGridBehindTheArrow() throws InterruptedException {
        HomeHost.installApps("A1", "A2", "A3", "A4", "A5", "A6", "A7", "A8", "A9");
        Launcher first = HomeHost.start().get();
        CellLayout page = first.getWorkspace().getScreenWithId(first.getWorkspace().getScreenIdForPageIndex(0));
        // Every cell of the first page is visited and each BubbleTextView in it is tapped once, so
        // all nine apps get one tap each.
        for (int y = 0; y < page.getCountY(); y++) {
            for (int x = 0; x < page.getCountX(); x++) {
                if (page.getChildAt(x, y) instanceof com.veldedor.launcher.BubbleTextView) {
                    page.getChildAt(x, y).performClick();
                }
            }
        }

        SidebarRecentAppsWidget recent = loadedRecentCard(HomeHost.start().get());
        // The top grid is capped at eight items, and the expand arrow shows because more remain.
        assertEquals(8, recent.topAdapter.items.size());
        assertEquals(View.VISIBLE, recent.expandButton.getVisibility());
        // All nine apps have equal counts, so only the "A" prefix of the ninth app, leading the
        // bottom grid, is checked.
        assertTrue(((IconItem) recent.bottomAdapter.items.get(0)).label.toString().startsWith("A"));
        assertEquals(recent.context.getString(R.string.setting_prime_title_launcher_settings),
                ((IconItem) recent.bottomAdapter.items.get(1)).label.toString());
        // the arrow opens the grid behind it, and a second tap closes it again
        recent.expandButton.performClick();
        assertEquals(View.VISIBLE, recent.collapsibleGrid.getVisibility());
        recent.expandButton.performClick();
        // The 300 ms idle lets the collapse finish before the grid is expected to be GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, recent.collapsibleGrid.getVisibility());
    }

    /** Opens the launcher's sidebar and waits until its recent apps card has loaded (five seconds after it shows). */
    private static SidebarRecentAppsWidget loadedRecentCard(Launcher launcher) throws InterruptedException {
        SlidingMenu menu = launcher.getSlidingMenu();
        swipeIn(menu, true);
        SidebarLayoutCustom sidebar = menu.viewBehind.findViewById(R.id.sidebar_layout);
        // The recent card is taken as the first card, so this helper relies on recent leading the
        // saved list.
        SidebarRecentAppsWidget recent = (SidebarRecentAppsWidget) sidebar.cardViews.get(0);
        // The loop runs at most 100 rounds. Each advances the looper one second and sleeps 20 ms
        // of real time, so loading on other threads can finish. It returns the card even if it is
        // still empty, and the caller's assertions then fail.
        for (int i = 0; i < 100 && recent.topAdapter.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        return recent;
    }
}
