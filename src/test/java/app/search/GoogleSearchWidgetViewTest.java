/*
 * Exercises the search bar widget under Robolectric: each test starts the launcher, has the widget
 * host build the bar by kind 8081, puts it across the top of the first page, then sets a style
 * with SettingData.setSearchBarBg and taps, draws or lays out the bar. Style 3 is the date style
 * with a logo, style 5 the style with separate left, middle and right icons, and style 0 the plain
 * bar, as the views each test checks show. Results are read from the activities the launcher
 * starts, from view visibility, text and width, and in one test from pixels drawn with native
 * graphics.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.search.SearchActivity;
import com.veldedor.launcher.SearchStyleActivity;
import com.veldedor.launcher.DrawerTest;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.setting.data.SettingData;

import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The home search bar widget, made by the launcher's widget host (kind 8081) and put on the desktop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoogleSearchWidgetViewTest {

    /**
     * Builds the bar with widget id 81 and places it at cell (0, 0) with a 4 by 1 span on the
     * first page; idling the main looper lets posted work run before the caller reads the bar's
     * views.
     */
    private static GoogleSearchWidgetView onDesktop(Launcher launcher) {
        GoogleSearchWidgetView widget = (GoogleSearchWidgetView)
                launcher.getKKWidgetHost().createView(launcher, 8081, null, 81L);
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        launcher.getWorkspace().addInScreen(widget, -100, screen, 0, 0, 4, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return widget;
    }

    @Test
    public void barButtonOfTheDateStyleOpensTheLaunchersSearchPage() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        // The style is set after the launcher starts but before the bar is built, so the bar is
        // made with it.
        SettingData.setSearchBarBg(launcher, 3);
        GoogleSearchWidgetView widget = onDesktop(launcher);
        assertEquals(View.VISIBLE, widget.logoPlace.getVisibility());
        // barWidth is called here only for its measure and layout, so the search bar has a size
        // and a drawing rect to aim the tap at.
        barWidth(widget); // laid out

        // a tap on the bar the style shows starts the ripple; the search page opens once it has covered the button
        android.graphics.Rect bar = new android.graphics.Rect();
        widget.searchBar.getDrawingRect(bar);
        // The rect is moved into the widget's coordinates because the touch events below are
        // dispatched to the widget, not to the bar.
        widget.offsetDescendantRectToMyCoords(widget.searchBar, bar);
        long now = SystemClock.uptimeMillis();
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.centerX(), bar.centerY(), 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.centerX(), bar.centerY(), 0));
        // Nothing starts right after the up event, because the search page waits for the ripple.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // The test advances 300 ms and then draws one frame into a 720x240 bitmap, the size
        // barWidth lays the bar out at; both steps come between the tap and the check for the
        // started page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        widget.draw(new Canvas(Bitmap.createBitmap(720, 240, Bitmap.Config.ARGB_8888)));

        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // One app was installed, so the static SearchActivity.itemList holds exactly one item.
        assertEquals(1, SearchActivity.itemList.size());
    }

    @Test
    public void rightIconOfTheIconStyleOpensAllApps() {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        // Style 5 shows the separate icons, and iconPlace is expected to be visible for it.
        SettingData.setSearchBarBg(launcher, 5);
        GoogleSearchWidgetView widget = onDesktop(launcher);
        assertEquals(View.VISIBLE, widget.iconPlace.getVisibility());

        widget.rightIcon.performClick();
        // One second of looper time lets the drawer open before its visibility and labels are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        // The drawer lists both installed apps, in this order.
        assertEquals(List.of("Alpha", "Beta"), DrawerTest.drawerLabels(launcher));
    }

    @Test
    public void leftIconOfTheIconStyleOpensTheLaunchersSearchPage() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        SettingData.setSearchBarBg(launcher, 5);
        GoogleSearchWidgetView widget = onDesktop(launcher);

        widget.leftIcon.performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, SearchActivity.itemList.size());
    }

    @Test
    public void micStartsVoiceSearch() {
        Launcher launcher = HomeHost.start().get();
        GoogleSearchWidgetView widget = onDesktop(launcher);

        widget.micButton.performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals("android.speech.action.WEB_SEARCH", intent.getAction());
        // Masking with FLAG_ACTIVITY_NEW_TASK checks only that this flag is set, whatever other
        // flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // the icon style's middle icon is the mic too
        SettingData.setSearchBarBg(launcher, 5);
        // The style is changed on the bar already built, and the middle icon's tap must start the
        // same voice search.
        widget.midIcon.performClick();
        assertEquals("android.speech.action.WEB_SEARCH", shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void dateStyleFollowsADateChange() {
        // The default zone is saved here and restored in finally, so later tests in the same JVM
        // do not run in a changed zone.
        TimeZone zone = TimeZone.getDefault();
        try {
            // a day apart at any hour: UTC-12, then UTC+14
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
            Launcher launcher = HomeHost.start().get();
            GoogleSearchWidgetView widget = onDesktop(launcher);
            // the date style chosen while the bar is on the desktop (as the search bar style screen saves it)
            SettingData.setSearchBarBg(launcher, 3);
            // This is the date as shown under UTC-12.
            String before = widget.dateText.getText().toString();

            TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
            // The broadcast is what the bar is expected to reread the date on; the looper is idled
            // so the receiver runs before the text is read again.
            launcher.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertNotEquals(before, widget.dateText.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Draws the drawable into a 48x48 bitmap and returns the ARGB colour at its centre, (24, 24);
     * the NATIVE graphics mode on the test that uses it makes the drawing produce real pixels.
     */
    private static int centrePixel(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(24, 24);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void logoTintedByTheIconStyleKeepsItsOwnColoursInThePlainBar() {
        Launcher launcher = HomeHost.start().get();
        SettingData.setSearchBarLogo(launcher, 1);
        SettingData.setSearchBarColor(launcher, Color.GREEN);
        // The logo and the green colour are set before the icon style, so the bar is built with
        // all three.
        SettingData.setSearchBarBg(launcher, 5);
        GoogleSearchWidgetView widget = onDesktop(launcher);
        // the separate icons take the bar colour
        assertEquals(Color.GREEN, centrePixel(widget.leftIcon.getBackground()));

        // back to the plain bar: its logo is the red one of the logo setting, not tinted
        SettingData.setSearchBarBg(launcher, 0);
        assertEquals(View.VISIBLE, widget.searchBarContainer.getVisibility());
        // The exact opaque ARGB value is compared, so any green tint left over from style 5 would
        // fail this check.
        assertEquals(0xFFEA4335, centrePixel(widget.logoIcon.getDrawable()));

        // logo 2 keeps its own colours in the separate icons
        SettingData.setSearchBarLogo(launcher, 2);
        SettingData.setSearchBarBg(launcher, 5);
        // With logo 2, the left icon's centre pixel must be anything but the bar colour.
        assertNotEquals(Color.GREEN, centrePixel(widget.leftIcon.getBackground()));
    }

    /** Lays the bar out at 720x240 px; the width of its date bar. */
    private static int barWidth(GoogleSearchWidgetView widget) {
        // EXACTLY specs force 720x240 px whatever size the bar would ask for, so widths taken from
        // different bars can be compared.
        widget.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 720, 240);
        // The width returned is that of the searchBar child, the part that the logo narrows in the
        // date style.
        return widget.searchBar.getWidth();
    }

    @Test
    public void dateBarNarrowedByALogoIsAsWideAsAfterARestartWithAnotherLogo() {
        Launcher launcher = HomeHost.start().get();
        GoogleSearchWidgetView widget = onDesktop(launcher);
        // Launcher settings > Search bar style: a date style, a logo that narrows its bar, then another logo
        SearchStyleActivity style = Robolectric.buildActivity(SearchStyleActivity.class).setup().get();
        // Child 3 of the style group and child 2 of the logo group are picked by position.
        style.styleGroup.getChildAt(3).performClick();
        style.logoGroup.getChildAt(2).performClick();
        // This width is taken while the narrowing logo is chosen, before the switch to logo 0.
        int narrow = barWidth(widget);
        style.logoGroup.getChildAt(0).performClick();

        // the bar the launcher makes again after a restart, with the same choice
        GoogleSearchWidgetView made = (GoogleSearchWidgetView)
                launcher.getKKWidgetHost().createView(launcher, 8081, null, 82L);
        // The fresh bar must not have the narrow width, and the live bar must match it, which
        // shows the live bar lost the narrowing when the logo changed.
        assertNotEquals(narrow, barWidth(made));
        assertEquals(barWidth(made), barWidth(widget));
    }
}
