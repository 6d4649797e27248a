/*
 * Builds the app-library panel: a two-column grid of folder previews, a search bar, an overflow
 * spinner and a search page that replaces the grid. initUIOnThread snapshots the library folders
 * and shortcuts and hands them to a task on BackgroundExecutor. buildFolderInfos stages the folder
 * list in mTempFolderInfos, and rebindFolders publishes it to mFolderInfos, reuses or creates
 * Folder views in mFolderMap and updates the adapter, so they must run in that order. The
 * inRefreshing flag, set when a load starts and cleared at the end of rebindFolders, drops refresh
 * requests that arrive in between. A downward drag at the top of the grid is intercepted and
 * passed to FlingGesture, whose OnFling callback opens the search page, and a leftward swipe
 * closes it.
 */
package com.veldedor.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.executor.BackgroundExecutor;
import com.welrovan.select.activities.SelectAppsActivity;
import com.veldedor.launcher.allapps.AppListContainerView;
import com.veldedor.launcher.compat.LauncherActivityInfoCompat;
import com.veldedor.launcher.compat.LauncherAppsCompat;
import com.veldedor.launcher.compat.UserHandleCompat;
import com.veldedor.launcher.data.DrawerSortByFavoriteManager;
import com.veldedor.launcher.drawable.BezierRoundCornerDrawable;
import com.veldedor.launcher.gesture.FlingGesture;
import com.veldedor.launcher.gesture.FlingGesture$FlingListener;
import com.veldedor.launcher.hideapps.App;
import com.veldedor.launcher.library.LibraryController$LibraryLayoutImpl;
import com.veldedor.launcher.mode.LoaderTask;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.setting.pref.LibrarySettingActivity;
import com.veldedor.launcher.util.UIUtil;
import com.veldedor.launcher.widget.SimpleDropDownAdapter;
import com.veldedor.launcher.widget.SimpleDropDownAdapter$DropDownItem;
import com.veldedor.launcher.widget.SimpleSpinner;
import com.veldedor.launcher.widget.SimpleSpinner$OnDropDownListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import android.graphics.Color;

