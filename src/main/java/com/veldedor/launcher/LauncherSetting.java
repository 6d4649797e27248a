package com.veldedor.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.setting.pref.BaseSettingActivity;
import com.veldedor.launcher.setting.sub.HomeReset;
import com.veldedor.launcher.util.FileUtil;
import com.veldedor.launcher.util.UIUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The launcher settings hub. Its list opens the settings screens (desktop, drawer, display,
 * gestures, control center...); a key handed to startLauncherSetting opens that entry at once.
 * The seek-bar dialogs of the settings screens share its progress helpers: a bar shows a size
 * between 60% and 140% over its whole range and snaps to a number of equal steps.
 */
public class LauncherSetting extends BaseSettingActivity {
    /** The key of the entry to open when the screen starts. */
    public static final String EXTRA_KEY = "extra_goto_key";
    /** Settings were opened for the control center only: leaving its entry leaves settings. */
    public static final String EXTRA_IS_CONTROL_SETTING = "extra_is_control_setting";
    public static CheckBoxPreference mMissedCallCount;
    /** A setting that needs the launcher restarted was changed (the launcher model). */
    public static boolean mRestartLauncher;

    private static final int MIN_PERCENT = 60;
    private static final int PERCENT_RANGE = 80;
    private static LauncherSetting sInstance;

    /** The size bars snap to this many equal steps. */
    private final int mIconSizeSteps = 8;
    private final int mTextSizeSteps = 8;
    /** The last snapped positions of the size dialogs' bars. */
    private int mIconSizeProgress;
    private int mDockIconProgress;
    private int mLabelSizeProgress;
    /** The entry that the "clip" choice turns off; none on this screen. */
    private Preference mClipDependentPreference;
    /** Set while the home chooser is open; the default state is read again on return. */
    private boolean mDefaultLauncherPending;
    private CheckBoxPreference mDefaultLauncherPreference;

    public Preference pref_common_security_and_privacy;

    public static void startLauncherSetting(Context context) {
        startLauncherSetting(context, null);
    }

    public static void startLauncherSetting(Context context, String key) {
        startLauncherSetting(context, key, Boolean.FALSE);
    }

    /** Opens settings at the entry with the key; isControlSetting as the control center's own button does. */
    public static void startLauncherSetting(Context context, String key, Boolean isControlSetting) {
        Intent intent = new Intent(context, LauncherSetting.class);
        if (key != null) {
            intent.putExtra(EXTRA_KEY, key);
        }
        intent.putExtra(EXTRA_IS_CONTROL_SETTING, isControlSetting.booleanValue());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The settings screen on show, or null. */
    public static LauncherSetting getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        addPreferencesFromResource(R.xml.launcher_setting);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Preference desktop = findPreference("desktop");
        if (desktop instanceof PreferenceScreen) {
            desktop.setOnPreferenceClickListener(new LauncherSetting$88(this, desktop, 0));
        }
        Preference drawer = findPreference("pref_drawer");
        if (drawer != null) {
            drawer.setOnPreferenceClickListener(new LauncherSetting$9(this, 9));
        }
        Preference display = findPreference("pref_display");
        if (display != null) {
            display.setOnPreferenceClickListener(new LauncherSetting$9(this, 10));
        }
        Preference searchBar = findPreference("pref_search_bar");
        if (searchBar != null) {
            searchBar.setOnPreferenceClickListener(new LauncherSetting$5(this, 7));
        }
        Preference hideApps = findPreference("pref_hide_apps");
        if (hideApps != null) {
            hideApps.setOnPreferenceClickListener(new LauncherSetting$5(this, 9));
        }
        pref_common_security_and_privacy = findPreference("pref_common_security_and_privacy");
        Preference controlCenter = findPreference("pref_control_center");
        if (controlCenter instanceof PreferenceScreen) {
            controlCenter.setOnPreferenceClickListener(new LauncherSetting$94(this, (PreferenceScreen) controlCenter, 0));
        }
        Preference controls = findPreference("pref_control_center_controls");
        if (controls != null) {
            // The shortcut editor takes the night mode, as LauncherSetting$6 case 4 (out) hands it on.
            controls.setOnPreferenceClickListener(preference -> {
                preference.getIntent().putExtra("isDark", SettingData.getNightModeEnable(this));
                return false;
            });
        }
        Preference defaultLauncher = findPreference("pref_set_default_launcher");
        if (defaultLauncher instanceof CheckBoxPreference) {
            mDefaultLauncherPreference = (CheckBoxPreference) defaultLauncher;
            updateDefaultLauncherState(this, Utilities.isDefaultLauncher(this));
            defaultLauncher.setOnPreferenceChangeListener(new LauncherSetting$42(this, 3));
        }
        Preference backup = findPreference("pref_backup");
        if (backup != null) {
            backup.setOnPreferenceClickListener(new LauncherSetting$9(this, 2));
        }
        Preference restore = findPreference("pref_restore");
        if (restore != null) {
            restore.setOnPreferenceClickListener(new LauncherSetting$5(this, 1));
        }
        Preference reset = findPreference("pref_reset");
        if (reset != null) {
            reset.setOnPreferenceClickListener(p -> {
                showResetDialog();
                return false;
            });
        }
        Preference share = findPreference("pref_share");
        if (share != null) {
            share.setOnPreferenceClickListener(new ShareAppPreferenceClickListener(this));
        }
        String key = getIntent().getStringExtra(EXTRA_KEY);
        if (key != null && savedInstanceState == null) {
            openPreference(key, getIntent().getBooleanExtra(EXTRA_IS_CONTROL_SETTING, false));
        }
    }

