/*
 * Shows a horizontally paged grid of tool entries followed by apps, and turns a tap on an entry
 * into a workspace item, a folder or an app picker. setup must hand in the launcher before any
 * click, drag, drop or page build, because those paths read mLauncher. Apps arrive through
 * setApps. The first onMeasure that sees a non-empty app list fixes the grid size and page counts,
 * then calls invalidatePageData. syncPages creates the empty pages, and syncPageItems fills each
 * one from mTools followed by mApps. Pages are stored in reverse child order through indexToPage,
 * and the page-moving callbacks switch drawing caches or hardware layers on the pages around the
 * visible range.
 */
package com.veldedor.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.select.activities.SelectAppsActivity;
import com.veldedor.launcher.data.DrawerSortByFavoriteManager;
import com.veldedor.launcher.hideapps.App;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.LongArrayMap;
import com.veldedor.launcher.util.UIUtil;
import prefs.PrefsHelper;
import listeners.PageStateListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Edit-mode pager that acts as its own click, key, press and drag-source listener for every icon
 * it inflates.
 */
public class EditModePagedView extends PagedViewWithDraggableItems implements
        View.OnClickListener, View.OnKeyListener, DragSource, PageStateListener,
        PagedViewIcon.PressedCallback {

    public static final int defaultValue = 0;

    /**
     * Passed as the container argument to addMostUseFolder and completeAddApplication whenever
     * this view places an item on the workspace.
     */
    private final static int FOLDER_IN_TABBED = -100;

    /**
     * Assigned only in setup; it stays null until then, and onClick, beginDragging,
     * onDropCompleted, getAppsCustomizeCellLayout and syncAppsPageItems all dereference it.
     */
    private Launcher mLauncher;
    /**
     * The most recently pressed icon; iconPressed resets its drawable state before replacing it,
     * so at most one icon shows as pressed.
     */
    private PagedViewIcon mPressedIcon;
    private final LayoutInflater mLayoutInflater;
    /**
     * Page counts for apps alone and for tools plus apps, both recomputed by updatePageCounts from
     * the current grid size.
     */
    private int mNumAppsPages;
    private int mNumToolsAndAppsPages;
    /**
     * Set through setOnChangeListener and called with mCurrentPage at the end of each
     * onPageEndMoving; it may be null.
     */
    com.android.billingclient.api.h_2 pageChangeCallback;
    /**
     * Final and set here, so every ContentType check below takes the TOOL_AND_APPS branch.
     */
    final ContentType mContentType = ContentType.TOOL_AND_APPS;
    /**
     * Item index used to choose the first page on the initial measure; -1 means none. With a 4 by
     * 3 grid, an index of 13 selects page 13 / 12 = 1. onPageEndMoving resets it to -1.
     */
    private int mSaveInstanceStateItemIndex = -1;
    protected final IconCache mIconCache;

    /**
     * Tool entries built in the constructor; they always come before the apps in the combined list
     * that syncPageItems lays out.
     */
    final ArrayList<AppInfo> mTools;
    /**
     * Page content size, i.e. measured size minus padding, captured on the first data-ready
     * measure and used as the AT_MOST bound in setupPage.
     */
    private int mContentWidth;
    private int mContentHeight;

    /**
     * Replaced wholesale only when it is null; otherwise setApps clears it and refills it in
     * place.
     */
    ArrayList<AppInfo> mApps;

    public enum ContentType {
        TOOL, WIDGET, APP, WALLPAPER, TOOL_AND_APPS;
    }

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Rect();
        new HashMap<>();
        mLayoutInflater = LayoutInflater.from(context);
        mIconCache = LauncherAppState.getInstance(context).getIconCache();
        new Canvas();
        mTools = new ArrayList<>();
        mApps = new ArrayList<>();

        // Unless the Utilities.IS_IOS_LAUNCHER flag is set, five tool entries are added. Each has
        // a title, an icon and a specialTag that onClick dispatches on: 256 opens the hidden-app
        // picker, 261 builds the toolbox folder, 259 creates the most-used folder, 257 creates a
        // super folder and 258 creates a private folder.
        if (!Utilities.IS_IOS_LAUNCHER) {
            AppInfo createProfileInfo = new AppInfo();
            createProfileInfo.title = this.getResources().getString(R.string.common_app);
            createProfileInfo.iconBitmap =
                    BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_common_app);
            createProfileInfo.specialTag = 256;
            mTools.add(createProfileInfo);

            AppInfo usageDataProfileInfo = new AppInfo();
            usageDataProfileInfo.title = this.getResources().getString(R.string.usage_data);
            usageDataProfileInfo.iconBitmap =
                    BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_usage_data);
            usageDataProfileInfo.specialTag = 261;
            mTools.add(usageDataProfileInfo);

            AppInfo profileInfoCommon1 = new AppInfo();
            profileInfoCommon1.title = this.getResources().getString(R.string.most_used);
            profileInfoCommon1.iconBitmap =
                    BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_most_use);
            profileInfoCommon1.specialTag = 259;
            mTools.add(profileInfoCommon1);

            AppInfo profileInfoCommon2 = new AppInfo();
            profileInfoCommon2.title = this.getResources().getString(R.string.super_folder);
            profileInfoCommon2.iconBitmap =
                    BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_super_folder);
            profileInfoCommon2.specialTag = 257;
            mTools.add(profileInfoCommon2);

            AppInfo profileInfoCommon3 = new AppInfo();
            profileInfoCommon3.title = this.getResources().getString(R.string.private_folder);
            profileInfoCommon3.iconBitmap =
                    BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_private_folder);
            profileInfoCommon3.specialTag = 258;
            mTools.add(profileInfoCommon3);
        }

        // Upgrades only the AUTO setting, so an explicit accessibility choice from the layout is
        // kept.
        if (getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * Stores the super-folder intro flag through PrefsHelper under the launcher's prefs name,
     * dismisses the dialog and then runs the pending action, in that order.
     */
    public static void confirmSuperFolderIntro(EditModePagedView editModePagedView,
                                               Runnable runnable, DialogInterface dialogInterface) {
        PrefsHelper.getInstance(editModePagedView.mLauncher)
                .putBoolean(PrefsHelper.getPrefsName(editModePagedView.mLauncher), "KEY_EVER_INTRO_SUPER_FOLDER", true);
        dialogInterface.dismiss();
        runnable.run();
    }

    /**
     * Joins the package names of the hidden apps with a trailing separator each; two apps "p" and
     * "q" give "p;q;". The string goes to SelectAppsActivity together with an empty list, request
     * code 36 and the night-mode setting.
     */
    public static void showHideAppsPicker(EditModePagedView editModePagedView) {
        Launcher launcher = editModePagedView.mLauncher;
        ArrayList hideApps2 = SettingData.getHideApps(launcher);
        StringBuilder sb = new StringBuilder();
        for (int i2 = 0; i2 < hideApps2.size(); i2++) {
            sb.append(((App) hideApps2.get(i2)).getPackageName());
            sb.append(";");
        }
        SelectAppsActivity
                .start(editModePagedView.mLauncher, editModePagedView.mLauncher.getString(R.string.hidden_app), new ArrayList(), sb.toString(), 36, SettingData.getNightModeEnable(editModePagedView.mLauncher));
    }

    /**
     * Static accessor; the anonymous dialog listener in onClick uses it to reach the launcher.
     */
    public static Launcher getLauncher(EditModePagedView editModePagedView) {
        return editModePagedView.mLauncher;
    }

    /**
     * Sets the grid to mCellCountX by mCellCountY before measuring, so the measure pass uses the
     * current grid size.
     */
    private void setupPage(AppsCustomizeCellLayout layout) {
        layout.setGridSize(mCellCountX, mCellCountY);

        // Children are hidden for the measure pass and made visible again afterwards; the page is
        // measured AT_MOST the content size, with that width as its minimum.
        int childCount = layout.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View view = layout.getChildAt(j);
            view.setVisibility(View.GONE);
        }

        int widthSpec = MeasureSpec.makeMeasureSpec(mContentWidth, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(mContentHeight, MeasureSpec.AT_MOST);

        layout.setMinimumWidth(mContentWidth);

        layout.measure(widthSpec, heightSpec);

        // Make the children visible again after measuring the page
        int total = layout.getChildCount();
        for (int k = 0; k < total; k++) {
            layout.getChildAt(k).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Lays out one page's slice of the combined list. With a 4 by 3 grid (12 per page) and 30
     * items, page 2 covers indices 24 up to min(36, 30) = 30, which gives six icons.
     */
    private void syncAppsPageItems(int page, ArrayList apps) {
        boolean isLayoutRtl = isLayoutRtl();
        int numItemsPerPage = mCellCountX * mCellCountY;
        int startIndex = page * numItemsPerPage;
        int endIndex = Math.min(startIndex + numItemsPerPage, apps.size());

        if (page > 0) {
            endIndex = Math.min(startIndex + numItemsPerPage, apps.size());
        }

        AppsCustomizeCellLayout layout = (AppsCustomizeCellLayout) getPageAt(page);
        // Clears the page first, so calling this again for the same page rebuilds its icons rather
        // than duplicating them.
        layout.removeAllViewsOnPage();
        Resources resources = mLauncher.getResources();
        for (int i = startIndex; i < endIndex; ++i) {
            AppInfo info = null;
            // An out-of-range index or a null entry leaves info null, and that item is skipped
            // instead of aborting the page.
            try {
                info = (AppInfo) apps.get(i);
            } catch (Exception e) {
                //Avoid the IndexOutOfBoundsException
            }

            if (info == null) continue;
            PagedViewIcon icon = (PagedViewIcon) mLayoutInflater.inflate(
                    R.layout.apps_customize_application, layout, false);
            // Passing this registers the view as the icon's pressed callback, which feeds
            // iconPressed.
            icon.applyFromApplicationInfo(info, false, this);
            icon.setOnClickListener(this);
            icon.setOnKeyListener(this);

            icon.setTextColor(resources.getColor(android.R.color.white));

            // Compute the cell position of this item on the page
            int index = i - startIndex;
            // Items fill rows left to right. Index 5 on a 4-wide grid lands at cellX 1, cellY 1;
            // in right-to-left layouts the column is mirrored to 4 - 1 - 1 = 2.
            int cellX = index % mCellCountX;
            int cellY = index / mCellCountX;

            // Mirror the column for right-to-left layouts
            if (isLayoutRtl) {
                cellX = mCellCountX - cellX - 1;
            }
            CellLayout.LayoutParams params = new CellLayout.LayoutParams(cellX, cellY, 1, 1);
            // i, the item's position in the whole combined list rather than on the page, is handed
            // over together with the 1 by 1 cell params.
            layout.addViewToCellLayout(icon, -1, i, params, false);
        }

        // Refreshes layers after the page is repopulated, so the visible pages pick up hardware
        // layers.
        enableHwLayersOnVisiblePages();
    }

    /**
     * Enables layers on the visible pages when forced or while a page is moving; otherwise turns
     * off the hardware layer of every CellLayout child.
     */
    private void updateChildrenLayersEnabled(boolean force) {
        if (force || mIsPageMoving) {
            enableHwLayersOnVisiblePages();
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                final View layout = getChildAt(i);
                if (layout instanceof CellLayout) {
                    ((CellLayout) layout).enableHardwareLayer(false);
                }
            }
        }
    }

    @Override
    public final boolean beginDragging(View v) {
        // The base class decides first whether a drag may start; only PagedViewIcon views are then
        // handed to the workspace, with this view as the drag source.
        if (!super.beginDragging(v)) {
            return false;
        }

        if (v instanceof PagedViewIcon) {
            PagedViewIcon icon = (PagedViewIcon) v;
            mLauncher.mWorkspace.onDragStartedWithItem(icon);
            mLauncher.mWorkspace.beginDragShared(icon, this, null);
        }

        return true;
    }

    /**
     * Creates a new, unattached page on every call; it uses mLauncher, so setup must have run.
     */
    public final AppsCustomizeCellLayout getAppsCustomizeCellLayout() {
        return new AppsCustomizeCellLayout(this.mLauncher, this, null);
    }

    @Override
    public final void onClick(View v) {
        if (v instanceof PagedViewIcon) {
            // The icon's tag is the AppInfo applied in syncAppsPageItems. itemType 1 takes the
            // tool branch keyed by specialTag; any other type is added to the workspace as an app.
            AppInfo profileInfoCommon = (AppInfo) v.getTag();

            if (profileInfoCommon.itemType == 1) {
                if (profileInfoCommon.specialTag == 259) {

                    // Only one most-used folder may exist. The loop walks a clone of the model's
                    // folder map and stops with a tips dialog at the first folder flagged
                    // isMostusefolder.
                    LauncherAppState appState = LauncherAppState.INSTANCE.getNoCreate();
                    if (appState != null && appState.getModel() != null) {
                        for (Object folderInfo : ((LongArrayMap) LauncherModel.sBgDataModel.folders).clone()) {
                            if (((FolderInfo) folderInfo).isMostusefolder) {
                                MaterialAlertDialogBuilder normalDialogBuilder = Utilities.generateMDBuilder(this.mLauncher);
                                normalDialogBuilder
                                        .setTitle(R.string.dialog_tips_title)
                                        .setMessage(R.string.v3_tips_most_usage_folder_already_exists)
                                        .setPositiveButton(R.string.ofm_ok_btn, null);
                                normalDialogBuilder.show();
                                return;
                            }
                        }
                    }

                    ArrayList sCommonAppsCNActivityNameOrderList = DrawerSortByFavoriteManager.getInstance(this.mLauncher).getSortFavoriteList();

                    Workspace workspace = this.mLauncher.mWorkspace;

                    // Targets the page closest to the screen centre and falls back to the next
                    // page when none is found; a negative screen id aborts without any message.
                    int currentScreen = workspace.getPageNearestToCenterOfScreen();
                    if (currentScreen == -1) {
                        currentScreen = workspace.getNextPage();
                    }
                    CellLayout cellLayout = (CellLayout) workspace.getChildAt(currentScreen);
                    long screenId = workspace.getIdForScreen(cellLayout);
                    if (screenId < 0) return;
                    int[] pos = new int[2];
                    // Needs a free block spanning the full width of the page and two rows; on a
                    // 4-column page that is 4 by 2. Without one, the out-of-space message is shown
                    // and nothing is created.
                    if (!cellLayout.findCellForSpan(cellLayout.mCountX, 2, pos)) {
                        mLauncher.showOutOfSpaceMessage(false);
                        return;
                    }

                    FolderIcon icon = this.mLauncher.addMostUseFolder(cellLayout, FOLDER_IN_TABBED, screenId, pos[0], pos[1]);
                    ArrayList<App> hideSingleApps = SettingData.getHideAndPFolderApps(this.mLauncher);
                    ArrayList mCommonAppsCNActivityNameList = new ArrayList();
                    // Walks the favourites list from its end, so the last stored entry is added to
                    // the folder first. Empty strings are skipped. Each remaining entry is
                    // unflattened into a ComponentName and added unless it equals one of the
                    // hidden or private-folder apps; for ["p/.X", "", "q/.Y"], q/.Y is added
                    // before p/.X.
                    for (int n = sCommonAppsCNActivityNameOrderList.size() - 1; n >= 0; n--) {
                        if (!((String) sCommonAppsCNActivityNameOrderList.get(n)).isEmpty()) {
                            ComponentName cn = ComponentName.unflattenFromString((String) sCommonAppsCNActivityNameOrderList.get(n));
                            ShortcutInfo profileInfoCommon4 = new ShortcutInfo(cn, mIconCache);

                            boolean isNeedToAdd = true;
                            for (App hideSingleApp : hideSingleApps) {
                                if (hideSingleApp.equal(profileInfoCommon4)) {
                                    isNeedToAdd = false;
                                }
                            }

                            if (isNeedToAdd) {
                                icon.addItem(profileInfoCommon4);
                                mCommonAppsCNActivityNameList.add(cn);
                            }
                        }
                    }
                    // If fewer than four favourites were added, the list is topped up under the
                    // sCommonAppsCN lock. Every entry there that is not already present is
                    // appended, not just enough to reach four.
                    if (mCommonAppsCNActivityNameList.size() < 4 && LauncherModel.sCommonAppsCN.size() > 0) {
                        synchronized (LauncherModel.sCommonAppsCN) {
                            for (int n = 0; n < LauncherModel.sCommonAppsCN.size(); n++) {
                                if (!mCommonAppsCNActivityNameList.contains(LauncherModel.sCommonAppsCN.get(n))) {
                                    ComponentName commonAppComponentName = LauncherModel.sCommonAppsCN.get(n);
                                    icon.addItem(new ShortcutInfo(commonAppComponentName, mIconCache));
                                    mCommonAppsCNActivityNameList.add(commonAppComponentName);
                                }
                            }
                        }
                    }
                    // Shows folder_popup_container below the new folder icon, offset by its bottom
                    // edge, on a transparent background that closes on an outside touch.
                    PopupWindow pw = new PopupWindow(this.mLauncher);
                    View shortcutsView = this.mLauncher.getLayoutInflater().inflate(R.layout.folder_popup_container, this, false);
                    pw.setContentView(shortcutsView);
                    pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    pw.setOutsideTouchable(true);
                    pw.showAsDropDown(icon, 0, icon.getBottom());
                    return;
                } else if (profileInfoCommon.specialTag == 257) {
                    // The super-folder action runs at once if the intro flag in the default shared
                    // preferences is set. Otherwise an intro dialog is shown, and its OK button
                    // carries the same action through DialogDispatchClickListener.
                    DeferredAction action = new DeferredAction(this, 3);
                    if (!PreferenceManager.getDefaultSharedPreferences(this.mLauncher).getBoolean("KEY_EVER_INTRO_SUPER_FOLDER", false)) {
                        Runnable introSuperFolderRunnable = action;
                        MaterialAlertDialogBuilder normalDialogBuilder = Utilities.generateMDBuilder(this.mLauncher);
                        normalDialogBuilder
                                .setTitle(R.string.super_folder)
                                .setMessage(R.string.v3_create_folder_introduce)
                                .setPositiveButton(R.string.ofm_ok_btn, new DialogDispatchClickListener(this, introSuperFolderRunnable, 2));
                        normalDialogBuilder.show();
                        normalDialogBuilder.setCancelable(false);
                        return;
                    }

                    action.run();
                    return;
                } else if (profileInfoCommon.specialTag == 258) {
                    // A private folder may be created only when the private-folder setting is on;
                    // otherwise a dialog offers to open the security settings page instead.
                    if (!SettingData.getCommonEnablePrivateFolder(this.mLauncher)) {
                        MaterialAlertDialogBuilder builder = Utilities.generateMDBuilder(this.mLauncher);
                        builder.setTitle(R.string.dialog_tips_title).setMessage(R.string.show_p_folder_without_authentication)
                                .setPositiveButton(R.string.go_setting, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LauncherSetting.startLauncherSetting(EditModePagedView.getLauncher(EditModePagedView.this), "pref_common_securit");
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                        return;
                    }

                    // A folder with itemType -4 already in the model blocks creating another, and
                    // a dialog says so.
                    LauncherAppState appState = LauncherAppState.INSTANCE.getNoCreate();
                    if (appState != null && appState.getModel() != null) {
                        for (Object folderInfo : ((LongArrayMap) LauncherModel.sBgDataModel.folders).clone()) {
                            if (((FolderInfo) folderInfo).itemType == -4) {
                                MaterialAlertDialogBuilder builder = Utilities.generateMDBuilder(this.mLauncher);
                                builder.setTitle(R.string.dialog_tips_title).setMessage(R.string.private_folder_already_exists)
                                        .setPositiveButton(R.string.ofm_ok_btn, null);
                                builder.show();
                                return;
                            }
                        }
                    }

                    // Opens the app chooser with the current private-folder apps as JSON, under
                    // request code 69.
                    ABCChoseAppsActivity.startActivityForJsonResult(this.mLauncher,
                            SettingData.getPrivateFolderAppsJson(this.mLauncher),
                            this.mLauncher.getString(R.string.add_private_folder_app_title),
                            69);
                    return;
                } else if (profileInfoCommon.specialTag == 256) {
                    // Builds the same semicolon-joined hidden-package string as
                    // showHideAppsPicker, but starts ABCChoseAppsActivity with request code 35.
                    ArrayList hideApps = SettingData.getHideApps(this.mLauncher);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < hideApps.size(); i++) {
                        sb.append(((App) hideApps.get(i)).getPackageName());
                        sb.append(";");
                    }
                    ABCChoseAppsActivity.startActivityForComponentNameResult(this.mLauncher, new ArrayList<ComponentName>(), sb.toString(), this.mLauncher.getString(R.string.hidden_app), 35);
                    return;
                } else if (profileInfoCommon.specialTag != 261) {
                    return;
                }
                // Tag 261 builds twelve fixed toolbox shortcuts in display order. Each has an icon
                // bitmap, a title and an intent URI made from this package's name and a feature
                // key, and the list is then handed to addToolboxFolder.
                Resources resources = this.mLauncher.getResources();
                ArrayList mAppList = new ArrayList();

                ShortcutInfo toolInfo = new ShortcutInfo();
                toolInfo.mIcon = Utilities.createIconBitmap(resources.getDrawable(R.drawable.ic_battery_normal), this.mLauncher);
                toolInfo.title = resources.getString(R.string.app_name_powerpanel);
                toolInfo.intent = UIUtil.getIntentURI(this.mLauncher.getPackageName(), "battery");
                mAppList.add(toolInfo);

                toolInfo = new ShortcutInfo();
                toolInfo.mIcon = Utilities.createIconBitmap(resources.getDrawable(R.drawable.ic_item_applicationhidden), this.mLauncher);
                toolInfo.title = resources.getString(R.string.hide_app);
                toolInfo.intent = UIUtil.getIntentURI(this.mLauncher.getPackageName(), "hide_app");
                mAppList.add(toolInfo);

                toolInfo = new ShortcutInfo();
                toolInfo.mIcon = Utilities.createIconBitmap(resources.getDrawable(R.drawable.ic_applications_manager), this.mLauncher);
                toolInfo.title = resources.getString(R.string.launcher3_appManager_label);
                toolInfo.intent = UIUtil.getIntentURI(this.mLauncher.getPackageName(), "apps_manager");
                mAppList.add(toolInfo);

                toolInfo = new ShortcutInfo();
                toolInfo.mIcon = Utilities.createIconBitmap(resources.getDrawable(R.drawable.ic_applications_usage), this.mLauncher);
                toolInfo.title = resources.getString(R.string.applications_usage);
                toolInfo.intent = UIUtil.getIntentURI(this.mLauncher.getPackageName(), "usage_data");
                mAppList.add(toolInfo);

                toolInfo = new ShortcutInfo();
                toolInfo.mIcon = Utilities.createIconBitmap(resources.getDrawable(R.drawable.ic_feature_key), this.mLauncher);
                toolInfo.title = resources.getString(R.string.T9_search);
                toolInfo.intent = UIUtil.getIntentURI(this.mLauncher.getPackageName(), "t9_search");
                mAppList.add(toolInfo);

                toolInfo = new ShortcutInfo();
                toolInfo.mIcon = Utilities.createIconBitmap(resources.getDrawable(R.drawable.feature_edit_desktop), this.mLauncher);
                toolInfo.title = resources.getString(R.string.homescreen_edit);
                toolInfo.intent = UIUtil.getIntentURI(this.mLauncher.getPackageName(), "launcher_edit_mode");
                mAppList.add(toolInfo);

                toolInfo = new ShortcutInfo();
                toolInfo.mIcon = Utilities.createIconBitmap(resources.getDrawable(R.drawable.feature_gesture), this.mLauncher);
                toolInfo.title = resources.getString(R.string.gestures_title);
                toolInfo.intent = UIUtil.getIntentURI(this.mLauncher.getPackageName(), "gestures");
                mAppList.add(toolInfo);

                toolInfo = new ShortcutInfo();
                toolInfo.mIcon = Utilities.createIconBitmap(resources.getDrawable(R.drawable.ic_setting_swip_switch), this.mLauncher);
                toolInfo.title = resources.getString(R.string.setting_swip_switch);
                toolInfo.intent = UIUtil.getIntentURI(this.mLauncher.getPackageName(), "setting_switch");
                mAppList.add(toolInfo);

                toolInfo = new ShortcutInfo();
                toolInfo.mIcon = Utilities.createIconBitmap(resources.getDrawable(R.drawable.ic_desktop_lock_switch), this.mLauncher);
                toolInfo.title = resources.getString(R.string.desktop_lock_swich);
                toolInfo.intent = UIUtil.getIntentURI(this.mLauncher.getPackageName(), "desktop_lock_switch");
                mAppList.add(toolInfo);

                toolInfo = new ShortcutInfo();
                toolInfo.mIcon = Utilities.createIconBitmap(resources.getDrawable(R.drawable.feature_send_to_dev), this.mLauncher);
                toolInfo.title = resources.getString(R.string.feedback);
                toolInfo.intent = UIUtil.getIntentURI(this.mLauncher.getPackageName(), "feedback");
                mAppList.add(toolInfo);

                toolInfo = new ShortcutInfo();
                toolInfo.mIcon = Utilities.createIconBitmap(resources.getDrawable(R.drawable.feature_eye_protection), this.mLauncher);
                toolInfo.title = resources.getString(R.string.eye_protection_mode_txt);
                toolInfo.intent = UIUtil.getIntentURI(this.mLauncher.getPackageName(), "desktop_eye_protection");
                mAppList.add(toolInfo);

                toolInfo = new ShortcutInfo();
                toolInfo.mIcon = Utilities.createIconBitmap(resources.getDrawable(R.drawable.ic_folder_auto_classify), this.mLauncher);
                toolInfo.title = resources.getString(R.string.folder_auto_classify);
                toolInfo.intent = UIUtil.getIntentURI(this.mLauncher.getPackageName(), "classify_folder");
                mAppList.add(toolInfo);

                this.mLauncher.addToolboxFolder(mAppList);
                return;
            } else {
                // A non-tool entry is placed on the page nearest the screen centre, in the first
                // vacant cell found; when no cell is free, the out-of-space message is shown
                // instead.
                Intent intent = profileInfoCommon.intent;
                Workspace workspace = this.mLauncher.mWorkspace;

                int currentScreen = workspace.getPageNearestToCenterOfScreen();
                if (currentScreen == -1) {
                    currentScreen = workspace.getNextPage();
                }
                CellLayout cellLayout = (CellLayout) workspace.getChildAt(currentScreen);

                long screenId = workspace.getIdForScreen(cellLayout);
                if (screenId < 0) return;

                int[] pos = new int[2];
                if (cellLayout.getVacantCell(pos)) {
                    this.mLauncher.completeAddApplication(intent, FOLDER_IN_TABBED, screenId, pos[0], pos[1]);
                    return;
                }
                mLauncher.showOutOfSpaceMessage(false);
                return;
            }
        }
    }

    /**
     * Fling-to-delete is not offered from this view, so the completion callback below has nothing
     * to do.
     */
    @Override
    public final boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public final void onFlingToDeleteCompleted() {
    }

    @Override
    public final void onDropCompleted(View target, DropTarget$DragObject dragObject,
                                boolean isFlingToDelete, boolean success) {
        // Only a failed drop needs handling here. Spring-loaded mode is kept only when a fling
        // ended on the workspace or on a DeleteDropTarget. Screen orientation is unlocked for
        // every failed drop.
        if (!success) {
            boolean isErrorUndo = isFlingToDelete && (target == mLauncher.mWorkspace || (target instanceof DeleteDropTarget));
            if (!isErrorUndo) {
                mLauncher.exitSpringLoadedDragMode();
            }
            mLauncher.unlockScreenOrientation(false, false);
            if (!isFlingToDelete) {
                boolean foundCell;
                // For a plain failed drop onto the workspace, the item's spans are recomputed and
                // the current screen is checked for any free area of that size; the out-of-space
                // message appears only when none exists.
                if (target instanceof Workspace) {
                    Workspace workspace = (Workspace) target;
                    int currentHotseatScreen = mLauncher.getCurrentWorkspaceScreen();
                    CellLayout cellLayout = (CellLayout) workspace.getChildAt(currentHotseatScreen);
                    ItemInfo dragInfo = (ItemInfo) dragObject.dragInfo;

                    if (cellLayout != null) {
                        CellLayout.calculateSpans(dragInfo);
                        foundCell = cellLayout.findCellForSpan(dragInfo.spanX, dragInfo.spanY, null);
                        if (!foundCell) {
                            mLauncher.showOutOfSpaceMessage(false);
                        }
                    }
                }
                // Set to false for every non-fling failure, so the drag view's cleanup is not
                // deferred until after an animation.
                dragObject.deferDragViewCleanupPostAnimation = false;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Runs once, on the first measure after apps are present. setMeasuredDimension comes first
        // because the content size below is read back from getMeasuredWidth and getMeasuredHeight.
        if (!mIsDataReady && !mApps.isEmpty()) {
            mIsDataReady = true;
            setMeasuredDimension(width, height);

            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            // Screens whose height-to-width ratio is under 1.78 drop to 3 rows. A 1920 by 1080
            // screen gives 1.777 and so gets 3 rows; 2340 by 1080 gives 2.17 and keeps the
            // existing EditModeTabHost.APPS_ROW_NUMS. The value is written to that static field,
            // which other code also reads.
            float ratioScreen = (float) metrics.heightPixels / (float) metrics.widthPixels;
            if (ratioScreen < 1.78f) {
                EditModeTabHost.APPS_ROW_NUMS = 3;
            }
            mCellCountX = 4;
            mCellCountY = EditModeTabHost.APPS_ROW_NUMS;
            if (mContentType == ContentType.WALLPAPER) {
                mCellCountX = 3;
                mCellCountY = 2;
            }

            updatePageCounts();

            mContentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            mContentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

            // The starting page is the saved item index divided by the items per page, or 0 when
            // there is no saved index or it is out of range. With 4 by 3 cells and a saved index
            // of 25, that is page 2.
            invalidatePageData(Math.max(0, mSaveInstanceStateItemIndex < 0 || mSaveInstanceStateItemIndex >= mApps.size() ?
                    0 : mSaveInstanceStateItemIndex / (mCellCountX * mCellCountY)), false);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Forwards to the single-argument overload inherited from the base class.
     */
    @Override
    public final void onChildViewAdded(View parent, View child) {
        onChildViewAdded(child);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Horizontal padding is the device edge margin and vertical padding is twice that; a 16 px
        // margin gives 16, 32, 16, 32.
        DeviceProfile grid = LauncherAppState.getInstance(this.getContext()).getDynamicGrid().getDeviceProfile();
        int padding = grid.edgeMarginPx;
        setPadding(padding, padding * 2, padding, padding * 2);
    }

    @Override
    public final void onPageBeginMoving() {
        // Without hardware acceleration, layers are refreshed on the visible pages. With it,
        // drawing caches are enabled from the current page to the target page, or on the pages
        // either side when there is no target.
        if (!isHardwareAccelerated()) {
            updateChildrenLayersEnabled(true);
        } else {
            if (mNextPage != -1) {
                enableChildrenCache(mCurrentPage, mNextPage);
            } else {
                enableChildrenCache(mCurrentPage - 1, mCurrentPage + 1);
            }
        }
    }

    /**
     * Accepts the two page indices in either order and clamps them to the existing children. With
     * three children, (3, 1) becomes pages 1 to 2; with no children the range is empty.
     */
    public final void enableChildrenCache(int fromPage, int toPage) {
        if (fromPage > toPage) {
            int temp = fromPage;
            fromPage = toPage;
            toPage = temp;
        }

        int childCount = this.getChildCount();
        fromPage = Math.max(fromPage, 0);
        toPage = Math.min(toPage, childCount - 1);
        for (int i = fromPage; i <= toPage; i++) {
            final View child = this.getChildAt(i);
            if (child instanceof CellLayout) {
                final CellLayout layout = (CellLayout) child;
                layout.setChildrenDrawnWithCacheEnabled(true);
                layout.setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    @Override
    public final void onPageEndMoving() {
        // Hardware-accelerated views drop the CellLayout hardware layers, unless a page is still
        // moving. Otherwise the children stop drawing from cache and their drawing caches are
        // turned off.
        if (isHardwareAccelerated()) {
            updateChildrenLayersEnabled(false);
        } else {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child instanceof CellLayout) {
                    CellLayout cell = (CellLayout) child;
                    cell.setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        cell.setChildrenDrawingCacheEnabled(false);
                    }
                }
            }
        }
        // Forces every child to draw on the next frame and clears the saved item index before the
        // page-change callback fires.
        mForceDrawAllChildrenNextFrame = true;
        mSaveInstanceStateItemIndex = -1;
        // Notify the listener of the new current page
        if (pageChangeCallback != null) {
            pageChangeCallback.b(mCurrentPage);
        }
    }

    /**
     * A null list is ignored. The existing list is refilled in place so that mApps keeps the same
     * object.
     */
    public final void setApps(ArrayList<AppInfo> list) {
        if (list == null) {
            return;
        }
        if (this.mApps != null) {
            mApps.clear();
            mApps.addAll(list);
        } else {
            this.mApps = new ArrayList(list);
        }

        updatePageCounts();
        // Before the first data-ready measure, requestLayout lets onMeasure perform the one-time
        // grid set-up; afterwards the page data is invalidated with -1 as the page argument.
        if (!mIsDataReady) {
            requestLayout();
        } else {
            invalidatePageData(-1, false);
        }
    }

    public final void setOnChangeListener(com.android.billingclient.api.h_2 l) {
        this.pageChangeCallback = l;
    }

    @Override
    public final void snapToPageImmediately(int whichPage) {
        // Delegates to snapToPage with a duration argument of 750 and the immediate flag set.
        snapToPage(whichPage, 750, true);
    }

    @Override
    public final void setPageIndicator() {
        super.setPageIndicator();
        // The indicator exists only after the base class has set it up, so it is checked before
        // its type is set to 0.
        if (mPageIndicator != null) {
            mPageIndicator.setmIndicatorType(0);
        }
    }

    @Override
    public final void init() {
        super.init();
        // Set after the base init so that it overrides the base value; pages are not centred
        // vertically.
        mCenterPagesVertically = false;
    }

    /**
     * Puts hardware layers on the visible pages and always keeps at least two pages layered when
     * there are two or more.
     */
    private void enableHwLayersOnVisiblePages() {
        final int screenCount = getChildCount();

        getVisiblePages(mTempVisiblePagesRange);
        int leftScreen = mTempVisiblePagesRange[0];
        int rightScreen = mTempVisiblePagesRange[1];
        int forceDrawScreen;
        // When only one page is visible, the range widens to the right, or to the left at the end.
        // With 4 pages and visible range [3, 3] it becomes 2 to 3 with page 2 force-drawn; with a
        // single page nothing is forced. With a range such as [1, 2], page 2 is forced.
        if (leftScreen == rightScreen) {
            // make sure we're caching at least two pages always
            if (rightScreen < screenCount - 1) {
                rightScreen++;
                forceDrawScreen = rightScreen;
            } else if (leftScreen > 0) {
                leftScreen--;
                forceDrawScreen = leftScreen;
            } else {
                forceDrawScreen = -1;
            }
        } else {
            forceDrawScreen = leftScreen + 1;
        }

        // Layers leave the pages outside the range first, and only then are hardware layers added
        // inside it; layers already of hardware type are left untouched.
        for (int i = 0; i < screenCount; i++) {
            final View layout = getPageAt(i);
            if (!(leftScreen <= i && i <= rightScreen &&
                    (i == forceDrawScreen || shouldDrawChild(layout)))) {
                layout.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

        for (int i = 0; i < screenCount; i++) {
            final View layout = getPageAt(i);
            if (leftScreen <= i && i <= rightScreen &&
                    (i == forceDrawScreen || shouldDrawChild(layout))) {
                if (layout.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }
    }

    @Override
    public final View getPageAt(int index) {
        // Page indices run opposite to child order; with 5 children, page 0 is child 4 and page 4
        // is child 0.
        return getChildAt(indexToPage(index));
    }

    @Override
    public final int indexToPage(int index) {
        return getChildCount() - index - 1;
    }

    private void updatePageCounts() {
        // Page count is the item count divided by cells per page, rounded up. On a 4 by 3 grid, 30
        // apps need 3 pages, and 5 tools plus 30 apps (35 items) also need 3.
        mNumAppsPages = (int) Math.ceil((float) mApps.size() / (mCellCountX * mCellCountY));
        int toolsNumber = mTools.size();
        mNumToolsAndAppsPages = (int) Math.ceil((float) (toolsNumber + mApps.size()) / (mCellCountX * mCellCountY));
    }

    @Override
    public final int getAssociatedLowerPageBound(int page) {
        // Returns the lower end of a window of at most five pages centred on the given page and
        // pushed back inside the bounds. With 10 pages, page 0 gives 0 to 4, page 5 gives 3 to 7
        // and page 9 gives 5 to 9.
        final int count = this.getChildCount();
        int windowSize = Math.min(count, 5);
        return Math.max(Math.min(page - 2, count - windowSize), 0);
    }

    @Override
    public final int getAssociatedUpperPageBound(int page) {
        // Returns the matching upper end of that same five-page window, clamped to the last child.
        final int count = getChildCount();
        int windowSize = Math.min(count, 5);
        return Math.min(Math.max(page + 2, windowSize - 1), count - 1);
    }

    @Override
    public final String getCurrentPageDescription() {
        // Reports the page being snapped to if there is one, counted from 1; page index 1 out of 3
        // formats as 2 and 3.
        int page = (mNextPage != -1) ? mNextPage : mCurrentPage;
        int stringId = 0;
        int count = 0;

        if (mContentType == ContentType.APP) {
            stringId = R.string.default_scroll_format;
            count = mNumAppsPages;
        } else if (mContentType == ContentType.TOOL_AND_APPS) {
            stringId = R.string.default_scroll_format;
            count = mNumToolsAndAppsPages;
        } else {
            throw new RuntimeException("Invalid ContentType");
        }

        return String.format(getContext().getString(stringId), page + 1, count);
    }

    @Override
    public final void syncPages() {
        // Every page is removed and recreated with the paged-view animations switched off, and
        // those animations are switched back on once all pages are added.
        disablePagedViewAnimations();
        removeAllViews();
        Context context = getContext();
        if (mContentType == ContentType.APP) {
            for (int i = 0; i < mNumAppsPages; i++) {
                AppsCustomizeCellLayout layout = getAppsCustomizeCellLayout();
                setupPage(layout);
                addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
        } else if (mContentType == ContentType.TOOL_AND_APPS) {
            // Creates one empty, measured page for each tools-and-apps page; the icons are added
            // later by syncPageItems.
            for (int i = 0; i < mNumToolsAndAppsPages; i++) {
                AppsCustomizeCellLayout layout = getAppsCustomizeCellLayout();
                setupPage(layout);
                addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
        } else {
            throw new RuntimeException("Invalid ContentType");
        }
        enablePagedViewAnimations();
    }

    @Override
    public final void syncPageItems(int page, boolean immediate) {
        ArrayList items = null;
        if (mContentType == ContentType.APP) {
            items = mApps;
        } else if (mContentType == ContentType.TOOL_AND_APPS) {
            // A new combined list, tools first and then apps, is built on every call, so indices
            // past mTools.size() refer to apps. The immediate flag is not used.
            items = new ArrayList();
            items.addAll(mTools);
            items.addAll(mApps);
        } else {
            return;
        }
        syncAppsPageItems(page, items);
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Arrow-key and other key navigation between icons is delegated to FocusHelper.
        return FocusHelper.handleAppsCustomizeKeyEvent(
                v, keyCode, event);
    }

    /**
     * Only the launcher is kept; the drag controller argument is not stored.
     */
    public final void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
    }

    @Override
    public final void iconPressed(PagedViewIcon icon) {
        if (mPressedIcon != null) {
            mPressedIcon.resetDrawableState();
        }
        mPressedIcon = icon;
    }

    @Override
    public final void screenScrolled(int screenCenter) {
    }

    @Override
    public final void overScroll(float amount) {
        // Overscroll is applied with the base class's accelerated effect.
        acceleratedOverScroll(amount);
    }

}
