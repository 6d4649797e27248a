/*
 * Robolectric tests of the desktop settings screen and the home screen it configures. Each test
 * writes preferences directly or through the screen's dialogs, then reads them back through
 * SettingData, the preference summaries, or a launcher started with HomeHost. Dialogs are reached
 * with ShadowDialog.getLatestDialog after LauncherSettingTest.tap, and the main looper is idled
 * after each OK so that work posted by the click runs before the asserts. Tests that check the
 * workspace pause the launcher while the settings change, then resume it so it draws itself again.
 */
package com.veldedor.launcher.setting.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.veldedor.launcher.BubbleTextView;
import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.IconScaleSeekBar;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.LauncherSettingTest;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DesktopPrefActivityTest {

    /**
     * Uses commit, not apply, so the values are stored before the next activity or dialog reads
     * them; rows go under the row key and columns under the column key.
     */
    private static void grid(int rows, int columns) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("pref_desktop_grid_row", rows).putInt("pref_desktop_grid_column", columns).commit();
    }

    /** Opens the icon size dialog, moves its bar to the position and presses OK. */
    private static IconScaleSeekBar setIconSize(DesktopPrefActivity desktop, int position) {
        LauncherSettingTest.tap(desktop, "pref_desktop_icon_scale");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The bar is returned after OK so that the caller can see where the grid limit left it.
        IconScaleSeekBar bar = dialog.findViewById(R.id.idle_icon_scale_seek_bar);
        bar.setProgress(position);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return bar;
    }

    @Test
    public void theDesktopScreenShowsTheGridTheWorkspaceUsesAndItsEntryOpensTheGridPicker() {
        grid(6, 5);
        Launcher launcher = HomeHost.start().get();
        CellLayout page = (CellLayout) launcher.getWorkspace().getPageAt(0);
        DesktopPrefActivity desktop = Robolectric.setupActivity(DesktopPrefActivity.class);
        // The summary lists rows first: with the 6 x 5 grid written above, a page with getCountY 6
        // and getCountX 5 gives "6 x 5", which the next assert also checks as a literal.
        assertEquals(page.getCountY() + " x " + page.getCountX(),
                desktop.findPreference("pref_desktop_grid_size").getSummary().toString());
        assertEquals("6 x 5", desktop.findPreference("pref_desktop_grid_size").getSummary().toString());
        // This tap opens no dialog; it starts the picker activity, which is read back with
        // getNextStartedActivity.
        LauncherSettingTest.tap(desktop, "pref_desktop_grid_size");
        assertEquals(com.android.wallpaper.picker.CustomizationPickerActivity.class.getName(),
                shadowOf(desktop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tallGridsLimitTheIconSize() {
        // The screen is set up before the grid is written, so the limit must be read when the
        // dialog is used, not when the screen is created.
        DesktopPrefActivity desktop = Robolectric.setupActivity(DesktopPrefActivity.class);
        // six rows of five columns leave room for 110% at most
        grid(6, 5);
        // The test expects progress 80 to stand for 100%, 100 for 110% and 140 for 130%, that is,
        // 20 steps of progress for each 10 percent. The 160 asked for is cut back to 100 for six
        // rows by five columns.
        IconScaleSeekBar bar = setIconSize(desktop, 160);
        assertEquals(100, bar.getProgress());
        assertEquals(1.1f, SettingData.getDesktopIconScale(desktop), 0.001f);
        // six of six, 100%
        grid(6, 6);
        // A sixth column cuts it further, to 80, which is 100%.
        assertEquals(80, setIconSize(desktop, 160).getProgress());
        assertEquals(1.0f, SettingData.getDesktopIconScale(desktop), 0.001f);
    }

    @Test
    public void labelSizeIconSizeAndMarginsAreStoredAndTheDesktopIsDrawnAgainWithThem() {
        HomeHost.installApps("Alpha");
        ActivityController<Launcher> home = HomeHost.start();
        // The label size and icon width of the icon at cell (0, 0) before any change are the
        // baselines for the ratios checked at the end.
        BubbleTextView before = (BubbleTextView) ((CellLayout) home.get().getWorkspace().getPageAt(0)).getChildAt(0, 0);
        float textSize = before.getTextSize();
        int iconSize = before.getCompoundDrawables()[1].getBounds().width();
        // Paused so that the resume further down brings the launcher back as returning from the
        // settings would.
        home.pause();
        DesktopPrefActivity desktop = Robolectric.setupActivity(DesktopPrefActivity.class);
        LauncherSettingTest.tap(desktop, "pref_desktop_text_size");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.SeekBar) dialog.findViewById(R.id.idle_icon_scale_seek_bar)).setProgress(10);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Progress 10 on the label size bar is expected to store 0.7 and show "70%".
        assertEquals(0.7f, SettingData.getDesktopTextSize(desktop), 0.001f);
        assertEquals("70%", desktop.findPreference("pref_desktop_text_size").getSummary().toString());
        // opened again, the bar stands at the size stored: OK alone keeps it
        LauncherSettingTest.tap(desktop, "pref_desktop_text_size");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.7f, SettingData.getDesktopTextSize(desktop), 0.001f);

        LauncherSettingTest.tap(desktop, "pref_desktop_horizontal_margin");
        AlertDialog margins = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 and id 2 pick the third entry of the margin list, which is stored as 2 and
        // shown as "Large".
        margins.getListView().performItemClick(null, 2, 2);
        assertEquals(2, SettingData.getDesktopHorizontalMargin(desktop));
        assertEquals("Large", desktop.findPreference("pref_desktop_horizontal_margin").getSummary().toString());
        // 130 of 160 snaps to the nearest of 8 steps, 140, which stands for 130%
        setIconSize(desktop, 130);
        // 130 sits halfway between the steps 120 and 140, and the summary is expected to show the
        // higher one.
        assertEquals("130%", desktop.findPreference("pref_desktop_icon_scale").getSummary().toString());

        // back on the home screen, the desktop is built again with the new sizes and margins
        home.resume();
        // Idles so that the rebuild posted on resume runs before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
        Launcher launcher = home.get();
        CellLayout page = (CellLayout) launcher.getWorkspace().getPageAt(0);
        BubbleTextView after = (BubbleTextView) page.getChildAt(0, 0);
        // The label size should be 0.7 times its baseline and the icon width 1.3 times its
        // baseline, each within one pixel.
        assertEquals(textSize * 0.7f, after.getTextSize(), 1f);
        assertEquals(iconSize * 1.3f, after.getCompoundDrawables()[1].getBounds().width(), 1f);
        // The "Large" margin is expected to pad the page by four edge margins on the left and add
        // nothing at the top.
        assertEquals(4 * launcher.getDeviceProfile().edgeMarginPx, page.getPaddingLeft());
        assertEquals(0, page.getPaddingTop());
    }

    @Test
    public void theLabelColourThatTheAutomaticColourModeStoresColoursTheDesktopOnReturn() {
        HomeHost.installApps("Alpha");
        ActivityController<Launcher> home = HomeHost.start();
        home.pause();
        // as Launcher.autoColorModeByWallpaperChange does on a light wallpaper
        int dark = home.get().getResources().getColor(R.color.wallpaper_light_label);
        // Stored while the launcher is paused, so only the resume below can apply it.
        SettingData.setDesktopIconLabelColor(home.get(), dark);
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();
        BubbleTextView icon = (BubbleTextView) ((CellLayout) home.get().getWorkspace().getPageAt(0)).getChildAt(0, 0);
        assertEquals(dark, icon.getCurrentTextColor());
    }

    @Test
    public void addingNewAppsWhileAnotherHomeAppIsTheDefaultSaysWhyAndWhatToDo() {
        // Registers another activity for ACTION_MAIN with CATEGORY_HOME, so the launcher is not
        // the only home app that resolves.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.home";
        home.activityInfo.name = "com.example.home.Home";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        // Stored as off, so the tap below turns the switch on, and that change is what brings up
        // the dialog.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_add_new_apps_icon_to_desktop", false).commit();
        DesktopPrefActivity desktop = Robolectric.setupActivity(DesktopPrefActivity.class);
        LauncherSettingTest.tap(desktop, "pref_add_new_apps_icon_to_desktop");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.message is the platform id of an AlertDialog's message text.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // the reason, then the brand's steps, as two sentences; the step names the button the dialog has
        String button = ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString();
        // The message is also the assertion's failure text, so a failed check prints the whole
        // dialog message. The check ties the step to the actual label of the positive button.
        assertTrue(message, message.contains("default home app. Tap " + button + ", then"));
    }
}