    /**
     * Made again (turned), the sub-screen that was open is shown again by its PreferenceScreen, with no tap:
     * it takes its Up arrow here, and, opened by key, still closes settings with it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        PreferenceScreen root = getPreferenceScreen();
        for (int i = 0; i < root.getPreferenceCount(); i++) {
            Preference item = root.getPreference(i);
            if (item instanceof PreferenceScreen && ((PreferenceScreen) item).getDialog() != null) {
                initDialogActionBar((PreferenceScreen) item);
                if (item.getKey().equals(getIntent().getStringExtra(EXTRA_KEY))
                        && getIntent().getBooleanExtra(EXTRA_IS_CONTROL_SETTING, false)) {
                    ((PreferenceScreen) item).getDialog().setOnDismissListener(dialog -> finish());
                }
            }
        }
    }

    /**
     * The chooser's hidden apps (request 33) are kept; the desktop and the drawer leave them out.
     * Back from Display (request 1112, LauncherSetting$9), the screen starts again, so that it
     * takes the night mode chosen there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1112) {
            finish();
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
        if (requestCode == 33 && resultCode == RESULT_OK && data != null) {
            SettingData.setHideAppsJson(this, data.getStringExtra("intent_key_apps"), false);
        }
    }

    /** Opens the entry with the key, as a tap on it does; closeWithIt ends settings when it closes. */
    private void openPreference(String key, boolean closeWithIt) {
        PreferenceScreen root = getPreferenceScreen();
        ListAdapter adapter = root.getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                root.onItemClick(null, null, i, 0);
                if (closeWithIt && item instanceof PreferenceScreen && ((PreferenceScreen) item).getDialog() != null) {
                    ((PreferenceScreen) item).getDialog().setOnDismissListener(dialog -> finish());
                }
                return;
            }
        }
    }

    /** Gives the dialog of a sub-screen the same action bar and list look as this screen; its Up arrow closes it. */
    public void initDialogActionBar(PreferenceScreen screen) {
        Dialog dialog = screen.getDialog();
        if (dialog == null || dialog.getActionBar() == null) {
            return;
        }
        dialog.getActionBar().setDisplayHomeAsUpEnabled(true);
        dialog.getActionBar().setTitle(screen.getTitle());
        View bar = dialog.findViewById(android.content.res.Resources.getSystem().getIdentifier("action_bar", "id", "android"));
        if (bar instanceof android.widget.Toolbar) {
            ((android.widget.Toolbar) bar).setNavigationOnClickListener(v -> dialog.dismiss());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (mDefaultLauncherPending) {
            mDefaultLauncherPending = false;
            updateDefaultLauncherState(this, Utilities.isDefaultLauncher(this));
        }
        // the control center's settings button opens settings over these: its switch turned there shows here too
        Preference controlCenter = findPreference("pref_enable_control_center");
        if (controlCenter instanceof android.preference.TwoStatePreference) {
            ((android.preference.TwoStatePreference) controlCenter).setChecked(SettingData.getControlCenterEnable(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sInstance == this) {
            sInstance = null;
        }
    }

    // Backup and restore

    /** Lists the saved backups, the newest chosen; OK restores the chosen one (BackupDialogClickListener mode 1). */
    public void createRestoreDialog() {
        File base = new File(FileUtil.getBaseBackupPath());
        String[] names = base.list();
        if (names == null || names.length == 0) {
            Toast.makeText(this, R.string.restore_no_backup, Toast.LENGTH_SHORT).show();
            return;
        }
        Arrays.sort(names);
        // Then oldest first by the time each backup's database was written (a name need not be a date).
        Arrays.sort(names, Comparator.comparingLong(name -> new File(base, name + "/launcher.db").lastModified()));
        new MaterialAlertDialogBuilder(this).setTitle(R.string.pref_restore_title)
                .setSingleChoiceItems(names, names.length - 1, null)
                .setPositiveButton(R.string.common_ok, new BackupDialogClickListener(this, 1))
                .setNegativeButton(R.string.app_cancel, null).show();
    }

    /**
     * OK of the restore dialog: the chosen backup's desktop database and settings file replace the
     * current ones (this phone's Prime purchase stays), and the process ends so that the launcher
     * starts again with them.
     */
    public static void handleBackupDialogClick(Activity activity, DialogInterface dialog) {
        ListView list = ((AlertDialog) dialog).getListView();
        int position = list.getCheckedItemPosition();
        dialog.dismiss();
        if (position == ListView.INVALID_POSITION) {
            return;
        }
        File dir = new File(FileUtil.getBaseBackupPath(), (String) list.getItemAtPosition(position));
        try {
            // the copy is made beside the database first; the open database and its journals go only once it is whole
            File db = activity.getDatabasePath("launcher.db");
            File copied = new File(db.getPath() + ".restore");
            copyFile(new File(dir, "launcher.db"), copied);
            activity.deleteDatabase("launcher.db");
            if (!copied.renameTo(db)) {
                throw new IOException("launcher.db");
            }
            String prefsName = activity.getPackageName() + "_preferences.xml";
            File prefs = new File(dir, prefsName);
            if (prefs.exists()) {
                // a bought Prime is no setting: the restored settings keep this phone's, as a reset does
                File restored = new File(activity.getApplicationInfo().dataDir, "shared_prefs/restored_settings.xml");
                copyFile(prefs, restored);
                SharedPreferences current = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor editor = activity.getSharedPreferences("restored_settings", Context.MODE_PRIVATE).edit();
                for (String key : new String[] {"is_purchased", "is_subscribed", "is_remove_ad"}) {
                    if (current.contains(key)) {
                        editor.putBoolean(key, current.getBoolean(key, false));
                    } else {
                        editor.remove(key);
                    }
                }
                editor.commit();
                copyFile(restored, new File(activity.getApplicationInfo().dataDir, "shared_prefs/" + prefsName));
                activity.deleteSharedPreferences("restored_settings");
            }
        } catch (IOException e) {
            Toast.makeText(activity, R.string.restore_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        MobclickAgent.onKillProcess(activity);
        Process.killProcess(Process.myPid());
    }

    private static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Asks before the settings go back to their defaults (NotificationAccessClickListener mode 1);
     * then this screen is made again, so that its entries and theme show the defaults.
     * The dialog of LauncherSetting$4 case 1: the entry should be handed that listener once $4 is
     * in the build.
     */
    private void showResetDialog() {
        new MaterialAlertDialogBuilder(this).setTitle(R.string.reset_settings_title)
                .setMessage(R.string.reset_settings_message)
                .setPositiveButton(R.string.common_ok, (dialog, which) -> {
                    new NotificationAccessClickListener(this, 1).onClick(dialog, which);
                    recreate();
                })
                .setNegativeButton(R.string.app_cancel, null).show();
    }

    // Gesture actions

    /**
     * Lets the user pick the action of the gesture that the preference stands for; the pick is
     * stored under the preference's key and shown as its summary.
     */
    public static void showAppChooserAcivity(final BaseSettingActivity activity, final Preference preference) {
        final String key = preference.getKey();
        final String[] actions = activity.getResources().getStringArray(R.array.guesture_action_array);
        int current = actionIndex(activity.getPreferenceManager().getSharedPreferences().getString(key, "0"), actions.length);
        new MaterialAlertDialogBuilder(activity)
                .setTitle(preference.getTitle())
                .setSingleChoiceItems(actions, current, (dialog, which) -> {
                    SettingData.setGuestureAction(activity, key, String.valueOf(which));
                    setGuestureSummary(activity, String.valueOf(which), key + "_string", preference, actions);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.app_cancel, null)
                .show();
    }

    /** Shows the name of the stored action. */
    public static void setGuestureSummary(Context context, String action, String stringKey, Preference preference, String[] names) {
        preference.setSummary(names[actionIndex(action, names.length)]);
    }

    private static int actionIndex(String action, int count) {
        try {
            int index = Integer.parseInt(action);
            return index >= 0 && index < count ? index : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Prime-only entries

    /**
     * A locked entry shows the lock; a tap goes through the Prime gate (LauncherSetting$93): while
     * Prime is locked it opens the Prime screen, once Prime it runs the entry's own listener.
     */
    public static void setupPrimePreferenceClick(final Activity activity, Preference preference) {
        if (preference == null) {
            return;
        }
        preference.setWidgetLayoutResource(R.layout.preference_prime_lock);
        preference.setOnPreferenceClickListener(new LauncherSetting$93(activity, preference.getOnPreferenceClickListener()));
    }

    /** The entry shows the lock while the Prime features are locked (the drawer screen applies this in both states). */
    public static void setupPrimePreferenceLayout(Preference preference) {
        if (preference != null) {
            preference.setWidgetLayoutResource(UIUtil.isFeatureUnlock(preference.getContext()) ? 0 : R.layout.preference_prime_lock);
        }
    }

    /** Opens the launcher's page in the app store, to rate it. */
    public static void rate(Context context) {
        UIUtil.gotoGooglePlay(context, context.getPackageName());
    }

    // Default launcher

    /**
     * Makes the system ask again which home app to use: the empty HomeReset home is switched on,
     * home is started (two homes now, so the chooser shows), and HomeReset is switched off again.
     */
    public static void makeDefaultLauncherPre(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        ComponentName reset = new ComponentName(activity, HomeReset.class);
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(home);
        } catch (Exception e) {
        }
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }

    public static void setDefaultLauncherPending(LauncherSetting setting, boolean pending) {
        setting.mDefaultLauncherPending = pending;
    }

    /** Ticks the default-launcher entry while this launcher is the default home. */
    public static void updateDefaultLauncherState(LauncherSetting setting, boolean isDefault) {
        if (setting.mDefaultLauncherPreference != null) {
            setting.mDefaultLauncherPreference.setChecked(isDefault);
        }
    }

    public static Preference getClipDependentPreference(LauncherSetting setting) {
        return setting.mClipDependentPreference;
    }

    /** OK of a size dialog of this screen: the size is kept under the entry's key and shown. */
    public static void onPreferenceDialogClick(LauncherSetting setting, Preference preference, Activity activity, DialogInterface dialog) {
        SeekBar bar = ((Dialog) dialog).getWindow().getDecorView().findViewById(R.id.idle_icon_scale_seek_bar);
        if (bar != null) {
            int percent = getIconProgress(bar);
            preference.getSharedPreferences().edit().putFloat(preference.getKey(), percent / 100f).commit();
            preference.setSummary(percent + "%");
        }
        dialog.dismiss();
    }

    // Seek bars: a bar's range stands for 60% to 140%

    /** The percent that the bar's position stands for. */
    public static int getIconProgress(SeekBar bar) {
        return MIN_PERCENT + bar.getProgress() * PERCENT_RANGE / bar.getMax();
    }

    /** The bar position for a percent, kept in the bar's range. */
    public static int getIconProgress(SeekBar bar, int percent) {
        int progress = (percent - MIN_PERCENT) * bar.getMax() / PERCENT_RANGE;
        return Math.max(0, Math.min(bar.getMax(), progress));
    }

    public static int getTitleText(SeekBar bar) {
        return getIconProgress(bar);
    }

    public static int getTitleProgress(SeekBar bar, int percent) {
        return getIconProgress(bar, percent);
    }

    /** The bar's position snapped to the nearest of steps equal parts of its range. */
    public static int getStanderProgress(SeekBar bar, int steps) {
        int max = bar.getMax();
        int stepSize = max / steps;
        int halfStep = stepSize / 2;
        int current = bar.getProgress();
        int index = current / stepSize;
        if (current % stepSize >= halfStep) {
            index++;
        }
        int snapped = max * index / steps;
        if (snapped <= halfStep) {
            snapped = 0;
        } else if (snapped > max - halfStep) {
            snapped = max;
        }
        return snapped;
    }

    /** As getStanderProgress, kept within what an icon scale bar allows for the grid. */
    public static int getStanderProgressLimited(Context context, SeekBar bar, int steps) {
        int snapped = getStanderProgress(bar, steps);
        if (bar instanceof IconScaleSeekBar) {
            snapped = Math.min(snapped, ((IconScaleSeekBar) bar).getProgressAvailable());
        }
        return snapped;
    }

    public static int getIconSizeSteps(LauncherSetting setting) {
        return setting.mIconSizeSteps;
    }

    public static int getTextSizeSteps(LauncherSetting setting) {
        return setting.mTextSizeSteps;
    }

    public static int getIconSizeProgress(LauncherSetting setting) {
        return setting.mIconSizeProgress;
    }

    public static void setIconSizeProgress(LauncherSetting setting, int progress) {
        setting.mIconSizeProgress = progress;
    }

    public static int getDockIconProgress(LauncherSetting setting) {
        return setting.mDockIconProgress;
    }

    public static void setDockIconProgress(LauncherSetting setting, int progress) {
        setting.mDockIconProgress = progress;
    }

    public static int getLabelSizeProgress(LauncherSetting setting) {
        return setting.mLabelSizeProgress;
    }

    public static void setLabelSizeProgress(LauncherSetting setting, int progress) {
        setting.mLabelSizeProgress = progress;
    }

    /** Asks to set an unlock pattern first; OK opens the pattern screen for the request that type names. */
    public static void showNoticesPrefDialog(Activity activity, int type) {
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.dialog_title_notice)
                .setMessage(R.string.dialog_message_set_pattern_first)
                .setPositiveButton(R.string.common_ok, new LockPatternClickListener(activity, type))
                .setNegativeButton(R.string.app_cancel, null)
                .show();
    }

    /** OK of a dialog that DialogDispatchClickListener type 0 serves: nothing else to keep, the dialog closes. */
    public static void handleDialogConfirm(LauncherSetting setting, Activity activity, DialogInterface dialog) {
        dialog.dismiss();
    }

    /** Apply of a dialog that DialogDispatchClickListener type 1 serves: the dialog closes. */
    public static void handleDialogApply(LauncherSetting setting, Activity activity, DialogInterface dialog) {
        dialog.dismiss();
    }

    /** OK of the dock icon size dialog (LauncherSetting$5 case 5, DialogClickListener kind 2): the size is kept. */
    public static void handleDialogClick(LauncherSetting setting, Activity activity, DialogInterface dialog) {
        SeekBar bar = ((Dialog) dialog).getWindow().getDecorView().findViewById(R.id.idle_icon_scale_seek_bar);
        if (bar != null) {
            SettingData.setDockIconSize(activity, getIconProgress(bar) / 100f);
        }
        dialog.dismiss();
    }

    /** OK of a dialog that MultiTargetDialogClickListener type 1 serves: the dialog closes. */
    public static void handleDialogAccept(LauncherSetting setting, Activity activity, DialogInterface dialog) {
        dialog.dismiss();
    }

    public static boolean isDefaultLauncherPending(LauncherSetting setting) {
        return setting.mDefaultLauncherPending;
    }

    /** Asks the system again for the default home; the entry's tick follows on return. */
    public static void requestDefaultLauncher(LauncherSetting setting) {
        makeDefaultLauncherPre(setting);
        setDefaultLauncherPending(setting, true);
    }

    /** The default-launcher hint of LauncherSetting$5 case 6 has been shown. */
    public static void setDefaultLauncherDialogShown(LauncherSetting setting, boolean shown) {
        setting.mDefaultLauncherDialogShown = shown;
    }

    private boolean mDefaultLauncherDialogShown;
}
