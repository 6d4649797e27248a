/*
 * Hosts the store as a TabHost of four embedded activities (THEME, WALLPAPER, LIVE_WALLPAPER,
 * MINE), with a RadioGroup as the visible tab bar above them and a toolbar title. Static helpers
 * resolve the storage root and keep the prime-user flag in a private preferences file. They also
 * broadcast a package-restricted unlock action that this activity listens for while it is alive,
 * and build the launch Intent whose extras onCreate reads to choose the starting tab. On destroy
 * the activity clears image caches and uses reflection on its LocalActivityManager to drop the
 * references that its records hold to embedded activities and windows.
 */
package com.welrovan.theme.store;

import android.app.Application;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.imaging.support.DeviceUtils;
import app.imaging.support.ActivityTracker;
import com.veldedor.launcher.LauncherApplication;
import app.store.ui.OptionCheckListener;

import com.android.wallpaper.module.WallpaperUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.d;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f;
import com.bumptech.glide.g;
import com.umeng.analytics.MobclickAgent;

import navigation.ThemeNavigator;

import app.notifications.ui.PrimeUnlockReceiver;

import prefs.PrefsHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.veldedor.launcher.R;

public class KKStoreTabHostActivity extends TabActivity {
    public Toolbar toolbar;
    public RadioGroup radioGroup;
    public TabHost tabHost;
    public String initialTab;
    public PrimeUnlockReceiver primeRegisterReceiver;
    /**
     * Static, so it is shared by all instances. It stays null until initStoragePath finds a
     * directory, and onCreate retries while it is empty.
     */
    public static String storagePath = null;

    /**
     * Prefers the app-specific external files directory and falls back to the external storage
     * root. On success it also sets d.b to the path plus "/.ThemePlay/" and sets
     * ActivityTracker.wallpaperDir beneath it. If both directories are null, nothing changes.
     */
    public static void initStoragePath(Context context) {
        File storageDir = context.getExternalFilesDir(null);
        if (storageDir != null) {
            storagePath = storageDir.getPath();
            d.b = storagePath + "/.ThemePlay/";
            ActivityTracker.wallpaperDir = d.b + "wallpaper/";
        } else {
            File storageDir2 = Environment.getExternalStorageDirectory();
            if (storageDir2 == null) {
                return;
            }
            storagePath = storageDir2.getPath();
            d.b = storagePath + "/.ThemePlay/";
            ActivityTracker.wallpaperDir = d.b + "/wallpaper/";
        }
    }

