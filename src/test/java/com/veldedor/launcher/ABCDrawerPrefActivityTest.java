/*
 * Drives the drawer settings screen the way a user would: the launcher opens its settings hub, the
 * hub's drawer entry starts ABCDrawerPrefActivity, and each test taps preferences and answers
 * their dialogs. Each test then checks the stored SettingData values, what the launcher's drawer
 * pages show, or both. The helpers share one path: drawerSettings builds the screen from the
 * intent the hub recorded, chooseGrid and ok fill in and confirm a dialog, and drawerIconSize
 * reopens the drawer and measures its first icon. Several tests recreate the screen or turn the
 * launcher to check that choices survive a configuration change.
 */
package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import app.colorpicker2.ColorPickerDelegate;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.setting.pref.DisplayPreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Unless a test overrides it, every test runs on a 360 x 640 dp xhdpi screen, which is 720 x 1280
 * px; the pixel sizes and grid fits in the assertions depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ABCDrawerPrefActivityTest {

    /** The launcher's settings, then their drawer entry, as a user opens them. */
    private static ABCDrawerPrefActivity openDrawerSettings(Launcher launcher) {
        // Only the built activity is returned here; tests that recreate the screen call
        // drawerSettings to keep its controller.
        return drawerSettings(launcher).get();
    }

    private static ActivityController<ABCDrawerPrefActivity> drawerSettings(Launcher launcher) {
        // Under Robolectric a started activity is only recorded, so the hub and then the drawer
        // screen are each built from the intent their starter recorded.
        LauncherSetting.startLauncherSetting(launcher);
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        LauncherSettingTest.tap(setting, "pref_drawer");
        Intent started = shadowOf(setting).getNextStartedActivity();
        // Fails at once if the drawer entry starts some other screen, so later failures are not
        // blamed on the drawer settings.
        assertEquals(ABCDrawerPrefActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ABCDrawerPrefActivity.class, started).setup();
    }

    /**
     * Clicks the positive button and then drains the main looper, so anything the click posts has
     * run before a test reads settings or views.
     */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDrawerGridChosenInSettingsLaysOutTheDrawersPages() {
        HomeHost.installApps("Alpha", "Beta", "Gamma", "Delta");
        Launcher launcher = HomeHost.start().get();
        ABCDrawerPrefActivity drawer = openDrawerSettings(launcher);
        // an icon size kept first builds the device profile again; the grid chosen after it still reaches the drawer
        LauncherSettingTest.tap(drawer, "pref_drawer_icon_scale");
        ok((AlertDialog) ShadowDialog.getLatestDialog());

        chooseGrid(drawer, "pref_drawer_grid_size", 4, 3);
        assertEquals("4 x 3", drawer.findPreference("pref_drawer_grid_size").getSummary().toString());
        // The row picker comes first and the column picker second, so a 4 x 3 choice stores 4 rows
        // and 3 columns.
        assertEquals(4, SettingData.getDrawerGridRow(drawer));
        assertEquals(3, SettingData.getDrawerGridColumn(drawer));

        launcher.showAllApps(false, true);
        // A CellLayout's countX is columns and countY is rows, so the 4 x 3 choice gives 3 across
        // and 4 down.
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        assertEquals(3, page.getCountX());
        assertEquals(4, page.getCountY());
    }

    /** Landscape grids past 3 x 6 scale the items down by the side that overflows. */
    @Test
    public void theLandscapeGridScalesItsItemsPastThreeBySix() {
        ABCDrawerPrefActivity drawer = openDrawerSettings(HomeHost.start().get());
        float[] scales = new float[3];
        // Each pair is rows then columns, as chooseGrid takes them: 5 x 7 is past 3 x 6 on both
        // sides, 3 x 10 only in columns, and 3 x 6 is exactly at the limit.
        int[][] grids = {{5, 7}, {3, 10}, {3, 6}};
        for (int i = 0; i < grids.length; i++) {
            chooseGrid(drawer, "pref_drawer_landscape_grid_size", grids[i][0], grids[i][1]);
            // The scale is read straight from the default shared preferences, with 0 as the
            // default, so a missing value fails the checks instead of passing them.
            scales[i] = PreferenceManager.getDefaultSharedPreferences(drawer).getFloat("pref_drawer_item_scale_size_land", 0f);
        }
        assertEquals(0.6f, scales[0], 0.001f);
        assertEquals(0.6f, scales[1], 0.001f);
        // The last choice, 3 x 6, puts the scale back to 1.0, so an earlier shrink is not left
        // stored.
        assertEquals(1.0f, scales[2], 0.001f);
        // Only the last grid chosen remains in the summary and in the stored landscape columns.
        assertEquals("3 x 6", drawer.findPreference("pref_drawer_landscape_grid_size").getSummary().toString());
        assertEquals(6, SettingData.getDrawerLandscapeGridColumn(drawer));
    }

    @Test
    public void iconAndLabelSizesAreStoredFromTheirBarsAndTheDrawerShowsThem() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        launcher.showAllApps(false, true);
        // The first cell's text size and its top compound drawable (index 1 of left, top, right,
        // bottom) give the baseline sizes before any setting changes.
        BubbleTextView before = (BubbleTextView) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0);
        float textSize = before.getTextSize();
        int iconSize = before.getCompoundDrawables()[1].getBounds().width();
        ABCDrawerPrefActivity drawer = openDrawerSettings(launcher);

        LauncherSettingTest.tap(drawer, "pref_drawer_icon_scale");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ok(dialog); // the bar opens at the stored 100%: OK keeps it
        assertEquals(1f, SettingData.getDrawerIconScalePort(drawer), 0.001f);
        LauncherSettingTest.tap(drawer, "pref_drawer_icon_scale");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.idle_icon_scale_seek_bar)).setProgress(12); // one step up from 60%
        ok(dialog);
        assertEquals(0.7f, SettingData.getDrawerIconScalePort(drawer), 0.001f);
        // The summary shows the stored scale as a whole percentage.
        assertEquals("70%", drawer.findPreference("pref_drawer_icon_scale").getSummary().toString());

        LauncherSettingTest.tap(drawer, "pref_drawer_text_size");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.idle_icon_scale_seek_bar);
        bar.setProgress(bar.getMax() * 3 / 4 - 1); // snaps to the 6th of 8 steps: 120%
        ok(dialog);
        assertEquals(1.2f, SettingData.getDrawerTextSize(drawer), 0.001f);
        assertEquals("120%", drawer.findPreference("pref_drawer_text_size").getSummary().toString());

        // Reopening the drawer rebuilds its page, so the item is read fresh instead of reusing the
        // one measured before.
        launcher.showAllApps(false, true);
        BubbleTextView after = (BubbleTextView) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0);
        // Both checks allow 1 px for rounding of the scaled sizes to pixels.
        assertEquals(textSize * 1.2f, after.getTextSize(), 1f);
        assertEquals(iconSize * 0.7f, after.getCompoundDrawables()[1].getBounds().width(), 1f);
    }

    /** A tap at the start of the icon size bar (from 100%) shows 60% over the bar, the size that OK stores. */
    @Test
    public void aTapAtTheStartOfTheIconSizeBarShowsTheSizeThatOkStores() {
        ABCDrawerPrefActivity drawer = openDrawerSettings(HomeHost.start().get());
        LauncherSettingTest.tap(drawer, "pref_drawer_icon_scale");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.idle_icon_scale_seek_bar);
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up event at x = 0, halfway down the bar, make a tap at its very start;
        // both share one down time, so they form one gesture.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 0, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 0, bar.getHeight() / 2f, 0));
        assertEquals(0, bar.getProgress());
        // The label is read before OK, so the text shown and the value stored are compared for the
        // same progress.
        assertEquals("60%", ((android.widget.TextView) dialog.findViewById(R.id.idle_icon_scale_text)).getText().toString());
        ok(dialog);
        assertEquals(0.6f, SettingData.getDrawerIconScalePort(drawer), 0.001f);
    }

    /** On a 6 x 6 desktop the drawer's icon size bar stops at 80 of 100 (130%): a drag to its end stores 130%. */
    @Test
    public void aTallDesktopGridLimitsTheDrawerIconSizeDraggedOnItsBar() {
        // The desktop grid is set before the launcher starts, so the drawer settings see a 6 x 6
        // desktop when they open.
        SettingData.setDesktopGridSize(RuntimeEnvironment.getApplication(), 6, 6);
        ABCDrawerPrefActivity drawer = openDrawerSettings(HomeHost.start().get());
        LauncherSettingTest.tap(drawer, "pref_drawer_icon_scale");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.idle_icon_scale_seek_bar);
        int y = bar.getHeight() / 2;
        long now = android.os.SystemClock.uptimeMillis();
        // The drag starts mid-bar and ends on the last pixel, pushing the thumb as far as the bar
        // lets it go; storing 1.3 then shows the cap and not the full range.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, bar.getWidth() - 1, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, bar.getWidth() - 1, y, 0));
        ok(dialog);
        assertEquals(1.3f, SettingData.getDrawerIconScalePort(drawer), 0.001f);
        assertEquals("130%", drawer.findPreference("pref_drawer_icon_scale").getSummary().toString());
    }

    @Test
    public void theLabelColourPickedInTheDrawerSettingsColoursTheDrawersLabels() {
        // installApps returns the installed components in the order given, so apps[0] is Alpha.
        android.content.ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        ABCDrawerPrefActivity drawer = openDrawerSettings(launcher);
        LauncherSettingTest.tap(drawer, "pref_drawer_icon_label_color");
        // The colour dialog is shown as a fragment, so the looper is idled before the fragment is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        int green = ColorPickerDelegate.presetColors[2];
        ((ColorPickerDelegate) drawer.getFragmentManager().findFragmentByTag("colorDialog")).onColorSelected(green);
        // Alpha in a drawer folder, Beta on its own
        launcher.sendBroadcast(new Intent("com.veldedor.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT").setPackage(launcher.getPackageName())
                .putParcelableArrayListExtra("intent_key_apps", new java.util.ArrayList<>(java.util.List.of(apps[0]))));
        // The folder broadcast is sent before the drawer opens, so the page is built with Alpha
        // already inside a folder.
        launcher.showAllApps(false, true);
        shadowOf(Looper.getMainLooper()).idle();
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        // The folder list is static; it is cleared here so this folder doesn't reach later tests,
        // and the checks that follow only read views already built.
        LauncherModel.sAppsFolders.clear();
        // With Alpha's folder at cell 0, Beta lands in cell 1 of the first row.
        assertEquals("Beta", ((BubbleTextView) page.getChildAt(1, 0)).getText().toString());
        assertEquals(green, ((BubbleTextView) page.getChildAt(1, 0)).getCurrentTextColor());
        // The folder icon's first child is a BubbleTextView, and it must take the same colour as a
        // plain app's label.
        assertEquals(green, ((BubbleTextView) ((FolderIcon) page.getChildAt(0, 0)).getChildAt(0)).getCurrentTextColor());
    }

    /** The settings made again (turned) with the label colour dialog open: the dialog comes back, and its pick is stored. */
    @Test
    public void aLabelColourPickedAfterATurnIsStored() {
        // The controller is kept so the screen can be recreated later in this test.
        ActivityController<ABCDrawerPrefActivity> drawer = drawerSettings(HomeHost.start().get());
        LauncherSettingTest.tap(drawer.get(), "pref_drawer_icon_label_color");
        // recreate() rebuilds the screen from saved state while the dialog is open, as a rotation
        // does; the tap comes first so there is a dialog to restore.
        drawer.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int green = ColorPickerDelegate.presetColors[2];
        ((ColorPickerDelegate) drawer.get().getFragmentManager().findFragmentByTag("colorDialog")).onColorSelected(green);
        // The value is read through the rebuilt activity, so the pick has to reach storage from
        // the restored dialog.
        assertEquals(green, SettingData.getDrawerIconLabelColor(drawer.get()));
    }

    /** The drawer icon size is kept per orientation: turned to landscape, the drawer shows the landscape one. */
    @Test
    public void aTurnedLauncherTakesTheDrawerIconSizeOfItsOrientation() {
        HomeHost.installApps("Alpha");
        // Only the landscape scale is changed, to 0.5, so the portrait icon keeps its full size as
        // the baseline.
        SettingData.setDrawerIconScaleLand(RuntimeEnvironment.getApplication(), 0.5f);
        ActivityController<Launcher> controller = HomeHost.start();
        int portrait = drawerIconSize(controller.get());
        // +land adds the landscape qualifier to the current ones, and configurationChange applies
        // it to the running launcher through its controller.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(portrait * 0.5f, drawerIconSize(controller.get()), 1f);
    }

    /**
     * A portrait drawer grid too fine for the icons shrinks them until they fit its cells: 10 x 10 cells of
     * 72 x 128 px take 60% of the 96 px icon. OK again on that grid keeps the size that fits.
     */
    @Test
    public void aFinePortraitGridShrinksTheDrawersIconsToFitItsCells() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        // The full size is measured before any grid change, so the 60% is relative to the default
        // icon.
        int full = drawerIconSize(launcher);
        ABCDrawerPrefActivity drawer = openDrawerSettings(launcher);
        // Two passes: the second OK starts from the size the first one already shrank, and the
        // single check after the loop must still see 60%.
        for (int i = 0; i < 2; i++) {
            chooseGrid(drawer, "pref_drawer_grid_size", 10, 10);
        }
        assertEquals(full * 0.6f, drawerIconSize(launcher), 1f);
    }

    /** The portrait grid chosen with the phone turned measures the portrait cells: back upright, the icons take 60%. */
    @Test
    public void aPortraitGridChosenWithThePhoneTurnedShrinksTheIconsToItsUprightCells() {
        HomeHost.installApps("Alpha");
        ActivityController<Launcher> controller = HomeHost.start();
        int full = drawerIconSize(controller.get());
        // Turned before the settings open, so the portrait grid is chosen while the screen is
        // landscape.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        ABCDrawerPrefActivity drawer = openDrawerSettings(controller.get());
        chooseGrid(drawer, "pref_drawer_grid_size", 10, 10);
        // Turning back with +port is what makes the portrait drawer show the grid; the icon size
        // check runs on the upright layout.
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(full * 0.6f, drawerIconSize(controller.get()), 1f);
    }

    /**
     * On a 400 dp wide phone a 5 x 8 drawer grid shrinks the icons to 80%: the reopened settings say 80%, and
     * the icon size dialog opens there, so its OK keeps 80%.
     */
    @Test
    @Config(qualifiers = "w400dp-h640dp-xhdpi")
    public void anIconSizeTheGridShrankToIsShownAndKeptByTheIconSizeDialog() {
        ABCDrawerPrefActivity drawer = openDrawerSettings(HomeHost.start().get());
        // 5 rows by 8 columns on this 400 dp screen, which is 800 px wide at xhdpi.
        chooseGrid(drawer, "pref_drawer_grid_size", 5, 8);
        // A new screen built from scratch reads the stored scale again instead of keeping any
        // state from the grid dialog.
        drawer = Robolectric.setupActivity(ABCDrawerPrefActivity.class);
        assertEquals("80%", drawer.findPreference("pref_drawer_icon_scale").getSummary().toString());
        LauncherSettingTest.tap(drawer, "pref_drawer_icon_scale");
        // OK without touching the bar must keep 0.8, so the dialog has to open at the shrunk value
        // and not at 100%.
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(0.8f, SettingData.getDrawerIconScalePort(drawer), 0.001f);
    }

    /** A landscape grid past 3 x 6 shrinks the landscape drawer's icons by the item scale it stores (5 x 7: 60%). */
    @Test
    public void aLandscapeGridPastThreeBySixShrinksTheLandscapeDrawersIcons() {
        HomeHost.installApps("Alpha");
        ActivityController<Launcher> controller = HomeHost.start();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // The full size is measured after the turn, so the 60% is relative to the landscape icon.
        int full = drawerIconSize(controller.get());
        ABCDrawerPrefActivity drawer = openDrawerSettings(controller.get());
        chooseGrid(drawer, "pref_drawer_landscape_grid_size", 5, 7);
        assertEquals(full * 0.6f, drawerIconSize(controller.get()), 1f);
    }

    /** The drawer settings' grid entry (portrait or landscape) tapped, its pickers set to rows x columns, and OK. */
    private static void chooseGrid(ABCDrawerPrefActivity drawer, String key, int rows, int columns) {
        // Taps the entry, takes the dialog it opened and sets both pickers directly with setValue,
        // with no scroll or touch, before confirming.
        LauncherSettingTest.tap(drawer, key);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.pref_grid_number_row)).setValue(rows);
        ((NumberPicker) dialog.findViewById(R.id.pref_grid_number_column)).setValue(columns);
        ok(dialog);
    }

    /**
     * Opens the drawer and returns the width of the first app's top drawable, which is the icon as
     * drawn.
     */
    private static int drawerIconSize(Launcher launcher) {
        launcher.showAllApps(false, true);
        BubbleTextView icon = (BubbleTextView) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0);
        return icon.getCompoundDrawables()[1].getBounds().width();
    }

    @Test
    public void hideAppsChoosesThemAndTheScreenKeepsTheChoice() {
        ABCDrawerPrefActivity drawer = openDrawerSettings(HomeHost.start().get());
        LauncherSettingTest.tap(drawer, "pref_hide_apps");
        // The hide apps entry starts the app chooser for a result, with request code 33; the test
        // then answers as the chooser would.
        ShadowActivity.IntentForResult chooser = shadowOf(drawer).getNextStartedActivityForResult();
        assertEquals(ABCChoseAppsActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(33, chooser.requestCode);

        // The answer is a JSON string under intent_key_apps; its one entry must give exactly one
        // hidden app.
        String hidden = "[{\"cn\":\"com.example.gamma/com.example.gamma.Main\",\"user\":0}]";
        shadowOf(drawer).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_key_apps", hidden));
        assertEquals(1, SettingData.getHideApps(drawer).size());
    }

    @Test
    public void theHubsDisplayEntryOpensDisplaySettingsForAResult() {
        Launcher launcher = HomeHost.start().get();
        LauncherSetting.startLauncherSetting(launcher);
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        LauncherSettingTest.tap(setting, "pref_display");
        ShadowActivity.IntentForResult display = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(DisplayPreActivity.class.getName(), display.intent.getComponent().getClassName());
        assertEquals(1112, display.requestCode);

        // back from Display, the hub starts again, to take the night mode chosen there
        shadowOf(setting).receiveResult(display.intent, android.app.Activity.RESULT_CANCELED, null);
        org.junit.Assert.assertTrue(setting.isFinishing());
        assertEquals(LauncherSetting.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCustomBackgroundColourIsShownAgainWhenTheScreenReopens() {
        // Built directly, without the hub, because this test needs only the screen and its stored
        // values.
        ABCDrawerPrefActivity drawer = Robolectric.setupActivity(ABCDrawerPrefActivity.class);
        LauncherSettingTest.tap(drawer, "pref_drawer_bg_color_style");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 5, 5);
        // Item 5 (Custom) opens the colour dialog as a fragment, so the looper is idled before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        int green = ColorPickerDelegate.presetColors[2];
        ((ColorPickerDelegate) drawer.getFragmentManager().findFragmentByTag("colorDialog")).onColorSelected(green);
        shadowOf(Looper.getMainLooper()).idle();

        // A second, freshly built screen reads the setting back, so the swatch shows the colour
        // was stored and not only drawn on the first screen.
        ABCDrawerPrefActivity again = Robolectric.setupActivity(ABCDrawerPrefActivity.class);
        android.graphics.drawable.GradientDrawable swatch = (android.graphics.drawable.GradientDrawable)
                again.findPreference("pref_drawer_bg_color_style").getIcon();
        assertEquals(green, swatch.getColor().getDefaultColor());
        assertEquals(green, SettingData.getDrawerCustomBgColor(again));
    }

    /** The settings made again (turned) with the Custom background's colour dialog open: its pick is stored and shown on the swatch. */
    @Test
    public void aCustomBackgroundColourPickedAfterATurnIsStoredAndShown() {
        ActivityController<ABCDrawerPrefActivity> drawer = drawerSettings(HomeHost.start().get());
        LauncherSettingTest.tap(drawer.get(), "pref_drawer_bg_color_style");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 5, 5);
        // The Custom item is picked and its dialog shown before recreate, so the rebuilt screen
        // must bring the dialog back for the pick to land.
        shadowOf(Looper.getMainLooper()).idle();
        drawer.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int green = ColorPickerDelegate.presetColors[2];
        ((ColorPickerDelegate) drawer.get().getFragmentManager().findFragmentByTag("colorDialog")).onColorSelected(green);
        assertEquals(green, SettingData.getDrawerCustomBgColor(drawer.get()));
        // The swatch is read on the rebuilt screen, so the pick must refresh the icon there too.
        assertEquals(green, swatch(drawer.get()));
    }

    /** The Android L theme sets the slide-up open animation (Launcher$4); the drawer settings show it chosen. */
    @Test
    public void theOpenAnimationThatTheAndroidLThemeSetsIsShownChosen() {
        Launcher launcher = HomeHost.start().get();
        // The theme is sent by broadcast to the launcher's own package, and the looper is idled so
        // the receiver runs before the settings open.
        launcher.sendBroadcast(new Intent("com.veldedor.launcher.ACTION_APPLY_THEME").setPackage(launcher.getPackageName())
                .putExtra("EXTRA_THEME_PKG", "com.veldedor.launcher.androidL"));
        shadowOf(Looper.getMainLooper()).idle();
        ABCDrawerPrefActivity drawer = openDrawerSettings(launcher);
        LauncherSettingTest.tap(drawer, "pref_drawer_transition_animation");
        android.widget.ListView choices = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Zoom, Slide up, Fade
        assertEquals(1, choices.getCheckedItemPosition());
    }

    /** A style's swatch (Dark: the translucent black) is what the screen shows again when it reopens. */
    @Test
    public void aChosenBackgroundStyleIsShownAgainWhenTheScreenReopens() {
        ABCDrawerPrefActivity drawer = Robolectric.setupActivity(ABCDrawerPrefActivity.class);
        LauncherSettingTest.tap(drawer, "pref_drawer_bg_color_style");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The first check reads the screen that made the choice; the second builds a new screen,
        // so the colour must come from storage.
        assertEquals(0x60000000, swatch(drawer));
        assertEquals(0x60000000, swatch(Robolectric.setupActivity(ABCDrawerPrefActivity.class)));
    }

    /** A horizontal scroll direction lets the page transition effect be chosen; a vertical one greys it out. */
    @Test
    public void theTransitionEffectIsOnlyOfferedForAHorizontalScroll() {
        ABCDrawerPrefActivity drawer = Robolectric.setupActivity(ABCDrawerPrefActivity.class);
        for (int pick : new int[] {0, 1}) { // Horizontal, Vertical
            LauncherSettingTest.tap(drawer, "pref_drawer_slide_orientation");
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, pick, pick);
            shadowOf(Looper.getMainLooper()).idle();
            // Horizontal first, then Vertical, so the same entry is seen enabled and then greyed
            // out on one screen.
            assertEquals(pick == 0, drawer.findPreference("pref_drawer_transition_effect").isEnabled());
        }
    }

    /**
     * Reads the colour of the background entry's icon, a GradientDrawable whose single colour is
     * the swatch.
     */
    private static int swatch(ABCDrawerPrefActivity drawer) {
        return ((android.graphics.drawable.GradientDrawable) drawer.findPreference("pref_drawer_bg_color_style").getIcon())
                .getColor().getDefaultColor();
    }

    /** The section title over Drawer folders and Hide apps reads on the screen's background. */
    @Test
    public void theSectionTitleReadsOnTheScreen() {
        ABCDrawerPrefActivity drawer = Robolectric.setupActivity(ABCDrawerPrefActivity.class);
        // Binds the section header's view into the screen's list to read the title colour it
        // actually gets.
        android.view.View section = drawer.findPreference("pref_drawer_operation").getView(null, drawer.getListView());
        int title = ((android.widget.TextView) section.findViewById(android.R.id.title)).getCurrentTextColor();
        int screen = ((android.graphics.drawable.ColorDrawable) drawer.getWindow().getDecorView().getBackground()).getColor();
        // 4.5 is the usual minimum contrast ratio for body text.
        org.junit.Assert.assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(title, screen) > 4.5);
    }

    /** Drawer folders is a Prime entry: locked, it shows the lock and a tap opens the Prime screen; once Prime it opens the chooser, whose pick goes to the launcher as a drawer folder. */
    @Test
    public void drawerFoldersShowTheLockUntilPrimeThenOpenTheChooser() {
        ABCDrawerPrefActivity drawer = Robolectric.setupActivity(ABCDrawerPrefActivity.class);
        // While locked, the entry carries the lock widget layout; once Prime is set it must carry
        // none, which reads as 0.
        assertEquals(R.layout.preference_prime_lock, drawer.findPreference("pref_drawer_folders").getWidgetLayoutResource());
        LauncherSettingTest.tap(drawer, "pref_drawer_folders");
        assertEquals(ABCPrimeFeaturesPrefActivity.class.getName(),
                shadowOf(drawer).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Only one start is recorded: the locked tap opens the Prime screen and does not also open
        // the chooser.
        org.junit.Assert.assertNull(shadowOf(drawer).getNextStartedActivityForResult());

        // bought on the Prime screen, back on the drawer screen the same entry opens the chooser
        com.android.wallpaper.module.WallpaperUtils2.setPurchased(drawer);
        // The same entry tapped once Prime is marked as bought now takes the unlocked path.
        LauncherSettingTest.tap(drawer, "pref_drawer_folders");
        ShadowActivity.IntentForResult chooser = shadowOf(drawer).getNextStartedActivityForResult();
        assertEquals(ABCChoseAppsActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(34, chooser.requestCode);
        java.util.ArrayList<android.content.ComponentName> picked = new java.util.ArrayList<>(java.util.List.of(new android.content.ComponentName("a.b", "a.b.Main")));
        // The chooser's result carries the picked components as a parcelable list, which the
        // screen must pass on unchanged in its broadcast.
        shadowOf(drawer).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_key_apps", picked));
        // The last broadcast recorded on the application is the one this result sent.
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.veldedor.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT", sent.get(sent.size() - 1).getAction());
        assertEquals(picked, sent.get(sent.size() - 1).getParcelableArrayListExtra("intent_key_apps"));
        // A freshly built screen shows no lock widget once Prime is set.
        assertEquals(0, Robolectric.setupActivity(ABCDrawerPrefActivity.class).findPreference("pref_drawer_folders").getWidgetLayoutResource());
    }
}
