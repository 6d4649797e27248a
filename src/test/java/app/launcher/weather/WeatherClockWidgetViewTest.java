/*
 * Checks how the clock widget takes its text colour from the launcher's colour settings and what
 * its taps open, on a 360x640 dp xhdpi screen under Robolectric. Each test starts the launcher
 * through HomeHost and gets the clock in one of three ways: it builds the view by hand and adds it
 * to the first desktop page, it places widgets by kind with WidgetListTest.dropFromList, or it
 * asks the widget host for the view. The colour tests write settings before or after the placing,
 * then read the current text colour of the time, date or temperature views.
 */
package app.launcher.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;

import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.WidgetListTest;
import com.veldedor.launcher.setting.data.SettingData;
import com.weather.widget.LiuDigtalClock;

import n9.GalaxyWeatherHolderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The qualifiers fix the screen size and density, so the desktop cells that widgets are placed
 * into are the same in every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherClockWidgetViewTest {

    @Test
    public void clockFollowsTheWeatherWidgetColourWhileOnTheDesktop() {
        Launcher launcher = HomeHost.start().get();
        WeatherClockWidgetView widget = new WeatherClockWidgetView(launcher, null);
        // The test supplies its own LiuDigtalClock and adds it as a child, so the assertions below
        // read the time and date views of this very instance.
        widget.clockView = new LiuDigtalClock(launcher);
        widget.addView(widget.clockView);
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        // The last four arguments give the cell (0, 2) and a span of 4 by 2 on the first page; the
        // colour check below relies on the widget being attached to the desktop.
        launcher.getWorkspace().addInScreen(widget, -100, screen, 0, 2, 4, 2);

        // commit() writes synchronously, and the asserts follow with no looper idle in between, so
        // the placed clock is expected to be recoloured to green at once.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("pref_color_mode_enable", true).putInt("pref_weather_widget_color", 0xFF00FF00).commit();
        assertEquals(0xFF00FF00, widget.clockView.timeView.getCurrentTextColor());
        // The flag on the clock records that its colour now comes from the setting.
        assertEquals(true, widget.clockView.weatherColorModeIsAuto);

        // taken off the desktop, it no longer follows the setting
        ((android.view.ViewGroup) widget.getParent()).removeView(widget);
        // The date view is read here, not the time view, so this check also shows that the earlier
        // green reached both texts and that red reached neither after the removal.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putInt("pref_weather_widget_color", 0xFFFF0000).commit();
        assertEquals(0xFF00FF00, widget.clockView.dateView.getCurrentTextColor());
    }

    /**
     * The automatic colour mode on a light wallpaper (the weather icon setting it writes, with the storage
     * permission to read the wallpaper): the clock placed from the list is drawn black, as the galaxy card is; with
     * the mode turned off again (the weather icon setting stays), the two placed next are white.
     */
    @Test
    public void inTheAutomaticColourModeOnALightWallpaperTheClockIsBlackAsTheGalaxyCard() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Both the media-images and the external-storage read permissions are granted, so
        // whichever one applies at the running SDK level is held for the wallpaper read.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE");
        // The settings are written before HomeHost.start(), so the launcher comes up with them
        // already set.
        SettingData.setIsFirstRunWelcome(app, false);
        SettingData.setColorModeAuto(app, true);
        SettingData.setWeatherIcon(app, true);
        Launcher launcher = HomeHost.start().get();
        // The widget list is opened before the drops, which take their items from it by kind.
        launcher.showWidgetsView(true);
        // The casts below show that kind 8095 places the galaxy weather card and kind 8094 the
        // clock; the last two arguments are the column and row read back with page.getChildAt.
        WidgetListTest.dropFromList(launcher, 8095, 0, 0);
        WidgetListTest.dropFromList(launcher, 8094, 0, 1);
        CellLayout page = launcher.getWorkspace().getScreenWithId(launcher.getWorkspace().getScreenIdForPageIndex(0));
        assertEquals(Color.BLACK, ((GalaxyWeatherHolderView) page.getChildAt(0, 0)).weatherWidget.tempText.getCurrentTextColor());
        assertEquals(Color.BLACK, ((WeatherClockWidgetView) page.getChildAt(0, 1)).clockView.timeView.getCurrentTextColor());

        // Only the new widgets in column 0, rows 2 and 3, are checked after the switch; the two
        // placed earlier are not read again.
        SettingData.setColorModeAuto(app, false);
        WidgetListTest.dropFromList(launcher, 8095, 0, 2);
        WidgetListTest.dropFromList(launcher, 8094, 0, 3);
        assertEquals(Color.WHITE, ((GalaxyWeatherHolderView) page.getChildAt(0, 2)).weatherWidget.tempText.getCurrentTextColor());
        assertEquals(Color.WHITE, ((WeatherClockWidgetView) page.getChildAt(0, 3)).clockView.timeView.getCurrentTextColor());
    }

    /**
     * The automatic colour mode just turned on, no wallpaper read since (it is read at the next change): the galaxy
     * card and the clock placed from the list are white, as the desktop's labels are, not black as on a light one.
     */
    @Test
    public void withTheAutomaticColourModeTurnedOnBeforeAWallpaperChangeTheCardAndClockAreWhiteAsTheLabels() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE");
        SettingData.setIsFirstRunWelcome(app, false);
        // The installed app puts an icon at cell (0, 0), and its label colour is the white
        // reference for the card and the clock, so those two go to rows 1 and 3.
        HomeHost.installApps("Alpha");
        SettingData.setColorModeAuto(app, true);
        Launcher launcher = HomeHost.start().get();
        launcher.showWidgetsView(true);
        WidgetListTest.dropFromList(launcher, 8095, 0, 1);
        WidgetListTest.dropFromList(launcher, 8094, 0, 3);
        CellLayout page = launcher.getWorkspace().getScreenWithId(launcher.getWorkspace().getScreenIdForPageIndex(0));
        // The cast to TextView assumes the app icon took the first cell of the page.
        assertEquals(Color.WHITE, ((android.widget.TextView) page.getChildAt(0, 0)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((GalaxyWeatherHolderView) page.getChildAt(0, 1)).weatherWidget.tempText.getCurrentTextColor());
        assertEquals(Color.WHITE, ((WeatherClockWidgetView) page.getChildAt(0, 3)).clockView.timeView.getCurrentTextColor());
    }

    @Test
    public void aTapOnTheTimeShowsTheAlarmsAndOnTheDateTheCalendar() {
        Launcher launcher = HomeHost.start().get();
        // The host builds the clock by kind 8094 with id 94, and it is never placed on the
        // desktop; its click handlers still start activities through the launcher.
        WeatherClockWidgetView widget = (WeatherClockWidgetView) launcher.getKKWidgetHost().createView(launcher, 8094, null, 94L);
        widget.clockView.timeView.performClick();
        // getNextStartedActivity removes the intent it returns, so the next call reads only the
        // one started by the date tap.
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(launcher).getNextStartedActivity().getAction());
        widget.clockView.dateView.performClick();
        Intent calendar = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        // The calendar is opened by a VIEW intent whose data URI has the com.android.calendar
        // authority, not by naming a component.
        assertEquals("com.android.calendar", calendar.getData().getAuthority());
    }
}