    /**
     * Reads the stored flag, which defaults to false, and copies it into e_2.a before returning
     * it.
     */
    public static boolean isPrimeUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE);
        e_2.a = preferences.getBoolean("prime_user", false);
        return e_2.a;
    }

    /**
     * setPackage limits delivery to this app. The action string matches the filter that onCreate
     * registers.
     */
    public static void sendPrimeUnlockBroadcast(Context context) {
        Intent primeIntent = new Intent();
        primeIntent.setAction(context.getPackageName() + ".PRIME_THEME_UNLOCK_ACTION");
        primeIntent.setPackage(context.getPackageName());
        context.sendBroadcast(primeIntent);
    }

    /**
     * Only a non-null tab name and a positive child index become extras. EXTRA_TAB_LAST is always
     * false, so launches made here never switch to the saved last tab.
     */
    public static void launch(String initialTab, Context context, boolean showDialog, int tabChildIndex) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.putExtra("show_dialog_key", showDialog);
        if (initialTab != null) {
            intent.putExtra("EXTRA_TAB_STRING", initialTab);
        }
        if (tabChildIndex > 0) {
            intent.putExtra("EXTRA_TAB_CHILD_STRING", tabChildIndex);
        }
        intent.putExtra("EXTRA_TAB_LAST", false);
        // Starting an activity from a non-Activity context throws without FLAG_ACTIVITY_NEW_TASK,
        // so the retry adds that flag. An exception from the retry propagates to the caller.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Sets the in-memory flag and persists it. Nothing in this class sets it back to false.
     */
    public static void setPrimeUser(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE);
        e_2.a = true;
        prefs.edit().putBoolean("prime_user", true).commit();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        e_2.C(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_tab_host);
        // When the path is still empty after the retry, the storage_unavailable message is shown,
        // but the screen is still built.
        if (TextUtils.isEmpty(storagePath)) {
            initStoragePath(this);
        }
        if (TextUtils.isEmpty(storagePath)) {
            g.z(this, R.string.storage_unavailable).show();
        }
        setRequestedOrientation(1);
        Window window = getWindow();
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE); // WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        window.setStatusBarColor(getResources().getColor(R.color.store_status_bar));
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawable(null);
        }
        f.a(this);
        if (getIntent() != null) {
            getIntent().getBooleanExtra("show_dialog_key", false);
        }
        // A new receiver is created for each activity and listens for the action that
        // sendPrimeUnlockBroadcast sends. A failed registration is ignored.
        this.primeRegisterReceiver = new PrimeUnlockReceiver(1);
        try {
            ContextCompat.registerReceiver(this, this.primeRegisterReceiver, new IntentFilter(getPackageName() + ".PRIME_THEME_UNLOCK_ACTION"), 4);
        } catch (Exception e) {
        }
        MobclickThemeReceiver.logEvent(getApplicationContext(), "theme_enter_theme_store");
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.tabHost = getTabHost();
        this.tabHost.getTabWidget().setStripEnabled(false);
        TabHost tabHost = this.tabHost;
        // The tags given here are the strings that initialTab is compared against further down.
        tabHost.addTab(tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent(this, ThemeTabActivity.class)));
        TabHost tabHost2 = this.tabHost;
        tabHost2.addTab(tabHost2.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(new Intent(this, WallpaperTabActivity.class)));
        TabHost tabHost3 = this.tabHost;
        tabHost3.addTab(tabHost3.newTabSpec("LIVE_WALLPAPER").setIndicator("LIVE_WALLPAPER").setContent(new Intent(this, LiveWallpaperActivity.class)));
        // A child index of 3 from launch is passed to the MINE tab as EXTRA_CURRENT_THEME. Any
        // other value is ignored.
        int tabChildIndex = getIntent().getIntExtra("EXTRA_TAB_CHILD_STRING", 0);
        Intent mineIntent = new Intent(this, MineTabActivity.class);
        if (tabChildIndex == 3) {
            mineIntent.putExtra("EXTRA_CURRENT_THEME", 3);
        }
        TabHost tabHost4 = this.tabHost;
        tabHost4.addTab(tabHost4.newTabSpec("MINE").setIndicator("MINE").setContent(mineIntent));
        this.radioGroup = (RadioGroup) findViewById(R.id.store_tab_group);
        this.radioGroup.setOnCheckedChangeListener(new OptionCheckListener(this, 0));
        Resources resources2 = getResources();
        // Each icon is scaled to 30 dp wide, and its height keeps the drawable's aspect ratio. For
        // example, a 48 by 36 icon drawn 90 px wide becomes 36 * 90 / 48 = 67 px tall. A drawable
        // with a minimum width of zero would throw ArithmeticException.
        int iconSize = DeviceUtils.dpToPx(this, 30.0f);
        int iconPadding = DeviceUtils.dpToPx(this, 0.0f);
        Drawable themeIcon = resources2.getDrawable(R.drawable.ic_store_tab_theme);
        themeIcon.setBounds(0, 0, iconSize, (themeIcon.getMinimumHeight() * iconSize) / themeIcon.getMinimumWidth());
        RadioButton radioButton = (RadioButton) findViewById(R.id.theme_tab);
        radioButton.setCompoundDrawablePadding(iconPadding);
        radioButton.setCompoundDrawables(null, themeIcon, null, null);
        Drawable wallpaperIcon = resources2.getDrawable(R.drawable.ic_store_tab_wallpaper);
        wallpaperIcon.setBounds(0, 0, iconSize, (wallpaperIcon.getMinimumHeight() * iconSize) / wallpaperIcon.getMinimumWidth());
        RadioButton radioButton2 = (RadioButton) findViewById(R.id.wallpaper_tab);
        radioButton2.setCompoundDrawablePadding(iconPadding);
        radioButton2.setCompoundDrawables(null, wallpaperIcon, null, null);
        Drawable liveWallpaperIcon = resources2.getDrawable(R.drawable.ic_store_tab_live_wallpaper);
        liveWallpaperIcon.setBounds(0, 0, iconSize, (liveWallpaperIcon.getMinimumHeight() * iconSize) / liveWallpaperIcon.getMinimumWidth());
        RadioButton radioButton3 = (RadioButton) findViewById(R.id.live_wallpaper_tab);
        radioButton3.setCompoundDrawablePadding(iconPadding);
        radioButton3.setCompoundDrawables(null, liveWallpaperIcon, null, null);
        Drawable mineIcon = resources2.getDrawable(R.drawable.ic_store_tab_mine);
        mineIcon.setBounds(0, 0, iconSize, (mineIcon.getMinimumHeight() * iconSize) / mineIcon.getMinimumWidth());
        RadioButton radioButton4 = (RadioButton) findViewById(R.id.mine_tab);
        radioButton4.setCompoundDrawablePadding(iconPadding);
        radioButton4.setCompoundDrawables(null, mineIcon, null, null);
        // The tab name from launch is used unless EXTRA_TAB_LAST is true. In that case the last
        // displayed tab saved in store_pref_file replaces it, defaulting to THEME.
        this.initialTab = getIntent() != null ? getIntent().getStringExtra("EXTRA_TAB_STRING") : null;
        if (getIntent() != null && getIntent().getBooleanExtra("EXTRA_TAB_LAST", false)) {
            this.initialTab = PrefsHelper.getInstance(this).getString("store_pref_file", "pref_last_display_tab", "THEME");
        }
        String str = this.initialTab;
        Toolbar toolbar;
        int resId;
        // WALLPAPER and THEME check their button and set the toolbar title. LIVE_WALLPAPER and
        // every other non-null name, including MINE or an unknown string, return before any title
        // is set. A null name selects THEME.
        if (str != null) {
            if (TextUtils.equals(str, "WALLPAPER")) {
                this.radioGroup.check(R.id.wallpaper_tab);
                toolbar = this.toolbar;
                resId = R.string.store_title_wallpapers;
            } else if (TextUtils.equals(this.initialTab, "THEME")) {
                this.radioGroup.check(R.id.theme_tab);
                toolbar = this.toolbar;
                resId = R.string.store_title_themes;
            } else if (TextUtils.equals(this.initialTab, "LIVE_WALLPAPER")) {
                this.radioGroup.check(R.id.live_wallpaper_tab);
                return;
            } else {
                this.radioGroup.check(R.id.mine_tab);
                return;
            }
            toolbar.setTitle(resId);

        } else {
            this.radioGroup.check(R.id.theme_tab);
            this.toolbar.setTitle(R.string.store_title_themes);
        }
    }

    @Override
    public final void onDestroy() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The counter defaults to 1, so a first exit writes 2 through PrefsHelper.
        int i = prefs.getInt("pref_theme_store_back_time", 1);
        PrefsHelper.getInstance(this).putInt(i + 1, PrefsHelper.getDefaultFileName(this), "pref_theme_store_back_time");
        ArrayList arrayList = ActivityTracker.cacheList;
        // Empties the shared cache list and shrinks its backing array so the released items can be
        // collected.
        arrayList.clear();
        arrayList.trimToSize();
        Glide.get(this).clearMemory();
        try {
            // An unregister failure, for example when registration failed in onCreate, is ignored.
            unregisterReceiver(this.primeRegisterReceiver);
        } catch (Exception e) {
        }
        // Copy the embedded activity records before the manager is destroyed
        ArrayList arrayList2 = new ArrayList();
        LocalActivityManager localActivityManager = getLocalActivityManager();
        if (localActivityManager != null) {
            Class<?> cls = localActivityManager.getClass();
            try {
                // A reflection failure leaves arrayList2 empty and is ignored, so destruction
                // continues.
                Field field = cls.getDeclaredField("mActivityArray");
                if (field != null) {
                    field.setAccessible(true);
                    List mActivityArray = (List) field.get(localActivityManager);
                    if (mActivityArray != null && mActivityArray.size() > 0) {
                        arrayList2.addAll(mActivityArray);
                    }
                }
            } catch (Exception e2) {
            }
        }
        // Fields are nulled only after super.onDestroy, so the embedded activities are torn down
        // while their records are still intact.
        super.onDestroy();
            ThemeNavigator.release(this);
            // Null out the activity and window references held by the LocalActivityManager records
            LocalActivityManager localActivityManager2 = getLocalActivityManager();
            if (localActivityManager2 != null) {
                Class<?> cls2 = localActivityManager2.getClass();
                try {
                    // The record held in mResumed has its activity and window set to null, and
                    // then mResumed itself is cleared.
                    Field filed = cls2.getDeclaredField("mResumed");
                    if (filed != null) {
                        filed.setAccessible(true);
                        Class<?> cls3 = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                        Object record = filed.get(localActivityManager2);
                        Field activity = cls3.getDeclaredField("activity");
                        if (activity != null) {
                            activity.setAccessible(true);
                            activity.set(record, null);
                        }
                        Field window = cls3.getDeclaredField("window");
                        if (window != null) {
                            window.setAccessible(true);
                            window.set(record, null);
                        }
                        filed.set(localActivityManager2, null);
                    }
                    // Each record copied before super.onDestroy gets the same clearing. An
                    // exception on any record ends the loop and is printed.
                    if (arrayList2 != null && arrayList2.size() > 0) {
                        Iterator it = arrayList2.iterator();
                        while (it.hasNext()) {
                            Object obj = it.next();
                            Class<?> cls32 = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                            Field activity2 = cls32.getDeclaredField("activity");
                            if (activity2 != null) {
                                activity2.setAccessible(true);
                                activity2.set(obj, null);
                            }
                            Field window2 = cls32.getDeclaredField("window");
                            if (window2 != null) {
                                window2.setAccessible(true);
                                window2.set(obj, null);
                            }
                        }
                    }
                } catch (NoSuchFieldException e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }

        
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The analytics session and Glide requests are paused here and resumed in onResume,
        // keeping the two in step.
        MobclickAgent.onPause(this);
        Glide.with(this).pauseRequests();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Application application = getApplication();
        // The rate flag is created only when the application is a LauncherApplication.
        if (application instanceof LauncherApplication) {
            WallpaperUtils2.createRateCompletionFlag(this);
        }
        Glide.with(this).resumeRequests();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
