package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import app.launcher.weather.WeatherClockWidgetView;
import app.widget2.FlipWidgetHolder;
import com.veldedor.widget.SamsungWeatherClockView;
import com.weather.widget.WidgetWeatherActivity;
import com.veldedor.launcher.widget.PendingAddWidgetInfo;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The edit mode's widget list: a widget dragged from it onto the desktop, and taken off again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WidgetListTest {
    /** These tests work the desktop through the window: the first run's terms page is past (README "First run"). */
    @Before
    public void pastTheFirstRunTerms() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
    }

    /** Long-presses the list entry of the widget kind and drops it on the cell of the first page. */
    public static void dropFromList(Launcher launcher, int kind, int cellX, int cellY) {
        pickFromList(launcher, kind);
        int[] cell = LauncherTest.cellCenter(launcher, cellX, cellY);
        LauncherTest.dragTo(launcher, cell[0], cell[1]);
    }

    /** Long-presses the list's widget of that kind: its drag begins. */
    private static void pickFromList(Launcher launcher, int kind) {
        ViewGroup list = launcher.findViewById(R.id.widgets_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((PendingAddWidgetInfo) list.getChildAt(i).getTag()).widgetInfo.appWidgetId == kind) {
                assertTrue(list.getChildAt(i).performLongClick());
            }
        }
    }

    /** The stored launcher widgets as "kind screen cellX cellY spanX spanY", in id order. */
    private static String widgetRows(Launcher launcher) {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI,
                new String[]{"appWidgetId", "screen", "cellX", "cellY", "spanX", "spanY"}, "itemType = 5", null, "_id")) {
            while (c.moveToNext()) {
                sb.append(c.getInt(0)).append(' ').append(c.getLong(1)).append(' ').append(c.getInt(2)).append(' ')
                        .append(c.getInt(3)).append(' ').append(c.getInt(4)).append(' ').append(c.getInt(5)).append('\n');
            }
        }
        return sb.toString();
    }

    @Test
    public void aWidgetDraggedFromTheListStaysOnThePageAfterARestart() {
        HomeHost.installApps("Alpha");
        ActivityController<Launcher> first = HomeHost.start();
        Launcher launcher = first.get();
        launcher.showWidgetsView(true);
        assertTrue(launcher.findViewById(R.id.widgets_view).isShown());
        dropFromList(launcher, 8100, 1, 1);
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        CellLayout page = launcher.getWorkspace().getScreenWithId(screen);
        assertTrue(page.getChildAt(1, 1) instanceof FlipWidgetHolder);
        assertSame(page.getChildAt(1, 1), page.getChildAt(2, 2));
        assertEquals("8100 " + screen + " 1 1 2 2\n", widgetRows(launcher));

        first.pause().stop().destroy();
        Launcher again = HomeHost.start().get();
        CellLayout restored = again.getWorkspace().getScreenWithId(screen);
        assertTrue(restored.getChildAt(2, 2) instanceof FlipWidgetHolder);
        assertSame(restored.getChildAt(1, 1), restored.getChildAt(2, 2));
    }

    @Test
    public void aWidgetDroppedOnADesktopStoredBeforeVersion3StaysAfterARestart() {
        // version 2: before the appWidgetId column, which keeps a launcher widget's kind
        LauncherTest.storeOldDesktop(2, HomeHost.installApps("Alpha"));
        ActivityController<Launcher> first = HomeHost.start();
        first.get().showWidgetsView(true);
        dropFromList(first.get(), 8100, 1, 1);
        long screen = first.get().getWorkspace().getScreenIdForPageIndex(0);
        assertTrue(first.get().getWorkspace().getScreenWithId(screen).getChildAt(1, 1) instanceof FlipWidgetHolder);
        first.pause().stop().destroy();
        CellLayout restored = HomeHost.start().get().getWorkspace().getScreenWithId(screen);
        assertTrue(restored.getChildAt(1, 1) instanceof FlipWidgetHolder);
        assertEquals("Alpha", ((BubbleTextView) restored.getChildAt(0, 1)).getText().toString());
    }

    @Test
    public void aSystemWidgetAnOlderVersionPlacedLeavesNoIconThatCannotStart() {
        HomeHost.installApps("Alpha");
        ActivityController<Launcher> first = HomeHost.start();
        long screen = first.get().getWorkspace().getScreenIdForPageIndex(0);
        // the row an older version kept for a system widget: itemType 4, the widget host's id, no intent
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("itemType", 4);
        row.put("appWidgetId", 7);
        row.put("container", -100);
        row.put("screen", screen);
        row.put("cellX", 0);
        row.put("cellY", 2);
        row.put("spanX", 4);
        row.put("spanY", 1);
        first.get().getContentResolver().insert(LauncherSettings$Favorites.CONTENT_URI, row);
        first.pause().stop().destroy();
        Launcher again = HomeHost.start().get();
        assertNull(again.getWorkspace().getScreenWithId(screen).getChildAt(0, 2));
        try (Cursor c = again.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI, null, "itemType = 4",
                null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void aPlacedWidgetMovesOnlyWhereItFitsAndDroppedOnRemoveLeavesThePageAndTheDatabase() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        launcher.showWidgetsView(true);
        dropFromList(launcher, 8100, 0, 1);
        CellLayout page = (CellLayout) launcher.getWorkspace().getPageAt(0);
        View widget = page.getChildAt(0, 1);
        String stored = widgetRows(launcher);

        // a placed widget is not taken into the dock, nor where its span runs off the page's edge
        Rect dock = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.getHotseat(), dock);
        int[] edge = LauncherTest.cellCenter(launcher, 3, 1);
        for (int[] point : new int[][]{{dock.centerX(), dock.centerY()}, edge}) {
            assertTrue(widget.performLongClick());
            LauncherTest.dragTo(launcher, point[0], point[1]);
            assertSame(widget, page.getChildAt(0, 1));
            assertEquals(stored, widgetRows(launcher));
        }

        assertTrue(widget.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        Rect remove = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.findViewById(R.id.delete_target_text), remove);
        LauncherTest.dragTo(launcher, remove.centerX(), remove.centerY());
        assertNull(page.getChildAt(0, 1));
        assertEquals("", widgetRows(launcher));
    }

    @Test
    public void aPlacedWidgetGoesWhereItsImageIsLetGo() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        launcher.showWidgetsView(true);
        dropFromList(launcher, 8100, 0, 1);
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        View widget = launcher.getWorkspace().getScreenWithId(screen).getChildAt(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Rect at = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(widget, at);

        // the image follows the finger from the widget's middle: let go there, the widget stays; a cell on, it moves one
        assertTrue(widget.performLongClick());
        LauncherTest.dragTo(launcher, at.centerX(), at.centerY());
        assertEquals("8100 " + screen + " 0 1 2 2\n", widgetRows(launcher));
        assertTrue(widget.performLongClick());
        LauncherTest.dragTo(launcher, at.centerX() + at.width() / 2, at.centerY());
        assertEquals("8100 " + screen + " 1 1 2 2\n", widgetRows(launcher));
    }

    /** A widget taken from the list (the 2x1 weather, 8095) and held at the pages' right edge goes onto the new page waiting there. */
    @Test
    public void aWidgetFromTheListHeldAtTheEdgeGoesOntoTheNewPage() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        launcher.showWidgetsView(true);
        pickFromList(launcher, 8095);
        LauncherTest.holdAtTheRightEdge(launcher);
        assertEquals(1, launcher.getWorkspace().getCurrentPage());
        int[] cell = LauncherTest.cellCenter(launcher, 1, 2);
        LauncherTest.dragTo(launcher, cell[0], cell[1]);
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(1);
        CellLayout page = launcher.getWorkspace().getScreenWithId(screen);
        assertNotNull(page.getChildAt(1, 2));
        assertSame(page.getChildAt(1, 2), page.getChildAt(2, 2));
        assertEquals("8095 " + screen + " 1 2 2 1\n", widgetRows(launcher));
    }

    /**
     * Cells an item leaves are free: a widget from the list takes those of an icon moved off them, not those of a placed
     * widget whose drop where it does not fit was refused.
     */
    @Test
    public void aWidgetFromTheListTakesTheCellsAnIconLeftButNotThoseOfAWidgetPutBack() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        CellLayout page = launcher.getWorkspace().getScreenWithId(screen);
        FolderTest.drag(launcher, page.getChildAt(0, 0), 3, 4);
        launcher.showWidgetsView(true);
        dropFromList(launcher, 8100, 0, 0);
        assertEquals("8100 " + screen + " 0 0 2 2\n", widgetRows(launcher));

        View widget = page.getChildAt(0, 0);
        assertTrue(widget.performLongClick());
        int[] edge = LauncherTest.cellCenter(launcher, 3, 0);
        LauncherTest.dragTo(launcher, edge[0], edge[1]);
        assertSame(widget, page.getChildAt(0, 0));
        dropFromList(launcher, 8100, 0, 0);
        assertEquals("8100 " + screen + " 0 0 2 2\n8100 " + screen + " 2 0 2 2\n", widgetRows(launcher));
    }

    /** Held at the pages' right edge, a placed widget goes onto the new page with its whole span, after a restart too. */
    @Test
    public void aPlacedWidgetHeldAtTheEdgeGoesOntoANewPageWithItsSpan() {
        HomeHost.installApps("Alpha");
        ActivityController<Launcher> first = HomeHost.start();
        Launcher launcher = first.get();
        launcher.showWidgetsView(true);
        dropFromList(launcher, 8100, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        View widget = launcher.getWorkspace().getScreenWithId(launcher.getWorkspace().getScreenIdForPageIndex(0))
                .getChildAt(0, 1);
        assertTrue(widget.performLongClick());
        LauncherTest.holdAtTheRightEdge(launcher);
        assertEquals(1, launcher.getWorkspace().getCurrentPage());
        int[] cell = LauncherTest.cellCenter(launcher, 1, 2);
        LauncherTest.dragTo(launcher, cell[0], cell[1]);
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(1);
        assertSame(widget, launcher.getWorkspace().getScreenWithId(screen).getChildAt(2, 3));
        assertEquals("8100 " + screen + " 1 2 2 2\n", widgetRows(launcher));

        first.pause().stop().destroy();
        CellLayout page = HomeHost.start().get().getWorkspace().getScreenWithId(screen);
        assertTrue(page.getChildAt(1, 2) instanceof FlipWidgetHolder);
        assertSame(page.getChildAt(1, 2), page.getChildAt(2, 3));
    }

    @Test
    public void aWidgetOnATakenCellTakesTheFirstFreePlaceAndWithNoRoomNoneIsAdded() {
        HomeHost.installNumberedApps(14);
        Launcher launcher = HomeHost.start().get();
        launcher.showWidgetsView(true);
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        // 4 by 5 cells, the first 14 taken: a 2x2 fits only at 2, 3
        dropFromList(launcher, 8100, 0, 0);
        assertEquals("8100 " + screen + " 2 3 2 2\n", widgetRows(launcher));

        dropFromList(launcher, 8100, 0, 4);
        assertEquals(launcher.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
        assertEquals("8100 " + screen + " 2 3 2 2\n", widgetRows(launcher));
    }

    @Test
    public void theWeatherClockTakesTheGridsColumnsWhereTheyAreFree() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        launcher.showWidgetsView(true);
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        // listed 3x1, its view spans the 4 columns: not from cell 1, but on the first free row
        dropFromList(launcher, 8094, 1, 2);
        CellLayout page = launcher.getWorkspace().getScreenWithId(screen);
        assertTrue(page.getChildAt(0, 1) instanceof WeatherClockWidgetView);
        assertSame(page.getChildAt(0, 1), page.getChildAt(3, 1));
        assertEquals("8094 " + screen + " 0 1 4 1\n", widgetRows(launcher));
    }

    /** The weather clock takes one row of a grid of under 7 rows (fitSpan): the date under the time shows whole. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theWeatherClockShowsItsWholeDateInTheOneRowItTakes() {
        Launcher launcher = HomeHost.start().get();
        launcher.showWidgetsView(true);
        dropFromList(launcher, 8094, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        CellLayout page = launcher.getWorkspace().getScreenWithId(launcher.getWorkspace().getScreenIdForPageIndex(0));
        WeatherClockWidgetView widget = (WeatherClockWidgetView) page.getChildAt(0, 1);
        View date = widget.clockView.dateView;
        int shown = date.getHeight();
        date.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue("date " + shown + " of " + date.getMeasuredHeight() + " px", shown >= date.getMeasuredHeight());
        assertTrue(date.getBottom() <= widget.getHeight());
    }

    /** In landscape the switch card's two rows hold its Wi-Fi switch and its "Switches" label whole. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void inLandscapeTheSwitchCardShowsItsLabelWhole() {
        Launcher launcher = HomeHost.start().get();
        launcher.showWidgetsView(true);
        dropFromList(launcher, 8100, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        View card = ((CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(0, 1);
        View label = card.findViewById(R.id.os_switch_setting);
        Rect shown = new Rect();
        assertTrue(label.getGlobalVisibleRect(shown));
        assertEquals(label.getHeight(), shown.height());
        label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue("label " + shown.height() + " of " + label.getMeasuredHeight() + " px",
                shown.height() >= label.getMeasuredHeight());
    }

    /** The weather clock spans the columns of a grid made wider after it was placed: its row, and the apps added. */
    @Test
    public void theWeatherClockInAWiderGridKeepsItsRowAndAnAppAddedOffIt() {
        HomeHost.installApps("Alpha", "Beta", "Gamma", "Delta");
        ActivityController<Launcher> first = HomeHost.start();
        first.get().showWidgetsView(true);
        dropFromList(first.get(), 8094, 0, 1);
        first.pause().stop().destroy();
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("pref_desktop_grid_column", 5).commit();
        HomeHost.installApps("Epsilon", "Zeta");
        Launcher launcher = HomeHost.start().get();
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        CellLayout page = launcher.getWorkspace().getScreenWithId(screen);
        // Epsilon takes the fifth cell of the first row; Zeta the row under the clock, not its fifth cell
        assertTrue(page.getChildAt(4, 1) instanceof WeatherClockWidgetView);
        assertEquals("Zeta", ((BubbleTextView) page.getChildAt(0, 2)).getText().toString());
        assertEquals("8094 " + screen + " 0 1 5 1\n", widgetRows(launcher));
    }

    /** A widget whose span runs off a smaller grid (the grid picker's) goes where its span is free, and shows. */
    @Test
    public void aWidgetLeftOutsideASmallerGridGoesWhereItsSpanIsFree() {
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> first = HomeHost.start();
        first.get().showWidgetsView(true);
        dropFromList(first.get(), 8100, 2, 3);
        first.pause().stop().destroy();
        // 5 rows to 4: the widget's lower row is gone
        SettingData.setDesktopGridSize(RuntimeEnvironment.getApplication(), 4, 4);
        Launcher launcher = HomeHost.start().get();
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        CellLayout page = launcher.getWorkspace().getScreenWithId(screen);
        assertTrue(page.getChildAt(0, 1) instanceof FlipWidgetHolder);
        assertSame(page.getChildAt(0, 1), page.getChildAt(1, 2));
        assertEquals("8100 " + screen + " 0 1 2 2\n", widgetRows(launcher));
    }

    /** A widget dropped on the cell a hidden app keeps stays, and the app, shown again, goes to the first free cell. */
    @Test
    public void anAppShownAgainWhereAWidgetWasDroppedGoesToTheFirstFreeCell() {
        android.content.ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        HomeHost.start().pause().stop().destroy();
        HomeHost.hide(apps[2]);
        ActivityController<Launcher> controller = HomeHost.start();
        controller.get().showWidgetsView(true);
        dropFromList(controller.get(), 8100, 2, 0);
        controller.pause().stop().destroy();

        SettingData.setHideAppsJson(RuntimeEnvironment.getApplication(), "[]", false);
        CellLayout page = (CellLayout) HomeHost.start().get().getWorkspace().getPageAt(0);
        assertTrue(page.getChildAt(2, 0) instanceof FlipWidgetHolder);
        assertEquals("Gamma", ((BubbleTextView) page.getChildAt(0, 1)).getText().toString());
    }

    /** So does a folder whose apps were all hidden, shown again where a widget was dropped on its kept cell. */
    @Test
    public void aFolderShownAgainWhereAWidgetWasDroppedGoesToTheFirstFreeCell() {
        android.content.ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> first = HomeHost.start();
        FolderTest.drag(first.get(), ((CellLayout) first.get().getWorkspace().getPageAt(0)).getChildAt(0, 0), 1, 0);
        first.pause().stop().destroy();
        SettingData.setHideAppsJson(RuntimeEnvironment.getApplication(), "[{\"cn\":\"" + apps[0].flattenToString()
                + "\",\"user\":0},{\"cn\":\"" + apps[1].flattenToString() + "\",\"user\":0}]", false);
        ActivityController<Launcher> hidden = HomeHost.start();
        hidden.get().showWidgetsView(true);
        dropFromList(hidden.get(), 8100, 0, 0);
        hidden.pause().stop().destroy();

        SettingData.setHideAppsJson(RuntimeEnvironment.getApplication(), "[]", false);
        CellLayout page = (CellLayout) HomeHost.start().get().getWorkspace().getPageAt(0);
        assertTrue(page.getChildAt(1, 0) instanceof FlipWidgetHolder);
        assertTrue(page.getChildAt(3, 0) instanceof FolderIcon);
    }

    @Test
    public void aWidgetTakenFromTheListGoesOnThePageShown() {
        HomeHost.installNumberedApps(22);
        Launcher launcher = HomeHost.start().get();
        launcher.getWorkspace().setCurrentPage(1);
        launcher.showWidgetsView(true);
        // the list's first entry sits at the screen's left edge, above the pages: taking it turns no page
        dropFromList(launcher, 8100, 0, 1);
        assertEquals(1, launcher.getWorkspace().getCurrentPage());
        assertEquals("8100 " + launcher.getWorkspace().getScreenIdForPageIndex(1) + " 0 1 2 2\n", widgetRows(launcher));
    }

    /** The switch card (8100, 2x2) at cell (0, 1) of the first page, out of edit mode, the window focused. */
    public static Launcher withTheSwitchCard() {
        HomeHost.installApps("Alpha");
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        launcher.showWidgetsView(true);
        dropFromList(launcher, 8100, 0, 1);
        launcher.onBackPressed();
        controller.windowFocusChanged(true);
        return launcher;
    }

    @Test
    public void holdingAWidgetWhosePartsTakeTapsDragsItInsteadOfOpeningThem() {
        Launcher launcher = withTheSwitchCard();
        View widget = ((CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(0, 1);

        // the flip widget's page opens its settings on a tap; a finger held on it starts the widget's drag
        Rect r = new Rect();
        widget.getGlobalVisibleRect(r);
        long now = SystemClock.uptimeMillis();
        View root = launcher.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(launcher.getDragController().isDragging());
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    // A finger that leaves the card is a swipe, not a hold: 480 px down in 800 ms (past the long-press timeout), from
    // the card's middle off its bottom, runs the swipe-down action and leaves the card where it is.
    @Test
    public void aSlowSwipeThatLeavesAWidgetRunsItsGestureInsteadOfDraggingIt() {
        Launcher launcher = withTheSwitchCard();
        SettingData.setGuestureAction(launcher, "pref_guesture_swipe_down", "7");
        Rect r = new Rect();
        ((CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(0, 1).getGlobalVisibleRect(r);
        LauncherTest.slowSwipe(launcher, r.centerX(), r.centerY(), r.centerY() + 480, 800);
        assertFalse(launcher.isEditMode());
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWeatherClockSaysWhenItsWeatherWasFetched() {
        WidgetWeatherActivity.saveWeather("{\"city\":\"Bergen\",\"current\":{\"temperature\":\"59°F\",\"condition\":\"Rain\"}}",
                WidgetWeatherActivity.getPrefs(RuntimeEnvironment.getApplication()).edit());
        SamsungWeatherClockView clock = placeTheWeatherClock();
        // the label and the time of the fetch, e.g. "Updated 3/07 14:05"
        assertTrue(clock.timeText.getText().toString(),
                clock.timeText.getText().toString().matches("Updated \\d+/\\d\\d \\d\\d:\\d\\d"));
    }

    /** The 3x1 weather clock (kind 8103) dropped from the edit-mode widget list on the first page. */
    private static SamsungWeatherClockView placeTheWeatherClock() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        launcher.showWidgetsView(true);
        dropFromList(launcher, 8103, 0, 1);
        return (SamsungWeatherClockView) ((ViewGroup) ((CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(0, 1)).getChildAt(0);
    }

    /** A refresh answered by a Wi-Fi sign-in page (no weather) leaves the weather clock the weather it had; one answered with weather shows it. */
    @Test
    public void theWeatherClockKeepsItsWeatherWhenARefreshGetsASignInPage() throws Exception {
        java.io.File portal = java.nio.file.Files.createTempDirectory("portal").toFile();
        java.nio.file.Files.write(new java.io.File(portal, "weather").toPath(),
                "<html>Sign in to the Wi-Fi</html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        storeserver.StoreServer server = new storeserver.StoreServer(portal);
        try {
            WidgetWeatherActivity.getPrefs(RuntimeEnvironment.getApplication()).edit()
                    .putString("weather_server", server.url() + "/weather").commit();
            String rain = "{\"city\":\"Bergen\",\"current\":{\"temperature\":\"59°F\",\"condition\":\"Rain\"}}";
            WidgetWeatherActivity.saveWeather(rain, WidgetWeatherActivity.getPrefs(RuntimeEnvironment.getApplication()).edit());
            SamsungWeatherClockView clock = placeTheWeatherClock();
            clock.refreshButton.performClick();
            HomeHost.waitFor(() -> clock.fetchTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
            assertEquals(android.os.AsyncTask.Status.FINISHED, clock.fetchTask.getStatus());
            // what this clock, the toolbox card and the other weather widgets read
            assertEquals(rain, WidgetWeatherActivity.getSavedWeather(clock.getContext()));
            assertEquals("Rain", clock.conditionText.getText().toString());
            assertEquals("59°F", clock.temperatureText.getText().toString());

            java.nio.file.Files.write(new java.io.File(portal, "weather").toPath(), rain.replace("59", "50").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            clock.refreshButton.performClick();
            HomeHost.waitFor(() -> "50°F".equals(clock.temperatureText.getText().toString()));
            assertEquals("50°F", clock.temperatureText.getText().toString());
        } finally {
            server.stop();
        }
    }

    /** Refresh tapped again while the first answer is still on its way (a slow network): once the weather is in, the
     *  weather clock's icon stops turning, as it does after one tap. */
    @Test
    public void theWeatherClockTappedAgainDuringARefreshStopsTurningOnceTheWeatherIsIn() throws Exception {
        java.util.concurrent.CountDownLatch slow = new java.util.concurrent.CountDownLatch(1);
        com.sun.net.httpserver.HttpServer server = com.welrovan.theme.store.ThemeStoreTest.answerWhenLet(slow,
                "{\"city\":\"Bergen\",\"current\":{\"temperature\":\"50°F\",\"condition\":\"Rain\"}}"
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try {
            WidgetWeatherActivity.getPrefs(RuntimeEnvironment.getApplication()).edit()
                    .putString("weather_server", "http://127.0.0.1:" + server.getAddress().getPort() + "/weather").commit();
            WidgetWeatherActivity.saveWeather("{\"city\":\"Bergen\",\"current\":{\"temperature\":\"59°F\",\"condition\":\"Rain\"}}",
                    WidgetWeatherActivity.getPrefs(RuntimeEnvironment.getApplication()).edit());
            SamsungWeatherClockView clock = placeTheWeatherClock();
            // frames follow the clock, so the icon turns as time goes (one turn in 600 ms)
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
            clock.refreshButton.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            clock.refreshButton.performClick();
            slow.countDown();
            for (int i = 0; i < 1000 && !"50°F".equals(clock.temperatureText.getText().toString()); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            }
            assertEquals("50°F", clock.temperatureText.getText().toString());
            float shown = clock.iconView.getRotation();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(shown, clock.iconView.getRotation(), 0f);
        } finally {
            org.robolectric.shadows.ShadowChoreographer.setPaused(false);
            server.stop(0);
        }
    }

    /** At the largest font scale the edit bar's labels, "Remove" shown by a drag from the desktop among them, leave the
     *  widget list its room, and "Remove" stays on screen while the drag runs. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void atTheLargestFontTheEditBarKeepsTheWidgetListInView() {
        RuntimeEnvironment.setFontScale(2f);
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        assertTrue(((CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(0, 0).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        View remove = launcher.findViewById(R.id.delete_target_text);
        assertTrue(remove.isShown());
        View firstPreview = ((ViewGroup) launcher.findViewById(R.id.widgets_list)).getChildAt(0);
        assertTrue(launcher.findViewById(R.id.widgets_view).getWidth() >= firstPreview.getWidth());
        assertTrue(remove.getLeft() >= 0);
        int[] cell = LauncherTest.cellCenter(launcher, 1, 0);
        LauncherTest.dragTo(launcher, cell[0], cell[1]);
    }
}