public final class OSAppLibraryLayout extends FrameLayout implements FlingGesture$FlingListener,
        SimpleSpinner$OnDropDownListener, LibraryController$LibraryLayoutImpl, Insettable {

    /**
     * Initial positions are set on ACTION_DOWN, and last positions after every intercepted event.
     * Their difference drives the drag test in onInterceptTouchEvent.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    private float mInitialMotionX;
    private float mInitialMotionY;

    private final Launcher mLauncher;
    /**
     * Paging touch slop in pixels. A drag counts only when it exceeds this on one axis and stays
     * under it on the other.
     */
    private final int mTouchSlop;
    /**
     * Set by every buildFolderInfos call. showSearch then reloads the search app list once and
     * clears the flag.
     */
    private boolean needRefreshAppList;
    private final View mAppLibrary;
    private final AppListContainerView mAppListContainerView;

    /**
     * Read by OSAppLibraryLayout$4 for its measured width.
     */
    final RecyclerView recyclerView;
    final SimpleSpinner libraryMore;
    final View libraryLayout;
    final View searchBar;
    final View searchBarBg;
    final TextView searchBarSummary;
    /**
     * Its alpha is set by OSAppLibraryLayout$5 from the grid's scroll offset.
     */
    final View searchDivider;
    /**
     * Created on the first rebindFolders and only notified after that.
     */
    OSAppLibraryFolderListAdapter adapter;

    boolean isDark;
    private final FlingGesture mFlingGesture;
    final BroadcastReceiver receiver;
    /**
     * Tracks registration so that attach and detach neither register the receiver twice nor
     * unregister it when it is not registered.
     */
    private boolean receiverRegistered;

    public OSAppLibraryLayout(Launcher launcher) {
        super(launcher);
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        isDark = false;

        mLauncher = launcher;
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(launcher));
        // Night mode is read once, at construction, and selects the search bar colors below.
        isDark = SettingData.getNightModeEnable(launcher);
        ((LayoutInflater)launcher.getSystemService("layout_inflater")).inflate(R.layout.library_oneui, this);
        libraryLayout = findViewById(R.id.library_apps_pane);
        libraryLayout.setOnClickListener(new OSAppLibraryLayout$2(0));
        recyclerView = findViewById(R.id.recycler);
        // Two spans. OSAppLibraryLayout$4 derives its left and right offsets from the position
        // modulo 2, so it relies on this count.
        recyclerView.setLayoutManager(new GridLayoutManager(launcher, 2));
        libraryMore = findViewById(R.id.oneui_library_more);
        searchBar = findViewById(R.id.oneui_library_search_bar);
        searchBarBg = findViewById(R.id.oneui_library_search_bar_bg);
        searchBarBg.setOnClickListener(new Hotseat$2(this, 7));
        searchBarSummary = findViewById(R.id.oneui_library_search_summary);
        BezierRoundCornerDrawable searchBarBackground = new BezierRoundCornerDrawable();
        searchBarBackground.setRadius(getResources().getDimension(R.dimen.panel_swipe_detect_width));
        Drawable searchIcon = getResources().getDrawable(R.drawable.ic_home_search_normal2_extend);
        ImageView actionIcon = findViewById(R.id.oneui_library_search_bar_action);
        // The action icon is shown and wired only in the IS_IOS_REAL_LAUNCHER build and only if
        // the inflated layout contains it.
        if (Utilities.IS_IOS_REAL_LAUNCHER && actionIcon != null) {
            actionIcon.setVisibility(View.VISIBLE);
            actionIcon.setOnClickListener(new MenuClickListener(this, 1));
        }
        // In dark mode the text, search icon, spinner and action icon are all tinted. In light
        // mode only the text and search icon are set, and the spinner and action icon keep their
        // own colors.
        if (this.isDark) {
            searchBarBackground.setColor(this.getResources().getColor(R.color.oneui_library_search_bar_bg));
            this.searchBarSummary.setTextColor(-1426063361);
            searchIcon.setColorFilter(-1275068417, PorterDuff.Mode.SRC_IN);
            this.libraryMore.setColorFilter(-1426063361, PorterDuff.Mode.SRC_IN);
            if (actionIcon != null) {
                actionIcon.setColorFilter(-1426063361, PorterDuff.Mode.SRC_IN);
            }
        } else {
            searchBarBackground.setColor(this.getResources().getColor(R.color.oneui_search_bar_bg));
            this.searchBarSummary.setTextColor(Color.WHITE);
            searchIcon.setColorFilter(-1275068417, PorterDuff.Mode.SRC_IN);
        }

        searchBarSummary.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
        searchBarBg.setBackgroundDrawable(searchBarBackground);
        recyclerView.addItemDecoration(new OSAppLibraryLayout$4(this));
        mFlingGesture = new FlingGesture();
        mFlingGesture.setListener(this);
        searchDivider = findViewById(R.id.search_container_all_apps_divider);
        // Starts transparent so that the divider only appears once the grid has scrolled.
        searchDivider.setAlpha(0.0F);
        // 20dp converted to pixels. The scroll listener reaches full divider opacity at this
        // offset.
        float scrollDistance = Utilities.pxFromDp(20.0F, getResources().getDisplayMetrics());
        recyclerView.addOnScrollListener(new OSAppLibraryLayout$5(this, scrollDistance));
        mAppListContainerView = findViewById(R.id.ui_search_container);
        mAppListContainerView.setOsAppLibraryLayout(this);
        mAppLibrary = findViewById(R.id.library_apps_pane_container);
        // Item 201 (block applications) is always added, and item 202 (other settings) only in the
        // IS_OS14_LAUNCHER build. onDropDownItemClick handles 201 and treats any other id as
        // settings.
        if (libraryMore != null) {
            ArrayList items = new ArrayList();
            SimpleDropDownAdapter$DropDownItem blockApp = new SimpleDropDownAdapter$DropDownItem(201,
                    getResources().getString(R.string.str_block_applications), R.drawable.ic_library_settings_block_application);
            items.add(blockApp);
            if (Utilities.IS_OS14_LAUNCHER) {
                SimpleDropDownAdapter$DropDownItem more = new SimpleDropDownAdapter$DropDownItem(202, getResources().getString(R.string.app_other_settings),
                        R.drawable.ic_library_settings_other);
                items.add(more);
            }
            SimpleDropDownAdapter spinnerAdapter = new SimpleDropDownAdapter(launcher, items);
            libraryMore.setSpinnerAdapter(spinnerAdapter);
            libraryMore.setOnDropDownListener(this);
        }
        // Starts the first load. Later loads come from the broadcast, refresh() or reloadLibrary,
        // and each is dropped while one is still pending.
        initUIOnThread();

        // Registered here as well as on attach. receiverRegistered stops onAttachedToWindow from
        // registering it a second time.
        receiver = new OSAppLibraryLayout$1(this);
        registerRefreshReceiver();
    }

    /**
     * Listens only for action_refresh_library, which OSAppLibraryLayout$1 turns into
     * reloadLibrary.
     */
    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refresh_library");
        ContextCompat.registerReceiver(getContext(), receiver, filter, 4);
        receiverRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!receiverRegistered) {
            registerRefreshReceiver();
        }
    }

    /**
     * Unregisters so the context stops delivering broadcasts to a detached view.
     * onAttachedToWindow registers the receiver again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiverRegistered) {
            getContext().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    /**
     * Resolves the intent to a launcher activity for the current user and writes that component
     * into the intent in place. It skips the result if it matches a hidden app, then loads the
     * title and icon and appends the shortcut only while the list has fewer than 8 entries. An
     * intent that does not resolve adds nothing.
     */
    private void addCommonSuggest(ArrayList<ShortcutInfo> suggestList, IconCache iconCache, Intent intent) {
        LauncherActivityInfoCompat info = LauncherAppsCompat.getInstance(getContext()).resolveActivity(intent,
                UserHandleCompat.myUserHandle());
        if (info != null && info.getComponentName() != null) {
            ShortcutInfo shortcutInfo = new ShortcutInfo();
            intent.setComponent(info.getComponentName());
            shortcutInfo.intent = intent;
            shortcutInfo.user = info.getUser();
            ArrayList<App> apps = SettingData.getHideApps(getContext());
            Iterator it = apps.iterator();
            while (it.hasNext()) {
                App app = (App) it.next();
                // A hidden app ends the method before the icon lookup.
                if (app.equal(shortcutInfo)) {
                    return;
                }
            }
            iconCache.getTitleAndIcon(shortcutInfo, info.getComponentName(), info,
                    UserHandleCompat.myUserHandle(), false);
            // The cap is checked after the icon lookup, so a list that is already full still pays
            // for that lookup.
            if (suggestList.size() < 8) {
                suggestList.add(shortcutInfo);
            }
        }
    }

    /**
     * Fills mTempFolderInfos with the non-empty library folders sorted by name and moves the
     * configured Other folder to the end. It then inserts the recently installed folder at index 0
     * and the recently used folder at index 0 ahead of it, for example [Recently used, Recently
     * installed, A, B, Other Apps]. It marks the search list stale, sorts appLibraryShortcuts in
     * place, and leaves mFolderInfos and the adapter to rebindFolders.
     */
    public static void buildFolderInfos(OSAppLibraryLayout layout, HashMap<Long, FolderInfo> folderHashMap, ArrayList<ShortcutInfo> appLibraryShortcuts) {
        long startTime = System.currentTimeMillis();
        layout.needRefreshAppList = true;
        ArrayList<FolderInfo> tempFolderInfos = layout.mTempFolderInfos;
        // Clearing first makes a repeated call replace, not extend, a staged list that
        // rebindFolders has not yet taken.
        tempFolderInfos.clear();
        Iterator folderInfoIt = folderHashMap.values().iterator();
        while (folderInfoIt.hasNext()) {
            FolderInfo folderInfo = (FolderInfo) folderInfoIt.next();
            if (folderInfo.contents.size() > 0) {
                tempFolderInfos.add(folderInfo);
            }
        }

        // Sorted with LauncherModel's app-name comparator before the Other folder is moved, so
        // that folder's title plays no part in where it ends up.
        Collections.sort(tempFolderInfos, LauncherModel.getAppNameComparator());

        long otherFolderId = SettingData.getAppLibraryOtherFolderId(layout.getContext());

        int otherFolderPosition = -1;
        for (int i = 0; i < tempFolderInfos.size(); i++) {
            FolderInfo folderInfo = tempFolderInfos.get(i);
            if (otherFolderId == folderInfo.id) {
                otherFolderPosition = i;
                break;
            }
        }
        // The rename applies to the FolderInfo object taken from the map, not to a copy.
        if (otherFolderPosition >= 0) {
            FolderInfo otherFolder = tempFolderInfos.remove(otherFolderPosition);
            if (TextUtils.equals(otherFolder.title, "Other")) {
                otherFolder.title = "Other Apps";
            }
            tempFolderInfos.add(otherFolder);
        }

        // Suggestion folders share the id -111 and are shown read-only
        FolderInfo recentlyInstalledApps = new FolderInfo();
        recentlyInstalledApps.title = layout.getResources().getString(R.string.recently_installed_apps);
        recentlyInstalledApps.id = -111L;

        Context context = layout.mLauncher;
        DrawerSortByFavoriteManager manager = DrawerSortByFavoriteManager.getInstance(context);
        ArrayList<String> favorites = manager.getRecentsFavoriteList(-1);
        // Entries are joined as "a;b;", so a package can be tested below with a ";pkg/" substring.
        // For example, ";com.a/com.a.Main;" matches ";com.a/".
        StringBuilder favoritesBuilder = new StringBuilder();
        for (int i = 0; i < favorites.size(); i++) {
            favoritesBuilder.append(favorites.get(i));
            favoritesBuilder.append(";");
        }
        // If the package lookup fails, installTime stays 0, so filterTime becomes 0 and any app
        // with a positive install time qualifies.
        long installTime = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            installTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {}

        // Only apps installed after the launcher itself or within the last six hours
        long filterTime = Math.min(installTime, System.currentTimeMillis() - 21600000);
        String recentlyFavorStr = new String(favoritesBuilder);
        // The OSAppLibraryLayout$7 mode 0 comparator puts the newest installs first, so the loop
        // collects at most the 8 newest qualifying apps.
        Collections.sort(appLibraryShortcuts, layout.comparator);
        int j = 0;
        for (; j < appLibraryShortcuts.size() && recentlyInstalledApps.contents.size() < 8; j++) {
            ShortcutInfo shortcutInfo = appLibraryShortcuts.get(j);
            // Apps already in the recents list are skipped, so the same app does not also fill a
            // recently installed slot.
            if (!(";" + recentlyFavorStr).contains(";" + shortcutInfo.intent.getComponent().getPackageName() + "/")
                    && shortcutInfo.firstInstallTime > filterTime) {
                // The folder receives a new ShortcutInfo built from the library entry, not the
                // entry itself.
                shortcutInfo = new ShortcutInfo(context, shortcutInfo);
                recentlyInstalledApps.add(shortcutInfo);
            }
        }

        // The recently installed folder is added only when it has contents. The recently used
        // folder below is always added.
        if (recentlyInstalledApps.contents.size() != 0) {
            tempFolderInfos.add(0, recentlyInstalledApps);
        }

        ArrayList<ShortcutInfo> recentlyUsedApps = new ArrayList<>();
        ArrayList<String> recentsFavoriteList = DrawerSortByFavoriteManager.getInstance(layout.getContext()).getRecentsFavoriteList(16);
        IconCache iconCache = LauncherAppState.getInstance(layout.getContext()).getIconCache();
        FolderInfo recentlyUsedShortcut = new FolderInfo();
        recentlyUsedShortcut.title = layout.getResources().getString(R.string.recently_used_apps);
        // Shares the -111 id, so rebindFolders binds it read-only.
        recentlyUsedShortcut.id = -111L;

        if (recentsFavoriteList.size() > 0) {
            LauncherAppsCompat service = LauncherAppsCompat.getInstance(layout.getContext());
            int k = 0;
            // Each entry is skipped if it is empty, cannot be parsed as a component, or is already
            // in recentlyUsedApps. Otherwise it is resolved into a shortcut that launches with
            // FLAG_ACTIVITY_NEW_TASK.
            while (k < recentsFavoriteList.size()) {
                // A fresh intent is built each round because the shortcut keeps it as its own
                // intent.
                Intent intent = new Intent("android.intent.action.MAIN", null);
                intent.addCategory("android.intent.category.LAUNCHER");
                if (!TextUtils.isEmpty((CharSequence) recentsFavoriteList.get(k))) {
                    ComponentName componentName = ComponentName.unflattenFromString(recentsFavoriteList.get(k));
                    if (componentName != null) {
                        Iterator recentUsedShortcutIt = recentlyUsedApps.iterator();
                        // The do-while scans the entries added so far. A component match breaks
                        // out without adding anything, and reaching the end builds the shortcut
                        // and then breaks. An entry whose intent or component is null throws, and
                        // the catch moves on to the next entry.
                        do {
                            if (!recentUsedShortcutIt.hasNext()) {
                                ShortcutInfo shortcutInfo = new ShortcutInfo();
                                intent.setComponent(componentName);
                                LauncherActivityInfoCompat compat = service.resolveActivity(intent, UserHandleCompat.myUserHandle());
                                iconCache.getTitleAndIcon(shortcutInfo, componentName, compat, UserHandleCompat.myUserHandle(), false);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                shortcutInfo.intent = intent;

                                // The shortcut is added once when its package is in
                                // appLibraryShortcuts.
                                if (recentlyUsedApps.size() < 8) {
                                    Iterator shortcutInfoIt = appLibraryShortcuts.iterator();
                                    while (shortcutInfoIt.hasNext()) {
                                        ShortcutInfo info = (ShortcutInfo) shortcutInfoIt.next();
                                        if (info.intent.getComponent().getPackageName().equals(shortcutInfo.intent.getComponent().getPackageName())) {
                                            recentlyUsedApps.add(shortcutInfo);
                                            break;
                                        }
                                    }
                                }
                                break;
                            }

                            ShortcutInfo shortcutInfo = (ShortcutInfo) recentUsedShortcutIt.next();
                            try {
                                if (shortcutInfo.intent.getComponent().equals(componentName)) {
                                    break;
                                }
                            } catch (java.lang.Exception e) {
                                continue;
                            }
                        } while (true);
                    }
                }
                k++;
            }
        }

        // With fewer than 8 recents, fixed suggestions fill the remaining places in order:
        // launcher settings, theme settings, gallery, calendar, camera, email, music, then
        // UIUtil.getGPIntent(). Each is added only while the list has fewer than 8 entries. For
        // example, 5 recents plus settings and theme make 7, gallery makes 8, and the rest are
        // ignored.
        if (recentlyUsedApps.size() < 8) {
            ShortcutInfo launcherSettingShortcut = new ShortcutInfo();
            launcherSettingShortcut.isUriShortcut = true;
            launcherSettingShortcut.title = layout.getContext().getResources().getString(R.string.launcher_settings);
            launcherSettingShortcut.intent = UIUtil.getIntent("com.veldedor.launcher", "launcher_setting");
            // Uses the bitmap cached in LoaderTask when present, and otherwise renders one from
            // the drawable.
            Bitmap settingBitmap = LoaderTask.sSettingBitmap;
            if (settingBitmap == null) {
                settingBitmap = Utilities.createIconBitmap(layout.getContext().getResources().getDrawable(R.drawable.ic_settings), layout.getContext());
            }
            launcherSettingShortcut.mIcon = settingBitmap;
            if (recentlyUsedApps.size() < 8) {
                recentlyUsedApps.add(launcherSettingShortcut);
            }
            ShortcutInfo themSettingShortcut = new ShortcutInfo();
            themSettingShortcut.isUriShortcut = true;
            themSettingShortcut.title = layout.getContext().getResources().getString(R.string.theme_settings);
            themSettingShortcut.intent = UIUtil.getIntent("com.veldedor.launcher", "theme");
            Bitmap themeBitmap = LoaderTask.sThemeBitmap;
            if (themeBitmap == null) {
                themeBitmap = Utilities.createIconBitmap(layout.getContext().getResources().getDrawable(R.drawable.ic_theme), layout.getContext());
            }
            themSettingShortcut.mIcon = themeBitmap;
            if (recentlyUsedApps.size() < 8) {
                recentlyUsedApps.add(themSettingShortcut);
            }
            PackageManager packageManager = layout.getContext().getPackageManager();
            Intent galleryIntent = UIUtil.getGalleryIntent(packageManager);
            if (galleryIntent != null) {
                layout.addCommonSuggest(recentlyUsedApps, iconCache, galleryIntent);
            }
            Intent calendarIntent = UIUtil.getCalenderIntent(packageManager);
            if (calendarIntent != null) {
                layout.addCommonSuggest(recentlyUsedApps, iconCache, calendarIntent);
            }
            Intent cameraIntent = UIUtil.getCameraIntent(packageManager);
            if (cameraIntent != null) {
                layout.addCommonSuggest(recentlyUsedApps, iconCache, cameraIntent);
            }
            Intent emailIntent = UIUtil.getEmailIntent(packageManager);
            if (emailIntent != null) {
                layout.addCommonSuggest(recentlyUsedApps, iconCache, emailIntent);
            }
            // Built here rather than taken from UIUtil, so it gets no null check. addCommonSuggest
            // still drops it if it does not resolve.
            Intent musicIntent = new Intent("android.intent.action.MAIN");
            musicIntent.addCategory("android.intent.category.APP_MUSIC");
            layout.addCommonSuggest(recentlyUsedApps, iconCache, musicIntent);
            layout.addCommonSuggest(recentlyUsedApps, iconCache, UIUtil.getGPIntent());
        }

        recentlyUsedShortcut.contents.clear();

        for (int i = 0; i < recentlyUsedApps.size(); i++) {
            recentlyUsedShortcut.add(recentlyUsedApps.get(i));
        }
        // Inserted even when empty, so the first entry of a published list is the recently used
        // folder.
        tempFolderInfos.add(0, recentlyUsedShortcut);
        long endTime = System.currentTimeMillis();
    }

    /**
     * Moves the staged list into mFolderInfos and empties mTempFolderInfos. It drops Folder views
     * whose FolderInfo is gone, creates and binds a Folder for each new FolderInfo, then creates
     * or notifies the adapter and clears inRefreshing. It must follow buildFolderInfos, and
     * because it touches views and the adapter it belongs on the UI thread.
     */
    public static void rebindFolders(OSAppLibraryLayout layout)
    {
        long startTime = System.currentTimeMillis();
        ArrayList<FolderInfo> folderInfos = layout.mFolderInfos;
        folderInfos.clear();
        ArrayList<FolderInfo> tempFolderInfos = layout.mTempFolderInfos;
        folderInfos.addAll(tempFolderInfos);
        tempFolderInfos.clear();
        ArrayList<FolderInfo> staleFolderInfos = new ArrayList<>();
        // Folder views are looked up by FolderInfo equality, so reuse depends on how FolderInfo
        // defines equals and hashCode.
        HashMap<FolderInfo, Folder> folderMap = layout.mFolderMap;
        // Collect mapped folders that are no longer in the folder list
        nextFolder:
        for (FolderInfo mappedInfo : folderMap.keySet()) {
            for (FolderInfo currentInfo : folderInfos) {
                if (mappedInfo.equals(currentInfo)) {
                    continue nextFolder;
                }
            }
            staleFolderInfos.add(mappedInfo);
        }
        // Removal is done after the scan because removing from keySet while iterating over it
        // would throw ConcurrentModificationException.
        Iterator<FolderInfo> staleIterator = staleFolderInfos.iterator();
        while (staleIterator.hasNext())
        {
            FolderInfo staleInfo = staleIterator.next();
            folderMap.keySet().remove(staleInfo);
        }
        int i = 0;
        while (i < folderInfos.size()) {
            // Existing Folder views are reused, so only new folders are inflated.
            Folder folder = folderMap.get(folderInfos.get(i));
            if (folder == null) {
                FolderInfo folderInfo = folderInfos.get(i);
                if (folderInfo == null) {
                    folder = null;
                } else {
                    Launcher launcher = layout.mLauncher;
                    folder = Folder.fromXml(LayoutInflater.from(launcher));
                    folder.isOSAppLibraryFolder = true;
                    // Suggestion folders (id -111) are bound read-only.
                    if (folderInfo.id == -111L) {
                        folder.isOnlyRead = true;
                    }
                    folder.mDragController = launcher.getDragController();
                    folder.bind(folderInfo);
                }
            }
            if (folder != null) {
                folderMap.put(folderInfos.get(i), folder);
            }
            i += 1;
        }
        // The adapter holds the live map and list, so later rebinds change those same objects and
        // only need to notify it.
        if (layout.adapter == null) {
            layout.adapter = new OSAppLibraryFolderListAdapter(folderMap, folderInfos);
            layout.recyclerView.setAdapter(layout.adapter);
        }
        else{
            layout.adapter.notifyDataSetChanged();
        }
        // Cleared only here, which reopens initUIOnThread to new requests.
        layout.inRefreshing = false;
        long endTime = System.currentTimeMillis();
    }

    /**
     * While true, initUIOnThread ignores further requests instead of queuing them.
     */
    private boolean inRefreshing = false;
    /**
     * Copies the shared library folder map under its lock, fetches the library shortcuts, and
     * passes both to a LauncherModel$1$1 task on BackgroundExecutor.
     */
    private void initUIOnThread() {
        if (!inRefreshing) {
            inRefreshing = true;
            HashMap<Long, FolderInfo> folders;
            HashMap<Long, FolderInfo> libraryFolders = LauncherModel.sAppLibraryFolders;
            // Locking on the shared map keeps writers that synchronize on it from changing it
            // mid-copy. The clone is shallow, so the FolderInfo objects are still shared.
            synchronized (libraryFolders) {
                folders = (HashMap) libraryFolders.clone();
            }
            LauncherModel model = this.mLauncher.getModel();
            Launcher launcher = this.mLauncher;
            ArrayList<ShortcutInfo> shortcuts = LauncherModel.getAppLibraryShortcuts(launcher);
            BackgroundExecutor.execute(new LauncherModel$1$1(this, (HashMap)folders, shortcuts));
        }
    }

    /**
     * mFolderMap caches Folder views across rebinds, mFolderInfos is the adapter's live list, and
     * mTempFolderInfos is the staging list filled by buildFolderInfos.
     */
    private final HashMap<FolderInfo, Folder> mFolderMap = new HashMap();
    private final ArrayList<FolderInfo> mFolderInfos = new ArrayList();
    private final ArrayList<FolderInfo> mTempFolderInfos = new ArrayList();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view.
     */
    private final Handler mHandler = new Handler();

    public static void openLibrarySettings(OSAppLibraryLayout osAppLibraryLayout) {
        Context context = osAppLibraryLayout.mLauncher;
        int classInit = LibrarySettingActivity.sClassInit;
        context.startActivity(new Intent(context, LibrarySettingActivity.class));
    }

    public static void reloadLibrary(OSAppLibraryLayout osAppLibraryLayout) {
        osAppLibraryLayout.initUIOnThread();
    }

    /**
     * Lets code running off the view post work back to the constructing thread's looper through
     * mHandler.
     */
    public static void postToHandler(OSAppLibraryLayout osAppLibraryLayout, Runnable runnable) {
        osAppLibraryLayout.mHandler.post(runnable);
    }

    /**
     * Mode 0 of OSAppLibraryLayout$7 sorts shortcuts newest install first.
     */
    private final Comparator<ShortcutInfo> comparator = new OSAppLibraryLayout$7(0);

    /**
     * Uses the window token of the launcher's focused view and does nothing when no view has
     * focus.
     */
    public final void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View parentView = mLauncher.getCurrentFocus();
        if (parentView != null) {
            imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
        }
    }

    /**
     * Opens the search page only for direction 4 and only when the search container is not already
     * visible.
     */
    @Override
    public final void OnFling(int direction) {
        if ((direction == 4) && (mAppListContainerView.getVisibility() != 0)) {
            showSearch(true);
        }
    }

    @Override
    public final View getContent() {
        return null;
    }

    /**
     * Item 201 opens SelectAppsActivity with the hidden packages joined as "pkg;". Any other id
     * opens LibrarySettingActivity.
     */
    @Override
    public final void onDropDownItemClick(SimpleDropDownAdapter$DropDownItem dropDownItem) {
        if (dropDownItem.id == 201) {
            ArrayList<App> hideapps = SettingData.getHideApps(mLauncher);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < hideapps.size(); i++) {
                sb.append(hideapps.get(i).getPackageName());
                sb.append(";");
            }
            SelectAppsActivity.start(this.mLauncher, this.mLauncher.getString(R.string.hidden_app), null, sb.toString(), 72, false);
            return;
        }
        int classInit = LibrarySettingActivity.sClassInit;
        Context context = this.mLauncher;
        context.startActivity(new Intent(context, LibrarySettingActivity.class));

    }

    /**
     * Deltas are measured from the initial down position to the position recorded on the previous
     * event, so the test runs one event behind. For example, with a slop of 16, a down at y=100
     * and a previous move at y=120 with no sideways motion give a deltaY of 20, which is a
     * downward drag.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        boolean touchEvent = false;
        boolean openSearchPage = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float deltaY = this.mLastMotionY - this.mInitialMotionY;
                float deltaX = this.mLastMotionX - this.mInitialMotionX;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);

                if ((absDeltaY > this.mTouchSlop) && (deltaY > 0.0F) && (absDeltaX < this.mTouchSlop)) {
                    touchEvent = true;
                }

                openSearchPage = touchEvent;

                // A leftward swipe hides the keyboard and the search page, and that gesture is
                // never intercepted.
                if ((absDeltaX > this.mTouchSlop) && (deltaX < 0.0F) && (absDeltaY < this.mTouchSlop)) {
                    if (mAppListContainerView.getVisibility() == 0) {
                        hideSoftInput();
                        showSearch(false);
                    }
                    touchEvent = false;
                    openSearchPage = false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                this.mInitialMotionX = event.getX();
                this.mInitialMotionY = event.getY();
                break;
        }

        // Recorded after the test, so the next ACTION_MOVE compares against this event.
        this.mLastMotionX = event.getX();
        this.mLastMotionY = event.getY();

        // Intercept a downward drag only while the library list is at its top and search is hidden
        if ((openSearchPage) && ((mAppListContainerView.getVisibility() == 0) || (recyclerView.canScrollVertically(-1)))) {
            touchEvent = false;
        }
        else
        {
            touchEvent = openSearchPage;
        }
        return touchEvent;
    }

    /**
     * Always returns true, which keeps the rest of the gesture coming here. FlingGesture calls
     * OnFling once it detects a fling.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        mFlingGesture.ForwardTouchEvent(event);
        return true;
    }


    /**
     * Same as reloadLibrary. The call is dropped while a load is pending.
     */
    public final void refresh() {
        initUIOnThread();
    }

    @Override
    public final void setInsets(Rect insets) {
        // Only the bottom inset becomes padding. The top and side insets are ignored.
        setPadding(0, 0, 0, insets.bottom);
    }


    /**
     * The first show after buildFolderInfos reloads the app list. Showing hides the grid and shows
     * the search container, and hiding swaps them back.
     */
    public final void showSearch(boolean show) {
        if (show && needRefreshAppList) {
            updateAppList();
            needRefreshAppList = false;
        }
        if (show) {
            this.mAppLibrary.setVisibility(View.GONE);
            this.mAppListContainerView.setVisibility(View.VISIBLE);
            this.mAppListContainerView.show();
            return;
        }
        this.mAppLibrary.setVisibility(View.VISIBLE);
        this.mAppListContainerView.setVisibility(View.GONE);
    }

    public final void updateAppList() {
        LauncherAppState appState = LauncherAppState.getInstance(getContext());
        LauncherModel model = appState.getModel();
        // The container gets a clone of the model's all-apps list rather than the list itself.
        this.mAppListContainerView.setApps((ArrayList)model.mBgAllAppsList.data.clone());
        this.mAppListContainerView.refresh(this.mAppListContainerView.getApps());
    }
}
