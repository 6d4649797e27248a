/*
 * Robolectric tests that drive the launcher's settings hub the way a user would: they start
 * activities from captured intents, tap preference entries through the tap helpers, click dialog
 * buttons, and then idle the main looper so posted work runs before the asserts. Several tests
 * pair a Launcher controller from HomeHost with a LauncherSetting. The home screen is paused
 * before a setting changes and resumed afterwards, so the change is picked up on return. State is
 * shared through SettingData, the default shared preferences, the package manager shadow and the
 * backup folders under FileUtil's base path. Each test sets up the state it depends on.
 */
package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldedor.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.veldedor.launcher.setting.pref.DesktopPrefActivity;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.FileUtil;
import com.veldedor.launcher.util.UIUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import settings.ControlCenterButtonSetting;

/**
 * Every test runs with a 360 by 640 dp xhdpi device configuration unless a method-level Config
 * replaces the qualifiers, as the large-font footer test does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherSettingTest {

    /** Taps the entry with the key in a preference list, as a user does. */
    public static void tap(PreferenceScreen screen, String key) {
        // The root adapter lists the screen's rows in display order, so the position found here is
        // the one onItemClick looks up; any row that is not a Preference is skipped.
        ListAdapter adapter = screen.getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof android.preference.Preference
                    && key.equals(((android.preference.Preference) item).getKey())) {
                // With a null parent no header offset is subtracted, so the adapter position is
                // used as is. The click may open a sub-screen dialog or start an activity.
                screen.onItemClick(null, null, i, 0);
                // Idling runs whatever the click posted to the main looper, such as showing a
                // dialog or dispatching an intent, before the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Failing when no row has the key stops a renamed or missing preference from letting a
        // test pass without any tap.
        throw new AssertionError("no entry " + key);
    }

    /**
     * Taps only on the activity's top-level screen; keys inside a sub-screen must be tapped on
     * that PreferenceScreen, as the control center tests do.
     */
    public static void tap(PreferenceActivity activity, String key) {
        tap(activity.getPreferenceScreen(), key);
    }

    @Test
    public void theLaunchersSettingsEntryOpensTheHubAndItsScreens() {
        // A shortcut tagged with the settings intent that UIUtil builds is clicked through
        // Launcher.onClick, so the routing from an icon's tag to the settings activity is tested
        // rather than a direct start.
        Launcher launcher = HomeHost.start().get();
        ShortcutInfo entry = new ShortcutInfo();
        entry.intent = UIUtil.getIntent("com.veldedor.launcher", "launcher_setting");
        BubbleTextView view = new BubbleTextView(launcher);
        view.setTag(entry);
        launcher.onClick(view);

        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The captured intent is resolved through the package manager to learn which activity
        // class it maps to.
        ResolveInfo target = launcher.getPackageManager().resolveActivity(started, 0);
        assertEquals(LauncherSetting.class.getName(), target.activityInfo.name);

        // Setting the resolved class makes the intent explicit before it is handed to the activity
        // being built.
        started.setClassName(launcher, target.activityInfo.name);
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class, started).setup().get();
        // getInstance must return the activity just created; a later test reads it after a reset
        // to find the settings screen that is showing.
        assertTrue(LauncherSetting.getInstance() == setting);
        tap(setting, "desktop");
        assertEquals(DesktopPrefActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aKeyOpensThatEntryAtOnce() {
        Activity launcher = HomeHost.start().get();
        // The key names the entry to open at start. Boolean.TRUE, as the end of this test shows,
        // makes settings finish when that entry's screen is closed.
        LauncherSetting.startLauncherSetting(launcher, "pref_control_center", Boolean.TRUE);
        Intent started = shadowOf(launcher).getNextStartedActivity();

        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class, started).setup().get();
        PreferenceScreen controlCenter = (PreferenceScreen) setting.findPreference("pref_control_center");
        // A PreferenceScreen shows its children in its own Dialog, so a showing dialog proves the
        // entry was opened at start with no tap.
        assertNotNull(controlCenter.getDialog());
        assertTrue(controlCenter.getDialog().isShowing());
        // The button entry lives inside the sub-screen, so it is tapped on that screen's list and
        // not on the hub's.
        tap(controlCenter, "pref_control_center_button");
        assertEquals(ControlCenterButtonSetting.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // opened for the control center only, settings close with its entry
        controlCenter.getDialog().dismiss();
        // Idling lets the dismiss handling run, which is what finishes the settings activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setting.isFinishing());
    }

    /** Settings opened at the control center entry, then turned: the entry is back once, with its Up arrow, and closes settings. */
    @Test
    public void aSubScreenOpenWhenTurnedComesBackOnceAndStillClosesSettings() {
        Activity launcher = HomeHost.start().get();
        LauncherSetting.startLauncherSetting(launcher, "pref_control_center", Boolean.TRUE);
        ActivityController<LauncherSetting> controller =
                Robolectric.buildActivity(LauncherSetting.class, shadowOf(launcher).getNextStartedActivity()).setup();
        // Adding the land qualifier and calling configurationChange recreates the activity, as
        // turning the device does.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();

        // controller.get() now returns the recreated activity, so the preference and its dialog
        // are looked up again rather than reused from before the change.
        android.app.Dialog screen = ((PreferenceScreen) controller.get().findPreference("pref_control_center")).getDialog();
        assertTrue(screen.isShowing());
        // Masking with DISPLAY_HOME_AS_UP keeps only that flag: the result equals the flag when
        // the Up arrow is enabled and is 0 otherwise.
        assertEquals(android.app.ActionBar.DISPLAY_HOME_AS_UP,
                screen.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP);
        screen.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        // Every dialog shown in the test, including any from the instance before the change, must
        // be closed. A sub-screen shown twice would fail here.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void theUpArrowOfASubScreenTakesItAwayAndLeavesTheHub() {
        // Started with no key extra, the hub opens with nothing pre-opened, so closing a
        // sub-screen must not close settings.
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        tap(setting, "pref_control_center");
        android.app.Dialog screen = ((PreferenceScreen) setting.findPreference("pref_control_center")).getDialog();
        // The sub-screen dialog's action bar is a platform Toolbar, looked up by its framework id
        // name through the system resources.
        android.widget.Toolbar bar = screen.findViewById(android.content.res.Resources.getSystem()
                .getIdentifier("action_bar", "id", "android"));
        // The Up arrow is the toolbar's ImageButton child; every ImageButton found is clicked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isShowing());
        // The hub stays open because this screen was tapped open, not opened through a key that
        // ties settings to it.
        assertFalse(setting.isFinishing());
    }

    @Test
    public void homeStyleChoosesBetweenTheDrawerAndAllAppsOnTheDesktop() {
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The home style radio buttons sit in a row of the preference list, so they are found
        // through the list view. The drawer style is checked by default.
        RadioButton drawer = setting.getListView().findViewById(R.id.home_screen_style_drawer_button);
        assertTrue(drawer.isChecked());
        // Clicking the desktop row, not its radio button, chooses all apps on the desktop.
        // SettingData stores this as all apps disabled, and the drawer button is unchecked.
        setting.getListView().findViewById(R.id.home_screen_style_desktop).performClick();
        assertTrue(SettingData.isDisableAllApps(setting));
        assertFalse(drawer.isChecked());
        // settings opened again show the style chosen
        LauncherSetting again = Robolectric.setupActivity(LauncherSetting.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) again.getListView().findViewById(R.id.home_screen_style_desktop_button)).isChecked());
        assertFalse(((RadioButton) again.getListView().findViewById(R.id.home_screen_style_drawer_button)).isChecked());
        // drawer belongs to the first instance, and clicking it still writes the drawer style back
        // to SettingData.
        drawer.performClick();
        assertFalse(SettingData.isDisableAllApps(setting));
    }

    /**
     * Returns the view in grid cell x,y of the workspace's first page, or whatever getChildAt
     * gives for an empty cell; the tests below expect null there.
     */
    private static android.view.View cell(ActivityController<Launcher> home, int x, int y) {
        return ((CellLayout) home.get().getWorkspace().getPageAt(0)).getChildAt(x, y);
    }

    /**
     * All apps on the desktop keeps a desktop of its own, its pages too: back on the home screen the launcher shows it,
     * an app moved there stays after a restart, and the drawer style chosen again brings its desktop back.
     */
    @Test
    public void theHomeStyleChosenShowsItsDesktopAtOnceAsAfterARestart() {
        // Turning the first-run welcome off before the launcher starts keeps the welcome flow out
        // of the desktop checks.
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> home = HomeHost.start();
        // Dropping the icon at 0,0 onto the one at 1,0 makes a folder on the drawer style's
        // desktop. The last check of this test expects that FolderIcon at 1,0 again.
        FolderTest.drag(home.get(), cell(home, 0, 0), 1, 0);
        // The icon left at 2,0 is long-pressed, held at the right edge to reach another page, and
        // dropped at that page's first cell.
        cell(home, 2, 0).performLongClick();
        LauncherTest.holdAtTheRightEdge(home.get());
        int[] first = LauncherTest.cellCenter(home.get(), 0, 0);
        LauncherTest.dragTo(home.get(), first[0], first[1]);
        // The home screen is paused before the style changes and resumed after, the order that
        // going to settings and back produces.
        home.pause();
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        setting.getListView().findViewById(R.id.home_screen_style_desktop).performClick();
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // With all apps on the desktop, that style's own desktop shows: Alpha in the first cell
        // and a single page, none of the folder or page made above.
        assertEquals("Alpha", ((BubbleTextView) cell(home, 0, 0)).getText().toString());
        assertEquals(1, home.get().getWorkspace().getPageCount());
        // Alpha moves to 3,0 on this desktop; the restart below must keep it there.
        FolderTest.drag(home.get(), cell(home, 0, 0), 3, 0);

        // Destroying the activity and registering a fresh LauncherProvider before starting again
        // acts as a restart, so the layout has to come from storage.
        home.pause().stop().destroy();
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
        home = HomeHost.start();
        assertEquals("Alpha", ((BubbleTextView) cell(home, 3, 0)).getText().toString());
        home.pause();
        setting.getListView().findViewById(R.id.home_screen_style_drawer_button).performClick();
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the drawer style again brings that style's desktop back, its folder at 1,0
        // included.
        assertTrue(cell(home, 1, 0) instanceof FolderIcon);
    }

    /**
     * The drawer style chosen again, and an app of the other style's desktop uninstalled before the return home: the
     * drawer style's desktop loses that app only (the row of the same id there was its folder's).
     */
    @Test
    public void anAppUninstalledAfterTheHomeStyleChangedLeavesTheNewStylesDesktopWhole() throws InterruptedException {
        uninstallAroundTheHomeStyleChange(false);
    }

    /** The same, uninstalled before: the removal that waited for the launcher is stored in the style it was shown in. */
    @Test
    public void anAppUninstalledBeforeTheHomeStyleChangedLeavesTheNewStylesDesktopWhole() throws InterruptedException {
        uninstallAroundTheHomeStyleChange(true);
    }

    /**
     * before is true when the drawer style is chosen after the uninstall broadcast has been
     * handled, and false when it is chosen first. The home screen is stopped in both cases.
     */
    private static void uninstallAroundTheHomeStyleChange(boolean before) throws InterruptedException {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> home = HomeHost.start();
        FolderTest.drag(home.get(), cell(home, 0, 0), 1, 0);
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        home.pause();
        // The desktop style is chosen while the home screen is paused, so Delta, installed next,
        // goes to that style's desktop.
        setting.getListView().findViewById(R.id.home_screen_style_desktop).performClick();
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // installApps returns the component names of the apps it installs; waitForTheModel blocks
        // until the launcher's model has handled the broadcast.
        android.content.ComponentName delta = HomeHost.installApps("Delta")[0];
        setting.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.fromParts("package", delta.getPackageName(), null)));
        HomeHost.waitForTheModel();

        // Stopping the home screen means the removal below reaches a launcher that is not showing,
        // so it waits until the launcher returns.
        home.pause().stop();
        if (!before) {
            setting.getListView().findViewById(R.id.home_screen_style_drawer_button).performClick();
        }
        // Delta is taken out of the package manager shadow before the broadcast, so the package is
        // already gone when PACKAGE_REMOVED is handled.
        shadowOf(setting.getPackageManager()).removeActivity(delta);
        shadowOf(setting.getPackageManager()).removePackage(delta.getPackageName());
        setting.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.fromParts("package", delta.getPackageName(), null)));
        HomeHost.waitForTheModel();
        if (before) {
            setting.getListView().findViewById(R.id.home_screen_style_drawer_button).performClick();
        }
        // Back on the drawer style's desktop, the folder at 1,0 must remain. Only Delta's row may
        // go, not the folder's row that shares its id in the other style.
        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cell(home, 1, 0) instanceof FolderIcon);
    }

    @Test
    public void shareSendsAndRateOpensTheStorePageOfTheLauncher() {
        // The share entry wraps an ACTION_SEND in a chooser intent. Its text must end with id= and
        // this package name.
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        tap(setting, "pref_share");
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + setting.getPackageName()));

        // the footer's rate button asks first, "rate us" opens the store page
        android.app.Dialog promo = openRatePromo(setting);
        // Rate us closes the promo before starting the store page.
        promo.findViewById(R.id.footmenu_promo_rate_us).performClick();
        assertFalse(promo.isShowing());
        Intent rate = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store page is addressed with a market URI carrying this package name as id.
        assertEquals("market://details?id=" + setting.getPackageName(), rate.getDataString());
    }

    /** The rate promo's "Remind me later" opens the feedback chat (the one way a user reaches it) and closes. */
    @Test
    public void theRatePromosLaterButtonOpensTheFeedbackChat() {
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        android.app.Dialog promo = openRatePromo(setting);
        // Remind me later closes the promo and starts the feedback chat activity.
        promo.findViewById(R.id.footmenu_promo_remind_me_later).performClick();
        assertFalse(promo.isShowing());
        assertEquals(com.example.feedback_client.MainActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the footer's rate button, which shows the rate promo. */
    private static android.app.Dialog openRatePromo(LauncherSetting setting) {
        // The footer is a preference row whose view is built through getView with the list as
        // parent. Its RippleView buttons act when the ripple completes, so the listener is called
        // directly.
        android.view.View footer = setting.findPreference("pref_foot_menu").getView(null, setting.getListView());
        ((com.veldedor.ripple.layout.RippleView) footer.findViewById(R.id.footmenu_preference_rate))
                .onCompleteListener.onComplete();
        // The promo is the most recent dialog, since tapping rate shows it.
        return ShadowDialog.getLatestDialog();
    }

    /** At the largest font the footer's share button shows its whole two-line label. */
    @Test
    @Config(qualifiers = "w320dp-h640dp", fontScale = 2.0f)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFootersLabelsShowWholeAtTheLargestFont() {
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        // Selecting the last adapter row scrolls the footer into view, so its views are laid out
        // and can be found from the activity.
        setting.getListView().setSelection(setting.getListView().getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The share button's label is the first child of its container.
        TextView share = (TextView) ((android.view.ViewGroup) setting.findViewById(R.id.footmenu_preference_share)).getChildAt(0);
        // The text layout must fit inside the view's height minus its padding; a taller layout
        // would cut off the second line. NATIVE graphics mode gives real text measurement at the
        // 2.0 font scale.
        assertTrue(share.getLayout().getHeight() <= share.getHeight() - share.getTotalPaddingTop() - share.getTotalPaddingBottom());
    }

    @Test
    public void setAsDefaultAsksForTheHomeAppAndShowsTheChoiceOnReturn() {
        // The controller is kept so the activity can be paused and resumed later, as when
        // returning from the chooser.
        org.robolectric.android.controller.ActivityController<LauncherSetting> controller =
                Robolectric.buildActivity(LauncherSetting.class).setup();
        LauncherSetting setting = controller.get();
        android.preference.CheckBoxPreference entry =
                (android.preference.CheckBoxPreference) setting.findPreference("pref_set_default_launcher");
        // The launcher is the only home app here, so the entry starts checked.
        assertTrue(entry.isChecked()); // the launcher is the only home here
        tap(setting, "pref_set_default_launcher");
        // Tapping unchecks the box at once; the system's choice is read again only on resume.
        assertFalse(entry.isChecked());

        // The started intent is MAIN with the HOME category, which asks the system to pick a home
        // app.
        Intent home = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // the empty reset home is switched off again once the chooser is asked for
        assertEquals(android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                setting.getPackageManager().getComponentEnabledSetting(new android.content.ComponentName(
                        setting, com.veldedor.launcher.setting.sub.HomeReset.class)));

        // back from the chooser, the entry shows what the system now has
        controller.pause().resume();
        // After pause and resume, the only home is the launcher again, so the entry is checked.
        assertTrue(entry.isChecked());
    }

    @Test
    public void backupSavesTheDesktopAndSettingsAndRestoreBringsThemBack() throws Exception {
        Launcher launcher = HomeHost.start().get();
        LauncherSetting.startLauncherSetting(launcher);
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Before any backup, restore only shows the no-backup toast and opens no dialog.
        tap(setting, "pref_restore");
        assertEquals(setting.getString(R.string.restore_no_backup), ShadowToast.getTextOfLatestToast());

        // Folder grid rows of 5 at backup time and 4 afterwards give preference files that differ,
        // so the restore can be checked byte for byte.
        SettingData.setMaxFolderGridRow(setting, 5);
        tap(setting, "pref_backup");
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.backup_path_name);
        // The backup dialog proposes a name; clearing it checks that an empty name is refused.
        assertFalse(name.getText().toString().isEmpty());
        name.setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // a backup needs a name
        assertEquals(setting.getString(R.string.backup_name_empty), ShadowToast.getTextOfLatestToast());
        // A refused backup creates not even the base backup folder.
        assertFalse(new File(FileUtil.getBaseBackupPath()).exists());
        tap(setting, "pref_backup");
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        name = dialog.findViewById(R.id.backup_path_name);
        name.setText("home1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Each backup is a folder named as typed, holding a copy of launcher.db.
        File saved = new File(FileUtil.getBaseBackupPath(), "home1");
        assertTrue(new File(saved, "launcher.db").isFile());
        // an older backup whose name sorts after it: the newest is still the one chosen
        UIUtil.backupData(setting, "old");
        new File(FileUtil.getBaseBackupPath(), "old/launcher.db").setLastModified(new File(saved, "launcher.db").lastModified() - 60_000);

        // The default preferences live at dataDir/shared_prefs/<package>_preferences.xml; the
        // backup keeps the same file name.
        String prefsName = setting.getPackageName() + "_preferences.xml";
        File prefs = new File(setting.getApplicationInfo().dataDir, "shared_prefs/" + prefsName);
        byte[] backedUp = Files.readAllBytes(new File(saved, prefsName).toPath());
        SettingData.setMaxFolderGridRow(setting, 4);
        assertFalse(Arrays.equals(backedUp, Files.readAllBytes(prefs.toPath())));
        tap(setting, "pref_restore");
        androidx.appcompat.app.AlertDialog restore = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The restore list comes up with the newest backup, home1, already checked.
        assertEquals("home1", restore.getListView().getItemAtPosition(restore.getListView().getCheckedItemPosition()));
        restore.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After restoring, the preferences file is byte for byte the one backed up, grid rows 5
        // again.
        assertTrue(Arrays.equals(backedUp, Files.readAllBytes(prefs.toPath())));
    }

    @Test
    public void aBackupNamedWithASlashIsRefusedNotSavedWhereRestoreCannotFindIt() {
        HomeHost.start();
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        tap(setting, "pref_backup");
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.backup_path_name)).setText("16/12/2026");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(setting.getString(R.string.backup_failed), ShadowToast.getTextOfLatestToast());
        tap(setting, "pref_restore");
        // Restore still finds no backup, so nothing was saved where restore lists backups.
        assertEquals(setting.getString(R.string.restore_no_backup), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetPutsTheSettingsBackToTheirDefaultsOnlyWhenConfirmed() {
        HomeHost.installApps("Alpha");
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        // A 1.2 icon scale before the reset makes the later check against the default icon size
        // meaningful.
        SettingData.setDesktopIconScale(RuntimeEnvironment.getApplication(), 1.2f);
        // a theme applied (Launcher$4's ACTION_APPLY_THEME arm): the icons are drawn in it
        String adapter = "com.veldedor.launcher.wallpaper_adapter";
        // A theme package plus the apply-finished flag make the icon cache start in that theme, as
        // the assert below shows.
        SettingData.setThemePackageName(RuntimeEnvironment.getApplication(), adapter);
        SettingData.setThemeApplyFinish(RuntimeEnvironment.getApplication(), true);
        ActivityController<Launcher> home = HomeHost.start();
        IconCache icons = Launcher.getIconCache(home.get());
        assertEquals(adapter, icons.mThemePkgName);
        // the eye protection filter turned on (its switch in EyeProtectionActivity)
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Robolectric.setupActivity(com.welrovan.sidebar.EyeProtectionActivity.class).protectionSwitch
                .findViewById(R.id.TimingSwitch).performClick();
        overlay.OverlayController filter = overlay.OverlayController.getInstance(home.get());
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(filter.windowManager);
        assertTrue(windows.getViews().contains(filter.overlayView));
        home.pause();
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        // All apps on the desktop is set directly, so the reset's effect shows on a non-default
        // value.
        SettingData.setDisableAllApps(setting, true);
        tap(setting, "pref_reset");
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Declining the reset leaves every setting untouched, the desktop style included.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingData.isDisableAllApps(setting));

        tap(setting, "pref_reset");
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming restores the defaults and closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SettingData.isDisableAllApps(setting));
        assertFalse(dialog.isShowing());
        // the filter leaves the screen at once
        assertFalse(windows.getViews().contains(filter.overlayView));
        // back on the home screen, the desktop is drawn again at the default icon size
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();
        BubbleTextView icon = (BubbleTextView) ((CellLayout) home.get().getWorkspace().getPageAt(0)).getChildAt(0, 0);
        // The icon's drawable width must equal iconSizePx from a freshly built default device
        // profile, so the 1.2 scale no longer applies.
        assertEquals(new DynamicGrid(setting).getDeviceProfile().iconSizePx, icon.getCompoundDrawables()[1].getBounds().width());
        // and in the default theme, as after a restart
        assertEquals(SettingData.getThemePackageName(setting), icons.mThemePkgName);
        assertFalse(adapter.equals(icons.mThemePkgName));
        // the terms accepted on the first start are not asked again at the next start
        home.pause().stop().destroy();
        // With the terms view absent at the next start, a reset keeps the acceptance given at
        // first start.
        assertNull(HomeHost.start().get().findViewById(R.id.terms_accept));
    }

    /** A reset made while settings are open: the settings show the defaults (control center off, the day theme) at once. */
    @Test
    public void theOpenSettingsShowTheDefaultsAfterAReset() {
        // Night mode is on before settings open, so the day theme after the reset proves the open
        // screen was refreshed.
        SettingData.setNightModeEnable(RuntimeEnvironment.getApplication(), true);
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        tap(setting, "pref_control_center");
        PreferenceScreen controlCenter = (PreferenceScreen) setting.findPreference("pref_control_center");
        // Switching the control center on inside its sub-screen gives the reset a non-default
        // value to clear.
        tap(controlCenter, "pref_enable_control_center");
        controlCenter.getDialog().dismiss();
        tap(setting, "pref_reset");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The instance is read again through getInstance rather than reusing setting, so the
        // checks cover whichever settings activity is current after the reset.
        LauncherSetting shown = LauncherSetting.getInstance();
        assertFalse(shown.isNightMode);
        assertFalse(((android.preference.SwitchPreference) shown.findPreference("pref_enable_control_center")).isChecked());
        assertFalse(SettingData.getControlCenterEnable(shown));
    }

    /** A bought Prime is no setting: after a reset the Prime gestures stay open (a test's own purchase call). */
    @Test
    public void aResetKeepsABoughtPrime() {
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        // The purchase flag is set before the reset that must not clear it.
        com.android.wallpaper.module.WallpaperUtils2.setPurchased(setting);
        tap(setting, "pref_reset");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.veldedor.launcher.setting.pref.ABCGestureAndButtonsPrefActivity gestures =
                Robolectric.setupActivity(com.veldedor.launcher.setting.pref.ABCGestureAndButtonsPrefActivity.class);
        // A widget layout resource of 0 means the pinch-in entry carries no lock widget, so the
        // gesture is open.
        assertEquals(0, gestures.findPreference("pref_guesture_pinch_in").getWidgetLayoutResource());
    }

    /** Nor is it restored: a backup made where Prime was bought (a test's own purchase call), restored where it wasn't, leaves the Prime gestures locked. */
    @Test
    public void aRestoreTakesNoPrimeFromTheBackup() throws Exception {
        HomeHost.start();
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        com.android.wallpaper.module.WallpaperUtils2.setPurchased(setting);
        UIUtil.backupData(setting, "bought");
        // The purchase flag is removed and committed at once, so the backup holds the flag while
        // the current state has none.
        android.preference.PreferenceManager.getDefaultSharedPreferences(setting).edit().remove("is_purchased").commit();
        // The lock layout after the restore shows the flag in the backup was not taken over.
        assertEquals(R.layout.preference_prime_lock, primeGestureLockAfterARestore(setting));
    }

    /** Nor is a Prime bought here since the backup (a test's own purchase call) taken away by restoring it. */
    @Test
    public void aRestoreKeepsThePrimeBoughtSinceTheBackup() throws Exception {
        HomeHost.start();
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        // The backup is made before the purchase, so restoring it must not take the later purchase
        // away.
        UIUtil.backupData(setting, "unpaid");
        com.android.wallpaper.module.WallpaperUtils2.setPurchased(setting);
        assertEquals(0, primeGestureLockAfterARestore(setting));
    }

    /** Restores the newest backup; the launcher starts again and reads the restored settings: a Prime gesture's lock. */
    private static int primeGestureLockAfterARestore(LauncherSetting setting) {
        tap(setting, "pref_restore");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The base context's reloadSharedPreferences is called by reflection so the restored
        // preferences file is read again before the gesture screen starts.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(
                ((android.content.ContextWrapper) setting.getApplicationContext()).getBaseContext(), "reloadSharedPreferences");
        return Robolectric.setupActivity(com.veldedor.launcher.setting.pref.ABCGestureAndButtonsPrefActivity.class)
                .findPreference("pref_guesture_pinch_in").getWidgetLayoutResource();
    }

    /** A backup holding an icon renamed in the icon editor, its app uninstalled since: the restored desktop shows it no more. */
    @Test
    public void aRestoreBringsBackNoEditedIconOfAnAppUninstalledSince() throws Exception {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        android.content.ComponentName alpha = HomeHost.installApps("Alpha", "Beta")[0];
        ActivityController<Launcher> home = HomeHost.start();
        // The icon editor is started for Alpha's desktop entry with the cell's item id and its
        // current bitmap, passed twice.
        android.graphics.Bitmap icon = ((FastBitmapDrawable) ((BubbleTextView) cell(home, 0, 0)).getCompoundDrawables()[1]).getBitmap();
        com.welrovan.editlib.EditInfoActivity.start(home.get(), ((ItemInfo) cell(home, 0, 0).getTag()).id, "Alpha", icon, icon, alpha, false, true);
        com.welrovan.editlib.EditInfoActivity edit = Robolectric.buildActivity(com.welrovan.editlib.EditInfoActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        // Renaming to Diary and applying stores the edited icon, which the backup below then
        // contains.
        edit.titleEdit.setText("Diary");
        edit.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UIUtil.backupData(home.get(), "edited");
        // Alpha leaves the package manager shadow before its removal broadcast, and its cell is
        // empty once the model has handled it.
        shadowOf(home.get().getPackageManager()).removeActivity(alpha);
        shadowOf(home.get().getPackageManager()).removePackage(alpha.getPackageName());
        home.get().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.fromParts("package", alpha.getPackageName(), null)));
        HomeHost.waitForTheModel();
        assertNull(cell(home, 0, 0));

        home.pause();
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        tap(setting, "pref_restore");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Starting the home screen again after the restore shows the stored layout: Alpha's cell
        // stays empty while Beta, also in the backup, is back at 1,0.
        home.stop().destroy();
        home = HomeHost.start();
        assertNull(cell(home, 0, 0));
        assertEquals("Beta", ((BubbleTextView) cell(home, 1, 0)).getText().toString());
    }

    @Test
    public void hideAppsKeepsTheChoosersPickOnly() {
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        tap(setting, "pref_hide_apps");
        // The hide apps entry starts the app chooser for a result with request code 33.
        // receiveResult is called with that same intent so the result is matched to the request.
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(ABCChoseAppsActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(33, chooser.requestCode);

        // One app as the chooser hands it back: a JSON list of component names with user numbers.
        String picked = "[{\"cn\":\"com.example.beta/com.example.beta.Main\",\"user\":0}]";
        shadowOf(setting).receiveResult(chooser.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("intent_key_apps", picked));
        // A cancelled result is ignored, so the stored list stays an empty string.
        assertEquals("", SettingData.getHideAppsJson(setting));
        shadowOf(setting).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_key_apps", picked));
        // An OK result is stored exactly as received.
        assertEquals(picked, SettingData.getHideAppsJson(setting));
    }

    @Test
    public void privacyModeAppsChosenInTheSecurityScreenAreKept() {
        HomeHost.installApps("Alpha", "Beta");
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        tap(setting, "pref_common_security_and_privacy");
        ABCCommonSecurityAndPrivacyPrefActivity security = Robolectric.buildActivity(
                ABCCommonSecurityAndPrivacyPrefActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        tap(security, "pref_common_select_application");
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(security).getNextStartedActivityForResult();
        // The privacy mode app choice starts the chooser for a result with request code 68.
        assertEquals(68, request.requestCode);

        ABCChoseAppsActivity chooser = Robolectric.buildActivity(ABCChoseAppsActivity.class, request.intent).setup().get();
        // The chooser's content root holds the app list as its first child and the OK button as
        // its second; the indexes below depend on that layout.
        android.view.ViewGroup layout = (android.view.ViewGroup) ((android.view.ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        ((android.widget.ListView) layout.getChildAt(0)).performItemClick(null, 1, 0); // Beta
        layout.getChildAt(1).performClick(); // OK
        // The chooser's own result code and intent are passed back, so the real chooser's reply is
        // tested rather than a hand-built one.
        shadowOf(security).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The selection is stored as flattened component names, each followed by a semicolon.
        assertEquals("com.example.beta/com.example.beta.MainActivity;", SettingData.getCommonSelectApplication(security));
        // the chooser opened again shows them ticked
        tap(security, "pref_common_select_application");
        // Reopening passes the stored choice back as a ComponentName list under intent_key_apps,
        // which the chooser uses to tick those apps.
        assertEquals(java.util.List.of(new android.content.ComponentName("com.example.beta", "com.example.beta.MainActivity")),
                shadowOf(security).getNextStartedActivityForResult().intent.getParcelableArrayListExtra("intent_key_apps"));
    }
}
