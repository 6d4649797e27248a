package com.veldedor.launcher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.veldedor.launcher.data.DrawerSortByFavoriteManager;
import com.veldedor.slidingmenu.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The home screen. It lays the desktop items out on the workspace pages and the hotseat, starts an
 * app when its icon is tapped, and on a long press enters edit mode, where icons are dragged to
 * another cell or page, or onto the remove target.
 */
public class Launcher extends BaseActivity implements View.OnClickListener, View.OnLongClickListener,
        LauncherModel$Callbacks, imagepick.ImagePickHost, ActivityContext {
    /** The icon background shape, loaded once and shared by the icon drawing in Utilities. */
    public static BitmapDrawable sBackgroundIconBelow;
    /** Set while the first-run teaching view is on screen; the desktop takes no touches then. */
    public static boolean isShowTeachingView;
    /** Taps counted by a dialog's button (Launcher$128 mode 0). */
    private static int sClickCount;

    static int getClickCount() {
        return sClickCount;
    }

    static void setClickCount(int count) {
        sClickCount = count;
    }

    public Workspace mWorkspace;
    private DragLayer mDragLayer;
    private DragController mDragController;
    private Hotseat mHotseat;
    private View mDropTargetBar;
    /** The widget list in the edit bar: a long press on a widget drags it onto the desktop. */
    WidgetsView mWidgetsView;
    private LauncherAppState mAppState;
    private LauncherModel mModel;
    private DeviceProfile mDeviceProfile;
    private boolean mEditMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppState = LauncherAppState.getInstance(this);
        mBlurWallpaperProvider = app.blur.BlurWallpaperTask.getInstance(this);
        mAppState.dynamicGrid = new DynamicGrid(this); // the drawer's icon size is the one of this orientation
        mDeviceProfile = mAppState.getDynamicGrid().getDeviceProfile();
        mAppState.getIconCache().setIconSize(mDeviceProfile.iconSizePx);
        mModel = mAppState.setLauncher(this);
        mDragController = new DragController(this);
        setContentView(R.layout.launcher);
        setupViews();
        bindWorkspace();
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ADD_APPS_FOLDER)) {
            long folderId = savedInstanceState.getLong(STATE_ADD_APPS_FOLDER);
            FolderInfo folder = mAppState.folders.get(folderId);
            mAddAppsFolder = folder != null ? folder : LauncherModel.sAppsFolders.get(folderId);
        }
        // A folder's colour dialog brought back (the launcher made again, turned) stores its pick as the folder's did.
        android.app.Fragment colorDialog = getFragmentManager().findFragmentByTag("colorDialog");
        if (colorDialog instanceof app.colorpicker2.ColorPickerDelegate) {
            com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference folderColor =
                    new com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference(this);
            folderColor.setOnPreferenceChangeListener(new Folder$5$1(new Folder$5(Folder.fromXml(this)), 0));
            ((app.colorpicker2.ColorPickerDelegate) colorDialog).colorListener = folderColor;
        }
        registerLauncherReceivers();
        android.preference.PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(mDesktopSettingsListener);
        showTermsOnFirstRun();
    }

    /**
     * The desktop settings' icon size, label size and margins, and the label colour (the automatic colour mode
     * sets it): a change builds the grid again, and the desktop is
     * drawn again with it on the next resume. The drawer's icon and label sizes, grids and landscape item scale only
     * build the grid again: the drawer makes its icons and pages each time it opens. A reset of the settings (all cleared: no key) changes them all.
     */
    private final android.content.SharedPreferences.OnSharedPreferenceChangeListener mDesktopSettingsListener =
            (prefs, key) -> {
                // the control centre switched off (or reset) over the launcher: its trigger and service go now, as a
                // panel opened from the trigger with the setting off could not close
                if ((key == null || "pref_enable_control_center".equals(key))
                        && !com.veldedor.launcher.setting.data.SettingData.getControlCenterEnable(this)) {
                    stopService(new Intent(this, services.ControlCenterService.class));
                }
                // the home style: all apps on the desktop has a desktop of its own, which the launcher made again shows,
                // as a new process does; the binds that waited store in the old style's tables first, and the launcher
                // is made again at once, so the package changes that come before its return find the new style's items
                if (key == null || "pref_disable_all_apps".equals(key)) {
                    mPaused = false;
                    runBindsThatWaited();
                    LauncherAppState.getLauncherProvider().useTablesOfTheHomeStyle();
                    recreate();
                }
                if (key == null || "pref_desktop_icon_scale".equals(key) || "pref_desktop_text_size".equals(key)
                        || "pref_desktop_horizontal_margin".equals(key) || "pref_desktop_vertical_margin".equals(key)
                        || "pref_desktop_icon_label_color".equals(key)) {
                    if (key == null) {
                        // the stored theme is back to the default one too: the icons are drawn again in it
                        getIconCache(this).clear();
                        // and the eye protection is off again: its filter leaves the screen, and shows at the default
                        // strength and dimming when it is turned on again
                        overlay.OverlayController.getInstance(this).refreshPending = true;
                        overlay.MiuiOverlayController.getInstance(this).refreshPending = true;
                        overlay.OverlayController.getInstance(this).update();
                        overlay.MiuiOverlayController.getInstance(this).update();
                    }
                    mAppState.dynamicGrid = new DynamicGrid(this);
                    mNeedRestart = true;
                } else if ("pref_hide_apps".equals(key)) {
                    // the hidden apps leave the desktop (or come back) when it is built again
                    mNeedRestart = true;
                } else if ("pref_drawer_icon_scale".equals(key) || "pref_drawer_icon_scale_land".equals(key)
                        || "pref_drawer_text_size".equals(key) || key.startsWith("pref_drawer_grid_")
                        || key.startsWith("pref_drawer_landscape_grid_")
                        || "pref_drawer_item_scale_size_land".equals(key)) {
                    mAppState.dynamicGrid = new DynamicGrid(this);
                } else if ("pref_folder_preview_background_color".equals(key)) {
                    // every folder icon draws its preview again, over the new colour (the drawer's too, while it shows),
                    // also when Home closed the folder under its colour dialog
                    Workspace$ItemOperator redraw = (info, v, parent) -> {
                        if (v instanceof FolderIcon) {
                            ((FolderIcon) v).onItemsChanged();
                        }
                        return false;
                    };
                    mWorkspace.mapOverItems(false, redraw);
                    if (this.mAppsCustomizeContent != null) {
                        this.mAppsCustomizeContent.mapOverItems(false, redraw);
                    }
                }
            };

    private void setupViews() {
        mDragLayer = findViewById(R.id.drag_layer);
        mWidgetsView = findViewById(R.id.widgets_view);
        mWidgetsView.setup(this);
        mWorkspace = findViewById(R.id.workspace);
        mHotseat = findViewById(R.id.hotseat);
        mDropTargetBar = findViewById(R.id.drop_target_bar);
        // The settings button of the edit bar: a tap opens the launcher settings, a long press the system's.
        View settingsButton = findViewById(R.id.dock_button_3);
        settingsButton.setOnClickListener(new Launcher$44(this, 0));
        settingsButton.setOnLongClickListener(new Launcher$45(this));
        settingsButton.setOnTouchListener(new Launcher$59(this));
        DeleteDropTarget deleteTarget = findViewById(R.id.delete_target_text);
        EditDropTarget editTarget = findViewById(R.id.edit_target_text);
        mDragLayer.setup(this, mDragController);
        mWorkspace.setup(this);
        mWorkspace.setOnLongClickListener(this);
        deleteTarget.setLauncher(this);
        editTarget.setLauncher(this);
        mDragController.addDragListener(mWorkspace);
        mDragController.addDragListener(deleteTarget);
        mDragController.addDragListener(editTarget);
        // Checked last to first, so the remove target wins over the workspace under it.
        mDragController.addDropTarget(mWorkspace);
        mDragController.addDropTarget(deleteTarget);
        mDragController.addDropTarget(editTarget);
    }

    /** Loads the desktop from the database and puts one page per screen and one icon per item. */
    private void bindWorkspace() {
        mAppState.loadWorkspace();
        for (long screenId : mAppState.workspaceScreens) {
            mWorkspace.insertNewWorkspaceScreen(screenId);
        }
        bindItems(mAppState.workspaceItems);
        mWorkspace.setCurrentPage(0);
    }

    /** Puts one view per item (app, folder or launcher widget) in its cell. */
    private void bindItems(ArrayList<ItemInfo> items) {
        for (ItemInfo item : items) {
            if (item instanceof ShortcutInfo) {
                View shortcut = createShortcut((ShortcutInfo) item);
                mWorkspace.addInScreen(shortcut, item.container, item.screenId, item.cellX, item.cellY,
                        item.spanX, item.spanY);
            } else if (item instanceof FolderInfo) {
                mWorkspace.addInScreen(FolderIcon.fromInfo(this, (FolderInfo) item), item.container, item.screenId,
                        item.cellX, item.cellY, 1, 1);
            } else if (item instanceof LauncherAppWidgetInfo) {
                // the widget view of its kind; the row's id tells two widgets of one kind apart
                View widget = getKKWidgetHost().createView(this, ((LauncherAppWidgetInfo) item).appWidgetId,
                        (LauncherAppWidgetInfo) item, item.id);
                if (widget != null) {
                    widget.setTag(item);
                    mWorkspace.addInScreen(widget, item.container, item.screenId, item.cellX, item.cellY,
                            item.spanX, item.spanY);
                }
            }
        }
    }

    View createShortcut(ShortcutInfo info) {
        BubbleTextView favorite = new BubbleTextView(this);
        favorite.applyFromShortcutInfo(info, mAppState.getIconCache());
        return favorite;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo && !mDragController.isDragging()) {
            startActivitySafely(v, ((ShortcutInfo) tag).intent, tag);
        } else if (v instanceof FolderIcon && !mDragController.isDragging()) {
            openFolder((FolderIcon) v);
        }
    }

    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        // in a task of its own, also a shortcut an older version stored (as the search bar widget's launchIntent starts)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            if (intent.getComponent() != null) {
                DrawerSortByFavoriteManager.getInstance(this).addCount(intent.getComponent().getPackageName());
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /** A long press enters edit mode; on an icon it also starts dragging that icon. */
    @Override
    public boolean onLongClick(View v) {
        if (mDragController.isDragging()) {
            return false;
        }
        enterEditMode();
        if (v.getTag() instanceof ItemInfo) {
            mWorkspace.startDrag(v);
        }
        return true;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    public void enterEditMode() {
        mEditMode = true;
        mDropTargetBar.setVisibility(View.VISIBLE);
        mWorkspace.setEditMode(true);
    }

    public void exitEditMode() {
        mEditMode = false;
        mDropTargetBar.setVisibility(View.INVISIBLE);
        mWorkspace.setEditMode(false);
    }

    @Override
    public void onBackPressed() {
        // The control centre panel over the desktop (iOS flavours) has no focus, so Back comes here: its own Back
        com.welrovan.controlcenter.ControlCenterPanel panel = getRootLayout(this).findViewById(R.id.control_center_panel);
        if (panel != null) {
            panel.collapseOrDismiss();
            return;
        }
        if (mOpenFolder != null) {
            closeFolder();
            return;
        }
        if (mAppsCustomizeTabHost != null && mAppsCustomizeTabHost.getVisibility() == View.VISIBLE) {
            hideAllApps(true, null);
        } else if (mEditMode) {
            exitEditMode();
        }
    }

    /** Takes an item off the desktop and out of the database. */
    public void removeItem(View v, ItemInfo info) {
        if (v instanceof FolderIcon && info instanceof FolderInfo && v.getParent() instanceof CellLayout) {
            // A folder on its page fades out; then Launcher$120 takes it off. Its rows and its apps' go now: a
            // launcher made again during the fade (turned) loads the desktop without it.
            mAppState.workspaceItems.remove(info);
            LauncherModel.deleteFolderContentsFromDatabase(this, (FolderInfo) info);
            if (((FolderIcon) v).mFolder == mOpenFolder) {
                // open beside its icon, it goes with it (as Folder.replaceFolderWithFinalItem closes a folder that goes)
                closeFolder();
            }
            android.animation.ObjectAnimator fade = android.animation.ObjectAnimator.ofFloat(v, View.ALPHA, 0f);
            fade.addListener(new Launcher$120(this, (FolderIcon) v, (FolderInfo) info));
            fade.start();
            return;
        }
        if (v.getParent() instanceof CellLayout) {
            ((CellLayout) v.getParent()).removeView(v);
        }
        if (info instanceof LauncherAppWidgetInfo && info.itemType == 4) {
            // a system widget gives its id back to the widget host
            new Launcher$52(this, ((LauncherAppWidgetInfo) info).appWidgetId).start();
        }
        LauncherAppState.deleteItemFromDatabase(this, info);
        mAppState.workspaceItems.remove(info);
    }

    /** The Launcher a view's context belongs to. */
    public static Launcher getLauncher(Context context) {
        if (context instanceof Launcher) {
            return (Launcher) context;
        }
        return (Launcher) ((ContextWrapper) context).getBaseContext();
    }

    public static IconCache getIconCache(Launcher launcher) {
        return launcher.mAppState.getIconCache();
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    public DeviceProfile getDeviceProfile() {
        return mDeviceProfile;
    }

    /** The all-apps drawer, made the first time it is shown. */
    public AppsCustomizePagedView mAppsCustomizeContent;

    /** The drawer's frame, which holds mAppsCustomizeContent. */
    public AppsCustomizeTabHost mAppsCustomizeTabHost;
    /** The running desktop/drawer transition, or null. */
    private android.animation.AnimatorSet mStateAnimation;
    /** How long the drawer takes to come in or go out, in ms. */
    static final int DRAWER_TRANSITION_DURATION = 250;

    /**
     * Shows the drawer over the desktop, with every app in the order the sort setting gives;
     * animated, it fades in while the desktop and the drawer take their colours back. An open folder closes (Back
     * closes a folder before the drawer, so none stays under it).
     */
    public void showAllApps(boolean animated, boolean resetPage) {
        closeFolder();
        if (mAppsCustomizeTabHost == null) {
            mAppsCustomizeTabHost = (AppsCustomizeTabHost) getLayoutInflater().inflate(R.layout.apps_customize_pane,
                    mDragLayer, false);
            mAppsCustomizeContent = mAppsCustomizeTabHost.mAppsCustomizePane;
            mDragLayer.addView(mAppsCustomizeTabHost);
        }
        mAppsCustomizeContent.setApps(mAppState.getAllApps());
        if (resetPage) {
            mAppsCustomizeContent.setCurrentPage(0);
        }
        cancelStateAnimation();
        AppsCustomizeTabHost toView = mAppsCustomizeTabHost;
        toView.setVisibility(View.VISIBLE);
        toView.bringToFront();
        if (!animated) {
            dispatchOnLauncherTransitionEnd(mWorkspace, false, false);
            dispatchOnLauncherTransitionEnd(toView, false, false);
            return;
        }
        toView.setAlpha(0f);
        android.animation.ValueAnimator saturation = android.animation.ValueAnimator.ofFloat(0f, 1f);
        saturation.addUpdateListener(new Launcher$71(this, mWorkspace, toView, 0));
        mStateAnimation = new android.animation.AnimatorSet();
        mStateAnimation.playTogether(android.animation.ObjectAnimator.ofFloat(toView, View.ALPHA, 1f), saturation);
        mStateAnimation.setDuration(DRAWER_TRANSITION_DURATION);
        mStateAnimation.addListener(new Launcher$66(this, mWorkspace, toView));
        toView.post(new Launcher$67(this, mStateAnimation, mWorkspace, toView, 0));
    }

    /**
     * Takes the drawer away, and a drawer folder open over it (as showAllApps closes an open folder); animated, it fades
     * out while the desktop fades back in, and then onComplete runs (null for nothing).
     */
    public void hideAllApps(boolean animated, Runnable onComplete) {
        closeFolder();
        cancelStateAnimation();
        AppsCustomizeTabHost fromView = mAppsCustomizeTabHost;
        Launcher$68 end = new Launcher$68(this, fromView, mWorkspace, onComplete);
        if (!animated) {
            end.onAnimationEnd(null);
            return;
        }
        android.animation.ValueAnimator desktop = android.animation.ValueAnimator.ofFloat(0f, 1f);
        desktop.addUpdateListener(new Launcher$63(this));
        android.animation.ValueAnimator saturation = android.animation.ValueAnimator.ofFloat(1f, 0f);
        saturation.addUpdateListener(new Launcher$71(this, fromView, mWorkspace, 1));
        mStateAnimation = new android.animation.AnimatorSet();
        mStateAnimation.playTogether(android.animation.ObjectAnimator.ofFloat(fromView, View.ALPHA, 0f), desktop, saturation);
        mStateAnimation.setDuration(DRAWER_TRANSITION_DURATION);
        mStateAnimation.addListener(end);
        fromView.post(new Launcher$70(this, mStateAnimation, 1));
    }

    private void cancelStateAnimation() {
        if (mStateAnimation != null) {
            mStateAnimation.setDuration(0);
            mStateAnimation.cancel();
            mStateAnimation = null;
        }
    }

    static android.animation.AnimatorSet getStateAnimation(Launcher launcher) {
        return launcher.mStateAnimation;
    }

    /** The transition is over: the desktop is back and no state animation runs. */
    static void onHideAppsCustomizeEnd(Launcher launcher) {
        launcher.mStateAnimation = null;
        launcher.mWorkspace.setWorkspaceYTranslationAndAlpha(0f, 1f);
    }

    /** Tells a view that takes part in the transitions that one starts. */
    void dispatchOnLauncherTransitionStart(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStart(this, animated, toWorkspace);
        }
    }

    /** The preferences that the first-run cards (Cling) keep their dismissed flags in. */
    static android.content.SharedPreferences accessSharedPrefs(Launcher launcher) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(launcher);
    }

    /** Tells a view that takes part in the transitions that one ended. */
    void dispatchOnLauncherTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionEnd(this, animated, toWorkspace);
        }
    }

    /** Draws v (and its children) with the saturation (0 grey, 1 its own colours). */
    static void setViewSaturation(Launcher launcher, View v, float saturation) {
        if (saturation >= 1f) {
            v.setLayerType(View.LAYER_TYPE_NONE, null);
            return;
        }
        android.graphics.ColorMatrix matrix = new android.graphics.ColorMatrix();
        matrix.setSaturation(saturation);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColorFilter(new android.graphics.ColorMatrixColorFilter(matrix));
        v.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 301: the custom sort screen saved a new order, so the drawer lays the apps out again.
        if (requestCode == 301 && resultCode == RESULT_OK && mAppsCustomizeContent != null) {
            mAppsCustomizeContent.refreshAppsViewAfterChangeSort();
        }
        onAddAppsToFolderResult(requestCode, resultCode, data);
    }

    /** The folder open over the desktop, or null. */
    private Folder mOpenFolder;

    public Folder getOpenFolder() {
        return mOpenFolder;
    }

    /** Shows the icon's folder in the middle of the DragLayer, in the folder colours of the settings. */
    public void openFolder(FolderIcon folderIcon) {
        closeFolder();
        Folder folder = folderIcon.mFolder;
        folder.endCloseAnimation();
        folder.applyBackground();
        mDragLayer.addView(folder, new android.widget.FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        mOpenFolder = folder;
        folder.animateOpen();
    }

    /** Closes the open folder, keeping a name being edited. */
    public void closeFolder() {
        Folder folder = mOpenFolder;
        if (folder == null) {
            return;
        }
        if (folder.mIsEditingName) {
            folder.doneEditingFolderName();
        }
        folder.animateClosed();
        mOpenFolder = null;
        // the folder's help card goes with it, for good (Launcher$67's clean-up arm)
        for (int i = 0; i < mDragLayer.getChildCount(); i++) {
            if (mDragLayer.getChildAt(i) instanceof Cling) {
                new Launcher$67(this, mDragLayer.getChildAt(i), Cling.FOLDER_CLING_DISMISSED_KEY, null, 1).run();
                break;
            }
        }
    }

    /** A new, empty folder stored at a cell of the desktop or the hotseat, with the default title. */
    FolderIcon addFolder(CellLayout layout, long container, long screenId, int cellX, int cellY) {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = getString(R.string.folder_name);
        LauncherAppState.addItemToDatabase(this, folderInfo, container, screenId, cellX, cellY);
        mAppState.workspaceItems.add(folderInfo);
        mAppState.folders.put(folderInfo.id, folderInfo);
        FolderIcon folderIcon = FolderIcon.fromInfo(this, folderInfo);
        mWorkspace.addInScreen(folderIcon, container, screenId, cellX, cellY, 1, 1);
        return folderIcon;
    }

    /** Moves an app into a folder, at the end of its apps; the folder stores the place. */
    void addToFolder(FolderInfo folderInfo, ShortcutInfo item) {
        mAppState.workspaceItems.remove(item);
        folderInfo.add(item);
    }

    /** The desktop widget that asked for a permission (request 3002, calendar); it loads its data once granted. */
    public com.veldedor.widget.OSBasicWidget mPermissionReqBaseView;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3002 && mPermissionReqBaseView != null && grantResults.length > 0
                && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            mPermissionReqBaseView.updateData();
            mPermissionReqBaseView = null;
        }
    }

    /** Hands the apps to the search page, which lists and indexes them. */
    public void setRecentAppsToSearchPage() {
        com.example.search.SearchActivity.itemList = mAppState.getAllApps();
    }

    /** Opens the launcher's own search page instead of the system's search, with the apps as they are now. */
    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        setRecentAppsToSearchPage();
        com.example.search.SearchActivity.launchSearch(this, true, false);
    }

    /** Shows count on the icons of the app that key ("package;user") names, on the desktop and in the drawer. */
    public static void updateIconBadge(Launcher launcher, String key, int count) {
        launcher.runOnUiThread(new Launcher$56(launcher, key, count));
    }

    /** Hands this launcher to the notification listener, which then sends it the unread counts. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        registerNotificationListener(this);
    }

    /** The layer that the home page guides are laid over; a guide's close listener takes it off again. */
    public static android.view.ViewGroup getGuideContainer(Launcher launcher) {
        return launcher.mDragLayer;
    }

    /** Lays the home page gesture guide over the desktop; closing it removes it, then runs after (null for nothing). */
    public void showHomePageGestureGuide(Runnable after) {
        com.veldedor.launcher.guide.HomePageGestureGuide guide = new com.veldedor.launcher.guide.HomePageGestureGuide(this, null);
        guide.setBackgroundResource(R.color.gesture_guide_scrim);
        guide.setOnCloseListener(new Launcher$48(this, guide, after));
        getGuideContainer(this).addView(guide, new android.widget.FrameLayout.LayoutParams(-1, -1));
    }

    /** The model over the loaded desktop data (LauncherAppState's items and screens). */
    static LauncherModel accessModel(Launcher launcher) {
        return launcher.mModel;
    }

    /**
     * Tidies the desktop (the tidy dialog's button): TidyWorkspaceRunnable rewrites the stored
     * places off the main thread, then ends the process so that the launcher loads them again.
     * withRarely also gathers the rarely used apps into one folder.
     */
    public static void applyTidyIconSetting(Launcher launcher, boolean withRarely) {
        Utilities.THREAD_POOL_EXECUTOR.execute(new TidyWorkspaceRunnable(launcher, withRarely));
    }

    /**
     * Back to where widgets are added, after a widget's setup screen (free-style template, photo frame,
     * clock) closed without adding one: the desktop's edit mode, whose bar lists the widgets (mWidgetsView).
     */
    public void showWidgetsView(boolean animated) {
        enterEditMode();
    }

    /** Paused (or not resumed yet): the model's binds wait in mBindOnResumeCallbacks until onResume. */
    private boolean mPaused = true;
    private final ArrayList<Runnable> mBindOnResumeCallbacks = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // A theme applied while away (Launcher$4's ACTION_APPLY_THEME arm marks it finished): the icons are drawn in it.
        if (com.veldedor.launcher.setting.data.SettingData.getThemeApplyFinish(this)) {
            com.veldedor.launcher.setting.data.SettingData.setThemeApplyFinish(this, false);
            getIconCache(this).clear();
            mNeedRestart = true;
        }
        mPaused = false;
        runBindsThatWaited();
        if (mNeedRestart) {
            mNeedRestart = false;
            recreate();
            return;
        }
        // The control center's floating trigger (ControlCenterService) runs while its setting is on.
        Intent controlCenter = new Intent(this, services.ControlCenterService.class);
        if (com.veldedor.launcher.setting.data.SettingData.getControlCenterEnable(this)) {
            startService(controlCenter);
        } else {
            stopService(controlCenter);
        }
        // The eye protection filter (pref_eye_protection) shows while it is on, after a restart of the process too,
        // through the controller that EyeProtectionActivity and the control centre choose; it needs the overlay permission.
        if (android.provider.Settings.canDrawOverlays(this)) {
            boolean miui = "Xiaomi".equals(android.os.Build.BRAND) && app.system.SystemUiUtils.getMiuiVersion() == 8
                    && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1;
            (miui ? overlay.MiuiOverlayController.getInstance(this) : overlay.OverlayController.getInstance(this)).update();
        }
    }

    @Override
    protected void onPause() {
        mPaused = true;
        super.onPause();
    }

    private void runBindsThatWaited() {
        ArrayList<Runnable> callbacks = new ArrayList<>(mBindOnResumeCallbacks);
        mBindOnResumeCallbacks.clear();
        for (Runnable r : callbacks) {
            r.run();
        }
    }

    /** While paused, keeps run for onResume and answers true. */
    private boolean waitUntilResume(Runnable run) {
        if (mPaused) {
            mBindOnResumeCallbacks.add(run);
            return true;
        }
        return false;
    }

    /**
     * New apps: the pages they needed, then their icons; the drawer lists them too. While paused they wait behind
     * the removals, so an app removed and installed again meanwhile keeps its new icon.
     */
    @Override
    public void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
                              ArrayList<ItemInfo> addAnimated, ArrayList<AppInfo> addedApps) {
        if (waitUntilResume(() -> bindAppsAdded(newScreens, addNotAnimated, addAnimated, addedApps))) {
            return;
        }
        for (long screenId : newScreens) {
            mWorkspace.insertNewWorkspaceScreen(screenId);
        }
        bindItems(addNotAnimated);
        bindItems(addAnimated);
        // their icons take the unread counts (an app opened while the bind waited may have posted already)
        com.veldedor.launcher.notificationbadge.ShowBadgeListenerService.registerCallbackAgain();
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.setApps(mAppState.getAllApps());
        }
    }

    /** The icons of the updated apps take their new titles and icons, in the folders too; while paused, behind the new apps. */
    @Override
    public void bindAppsUpdated(ArrayList<AppInfo> apps) {
        if (waitUntilResume(() -> bindAppsUpdated(apps))) {
            return;
        }
        final HashSet<ComponentName> components = new HashSet<>();
        for (AppInfo app : apps) {
            components.add(app.componentName);
        }
        Workspace$ItemOperator update = (info, view, parent) -> {
            // an app's own icon (itemType 0), as the model updates; one the icon editor made (1) keeps its icon
            if (info instanceof ShortcutInfo && info.itemType == 0 && view instanceof BubbleTextView && info.intent != null
                    && components.contains(info.intent.getComponent())) {
                ((ShortcutInfo) info).setIcon(null);
                ((BubbleTextView) view).applyFromShortcutInfo((ShortcutInfo) info, mAppState.getIconCache());
                if (parent instanceof FolderIcon) {
                    // in a folder its label keeps the folder's colour (Folder.onItemsChanged), not the desktop's
                    ((BubbleTextView) view).setTextColor(
                            com.veldedor.launcher.setting.data.SettingData.getFolderIconLabelColor(this));
                    // and the folder's preview draws its new icon
                    ((FolderIcon) parent).onItemsChanged();
                }
            }
            return false;
        };
        mWorkspace.mapOverItems(true, update);
        // the drawer's folders too (an app's own icon, as above): their icons are made from the apps again when the drawer lays itself out
        for (FolderInfo folder : LauncherModel.sAppsFolders.values()) {
            for (ShortcutInfo info : folder.contents) {
                if (info.itemType == 0 && info.intent != null && components.contains(info.intent.getComponent())) {
                    info.setIcon(null);
                }
            }
        }
        // a copy dragged from the drawer meanwhile is stored and shown where it is dropped: it takes them as the drawer lists them
        ArrayList<AppInfo> listed = mAppState.getAllApps();
        ArrayList<AppInfo> updated = new ArrayList<>(listed);
        updated.removeIf(app -> !components.contains(app.componentName));
        mDragController.onAppsUpdated(updated);
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.setApps(listed);
            // and a drawer folder open over the drawer, whose views its icon keeps
            mAppsCustomizeContent.mapOverItems(true, update);
        }
    }

    /**
     * Takes the icons of the removed packages (packageRemoved) or apps off the desktop, the dock and
     * the folders; the drawer lists the apps left.
     */
    @Override
    public void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> appInfos, boolean packageRemoved) {
        if (waitUntilResume(new Launcher$106(this, packageNames, appInfos, packageRemoved))) {
            return;
        }
        // the workspace's own route (Workspace$23 / $24): pages, dock and folders; a folder left with one app turns back into it
        final HashSet<ComponentName> components = new HashSet<>();
        for (AppInfo app : appInfos) {
            components.add(app.componentName);
        }
        if (packageRemoved) {
            mWorkspace.removeItemsByPackageName(packageNames);
        } else {
            mWorkspace.removeItemsByComponentName(components);
        }
        // and the drawer's folders: a drawer folder left with one app goes, its app among the drawer's (as Folder does)
        for (FolderInfo folder : new ArrayList<>(LauncherModel.sAppsFolders.values())) {
            int before = folder.contents.size();
            for (ShortcutInfo item : new ArrayList<>(folder.contents)) {
                ComponentName cn = item.intent != null ? item.intent.getComponent() : null;
                if (cn != null && (packageRemoved ? packageNames.contains(cn.getPackageName()) : components.contains(cn))) {
                    folder.remove(item, false);
                    LauncherAppState.deleteItemFromDatabase(this, item);
                }
            }
            if (folder.contents.size() < before && folder.contents.size() <= 1) {
                if (mOpenFolder != null && mOpenFolder.mInfo == folder) {
                    closeFolder();
                }
                LauncherModel.sAppsFolders.remove(folder.id);
                LauncherModel.deleteFolderContentsFromDatabase(this, folder);
            }
        }
        mDragController.onAppsRemoved(components);
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.setApps(mAppState.getAllApps());
        }
    }

    /** How long a dock button's press animation plays before its action runs, in ms. */
    public static final long SCALE_ANIMATION_DELAYED = 200;

    /** A dock button shrinks a little while it is pressed and grows back when let go. */
    static void onclickScaleAnimation(Launcher launcher, View view, android.view.MotionEvent event) {
        switch (event.getActionMasked()) {
            case android.view.MotionEvent.ACTION_DOWN:
                view.animate().scaleX(0.85f).scaleY(0.85f).setDuration(SCALE_ANIMATION_DELAYED / 2).start();
                break;
            case android.view.MotionEvent.ACTION_UP:
            case android.view.MotionEvent.ACTION_CANCEL:
                view.animate().scaleX(1f).scaleY(1f).setDuration(SCALE_ANIMATION_DELAYED / 2).start();
                break;
            default:
                break;
        }
    }

    /** Who gets the image that the photo picker returns (a desktop widget's gallery view), while it is open. */
    private picker.ImagePickedListener mImagePickedListener;
    private final androidx.activity.result.ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> mImagePick =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), uri -> {
                picker.ImagePickedListener listener = mImagePickedListener;
                mImagePickedListener = null;
                if (listener != null) {
                    listener.onImagePicked(uri);
                }
            });

    /** Opens the photo picker for a desktop widget; the picked image (null when none was picked) goes to listener. */
    @Override
    public void pickImage(picker.ImagePickedListener listener) {
        mImagePickedListener = listener;
        mImagePick.launch(new androidx.activity.result.PickVisualMediaRequest.Builder()
                .setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    /**
     * The folder help card over the first folder opened, until it is dismissed; null after that, and when the folder
     * was closed (Back, Home) before its opening ended: the card comes with the next opening.
     */
    public Cling showFirstRunFoldersCling() {
        if (mOpenFolder == null) {
            return null;
        }
        return Cling.showFirstRunCling(this, mDragLayer, Cling.FOLDER_CLING_DISMISSED_KEY, R.string.folder_cling_text);
    }

    /** Takes the toolbox tip off the screen; true when one was showing. The build shows no toolbox tip. */
    public boolean removeToolboxTip() {
        return false;
    }

    /** Tells that the page (or the dock, isHotseatFull) has no room left. */
    public void showOutOfSpaceMessage(boolean isHotseatFull) {
        Toast.makeText(this, isHotseatFull ? R.string.hotseat_out_of_space : R.string.out_of_space,
                Toast.LENGTH_SHORT).show();
    }

    public int getCurrentWorkspaceScreen() {
        return mWorkspace.getCurrentPage();
    }

    /** A drag from the edit-mode pages ended without a drop: the desktop keeps its look from before. */
    public void exitSpringLoadedDragMode() {
        mWorkspace.setEditMode(mEditMode);
    }

    /** Lets the screen turn again after a drag, at once or a moment later. */
    public void unlockScreenOrientation(boolean immediate, boolean force) {
        Runnable unlock = () -> setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (immediate || force) {
            unlock.run();
        } else {
            mWorkspace.postDelayed(unlock, 500);
        }
    }

    /** Puts the app that intent starts at a free cell of the desktop, stored like any other icon. */
    public void completeAddApplication(Intent intent, long container, long screenId, int cellX, int cellY) {
        ShortcutInfo info = new ShortcutInfo(intent.getComponent(), mAppState.getIconCache());
        LauncherAppState.addItemToDatabase(this, info, container, screenId, cellX, cellY);
        mAppState.workspaceItems.add(info);
        mWorkspace.addInScreen(createShortcut(info), container, screenId, cellX, cellY, 1, 1);
        // the new icon takes the app's unread count: the notification listener sends the counts again
        com.veldedor.launcher.notificationbadge.ShowBadgeListenerService.registerCallbackAgain();
    }

    /** The most used apps' folder, the page's full width and two rows high, at cellX, cellY. */
    public FolderIcon addMostUseFolder(CellLayout layout, long container, long screenId, int cellX, int cellY) {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = getString(R.string.most_used);
        folderInfo.isMostusefolder = true;
        folderInfo.spanX = layout.getCountX();
        folderInfo.spanY = 2;
        LauncherAppState.addItemToDatabase(this, folderInfo, container, screenId, cellX, cellY);
        mAppState.workspaceItems.add(folderInfo);
        mAppState.folders.put(folderInfo.id, folderInfo);
        FolderIcon folderIcon = FolderIcon.fromInfo(this, folderInfo);
        mWorkspace.addInScreen(folderIcon, container, screenId, cellX, cellY, folderInfo.spanX, folderInfo.spanY);
        return folderIcon;
    }

    /** The toolbox folder with the given tools, at the first free cell of the page shown. */
    public void addToolboxFolder(ArrayList<ShortcutInfo> tools) {
        CellLayout layout = (CellLayout) mWorkspace.getPageAt(mWorkspace.getCurrentPage());
        int[] cell = new int[2];
        if (layout == null || !layout.getVacantCell(cell)) {
            showOutOfSpaceMessage(false);
            return;
        }
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = getString(R.string.toolbox_title);
        folderInfo.isToolboxfolder = true;
        long screenId = mWorkspace.getIdForScreen(layout);
        LauncherAppState.addItemToDatabase(this, folderInfo, -100L, screenId, cell[0], cell[1]);
        mAppState.workspaceItems.add(folderInfo);
        mAppState.folders.put(folderInfo.id, folderInfo);
        FolderIcon icon = FolderIcon.fromInfo(this, folderInfo);
        mWorkspace.addInScreen(icon, -100L, screenId, cell[0], cell[1], 1, 1);
        for (ShortcutInfo tool : tools) {
            icon.addItem(tool);
        }
    }

    /**
     * Puts the launcher widget of info's kind at cell (span cells) of the page, or where the span its view takes is
     * free, and stores it: itemType 5, the kind in appWidgetId. With no room it says so and adds nothing.
     */
    public void addKKWidgetFromDrop(PendingAddKKWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(info.info.appWidgetId, 5);
        widget.spanX = span[0];
        widget.spanY = span[1];
        // the widget's view may take another span (the weather clock, 8094, spans the grid's columns): it is placed,
        // and stored, where that span fits
        widget.id = LauncherAppState.getLauncherProvider().getNextNewItemId();
        View view = getKKWidgetHost().createView(this, widget.appWidgetId, widget, widget.id);
        CellLayout page = mWorkspace.getScreenWithId(screenId);
        if (page != null && !page.isAreaVacant(cell[0], cell[1], widget.spanX, widget.spanY)
                && !page.findCellForSpan(widget.spanX, widget.spanY, cell)) {
            showOutOfSpaceMessage(false);
            return;
        }
        LauncherAppState.addItemToDatabase(this, widget, container, screenId, cell[0], cell[1]);
        mAppState.workspaceItems.add(widget);
        if (view != null) {
            view.setTag(widget);
            mWorkspace.addInScreen(view, container, screenId, cell[0], cell[1], widget.spanX, widget.spanY);
        }
    }

    /** The desktop's edit mode, where pages and items are added and edited. */
    public void overviewModeWithAddEdit() {
        enterEditMode();
    }

    public LauncherModel getModel() {
        return mModel;
    }

    /** The host of the system widgets placed on the desktop (host id 1024, as the favorites database uses). */
    private android.appwidget.AppWidgetHost mAppWidgetHost;

    public android.appwidget.AppWidgetHost getAppWidgetHost() {
        if (mAppWidgetHost == null) {
            mAppWidgetHost = new android.appwidget.AppWidgetHost(this, 1024);
            mAppWidgetHost.startListening();
        }
        return mAppWidgetHost;
    }

    /** The drawer lists the apps again, with their current icons and titles. */
    public void refreshAllAppsView() {
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.setApps(mAppState.getAllApps());
        }
    }

    /** Runs r on the UI thread once a removal from the model is done. */
    static void runAfterRemoval(Launcher launcher, Runnable r) {
        launcher.runOnUiThread(r);
    }

    /** Set once the first-run terms are accepted (LauncherLoadingTermsView's listener). */
    public boolean termsHandled;

    /** The store themes and wallpapers suggested in the toolbox (SuggestionLoader mode 0 fills them). */
    public ArrayList<model.ThemeItem> suggestThemeDataBeans = new ArrayList<>();
    public ArrayList<model.WallpaperData> suggestWallpaperBeans = new ArrayList<>();

    /** The blurred wallpaper behind the blur widgets and the notification rows (one per process). */
    public app.blur.BlurWallpaperTask mBlurWallpaperProvider;

    /** The host of the launcher's own widget kinds (LauncherKKWidgetHost.createView), made once, on this launcher. */
    public LauncherKKWidgetHost getKKWidgetHost() {
        if (mKKWidgetHost == null) {
            mKKWidgetHost = new LauncherKKWidgetHost();
            mKKWidgetHost.mLauncher = this;
        }
        return mKKWidgetHost;
    }

    private LauncherKKWidgetHost mKKWidgetHost;

    /** Lists the common apps (LauncherModel.sCommonAppsCN) off the main thread. */
    public void bindIOSCommonApps() {
        app.executor.BackgroundExecutor.execute(new SuggestionLoader(this, 1));
    }

    /**
     * Set by the customization picker's provider (colour, themed icons, grid) when the desktop must be built again:
     * the Launcher recreates itself on its next resume.
     */
    public static boolean mNeedRestart;
    /** The launcher's receiver (Launcher$4 kind 0, the actions below) and the one for the system dialogs (kind 1). */
    private Launcher$4 mLauncherReceiver;
    private Launcher$4 mCloseSystemDialogsReceiver;

    /** Registers the launcher's receivers (onCreate); the actions are the ones Launcher$4 kind 0 handles. */
    private void registerLauncherReceivers() {
        android.content.IntentFilter filter = new android.content.IntentFilter();
        String[] actions = {"com.veldedor.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT",
                "com.veldedor.launcher.ACTION_HIDE_APPS_CHANGE", "android.intent.action.WALLPAPER_CHANGED",
                "com.veldedor.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT", "com.veldedor.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT",
                "com.veldedor.launcher.ACTION_APPLY_THEME", "com.veldedor.launcher.ACTION_UNLOCK_GUEST_MODE",
                "com.veldedor.launcher.ACTION_UNREAD_UPDATE_APP", "com.veldedor.launcher.ACTION_GROUPS_CHANGE",
                "com.veldedor.launcher.ACTION_ALL_APPS", "_editinfo_action",
                "com.veldedor.launcher.action_register_notification_listener",
                "com.veldedor.launcher.wallpaper_save_w_h_ACTION", getPackageName() + ".ACTION_SEND_TO_DESKTOP",
                getPackageName() + ".ACTION_PISITIONING", "com.veldedor.launcher.refreshwallpaper1",
                "com.veldedor.launcher.themerefresh", "com.veldedor.launcher.refreshwallpaper2",
                "com.veldedor.launcher.remove_control_center_panel", "com.veldedor.launcher.open_control_center",
                "com.veldedor.launcher.open_control_center_service", "com.veldedor.launcher.open_control_center_setting",
                "com.veldedor.launcher.show_set_default_dialog_ios", "com.veldedor.launcher.customSort",
                "com.veldedor.launcher.control_center_change_dark_mode", "action_update_color_wallpaper"};
        for (String action : actions) {
            filter.addAction(action);
        }
        mLauncherReceiver = new Launcher$4(this, 0);
        androidx.core.content.ContextCompat.registerReceiver(this, mLauncherReceiver, filter,
                androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        mCloseSystemDialogsReceiver = new Launcher$4(this, 1);
        androidx.core.content.ContextCompat.registerReceiver(this, mCloseSystemDialogsReceiver,
                new android.content.IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
                androidx.core.content.ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public void onDestroy() {
        // The binds that waited run before the launcher is made again (a restart on resume, Launcher$4's refresh while
        // away, the screen turned or resized while away): what they store (a folder left one app turns back into it) is
        // what the new launcher loads.
        mPaused = false;
        runBindsThatWaited();
        if (mLauncherReceiver != null) {
            unregisterReceiver(mLauncherReceiver);
            unregisterReceiver(mCloseSystemDialogsReceiver);
        }
        android.preference.PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(mDesktopSettingsListener);
        if (mAppWidgetHost != null) {
            mAppWidgetHost.stopListening();
        }
        super.onDestroy();
    }

    /**
     * The wallpaper changed: with the automatic colour mode on (and night mode off), the labels, the page
     * indicator and the weather icon take the colour that reads on the new wallpaper (light or dark).
     */
    public void autoColorModeByWallpaperChange() {
        final Context context = getApplicationContext();
        if (!com.veldedor.launcher.setting.data.SettingData.getColorModeAuto(context)
                || com.veldedor.launcher.setting.data.SettingData.getNightModeEnable(context)) {
            return;
        }
        app.executor.BackgroundExecutor.execute(() -> {
            androidx.palette.graphics.Palette palette;
            try {
                // as PagedView$1 kind 5: the system's colours of the wallpaper first (they need no storage access,
                // which the picture does), else the picture
                android.app.WallpaperColors colors = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1
                        ? com.badlogic.gdx.backends.android.WallpaperColorsCompat.getSystemColors(
                                android.app.WallpaperManager.getInstance(context)) : null;
                if (colors != null) {
                    palette = new androidx.palette.graphics.Palette.Builder(java.util.Collections.singletonList(
                            new androidx.palette.graphics.Palette.Swatch(colors.getPrimaryColor().toArgb(), 5))).generate();
                } else {
                    android.graphics.Bitmap wallpaper = com.welrovan.theme.store.util.WallpaperUtils.getCurrentWallpaper(context);
                    if (wallpaper == null) {
                        return;
                    }
                    palette = androidx.palette.graphics.Palette.from(wallpaper).clearFilters().generate();
                }
            } catch (RuntimeException e) {
                return;
            }
            // as PagedView$1 kind 5: only a change between light and dark rewrites the colours
            String isLight = com.veldedor.launcher.util.AutoChangeColorUtil.isSuperLight(palette) ? "true" : "false";
            if (isLight.equals(com.veldedor.launcher.setting.data.SettingData.getWallpaperIsLight(context))) {
                return;
            }
            int color = context.getResources().getColor(isLight.equals("true") ? R.color.wallpaper_light_label
                    : R.color.wallpaper_dark_label);
            com.veldedor.launcher.setting.data.SettingData.setWeatherIcon(context, isLight.equals("true"));
            com.veldedor.launcher.setting.data.SettingData.setPageIndicatorColor(context, color);
            com.veldedor.launcher.setting.data.SettingData.setDesktopIconLabelColor(context, color);
            com.veldedor.launcher.setting.data.SettingData.setDrawerBgColorStyle(context, "Dark");
            com.veldedor.launcher.setting.data.SettingData.setWallpaperIsLight(context, isLight);
        });
    }

    /** The host of the widgets that cover the gesture screen, with their ids (KEY_GESTURE_WIDGET_CN_ID). */
    private android.appwidget.AppWidgetHost mGestureWidgetHost;
    private final ArrayList<Integer> mGestureWidgetIds = new ArrayList<>();

    public android.appwidget.AppWidgetHost getGestureWidgetHost() {
        if (mGestureWidgetHost == null) {
            mGestureWidgetHost = new android.appwidget.AppWidgetHost(this, 1025);
        }
        return mGestureWidgetHost;
    }

    static ArrayList<Integer> getGestureWidgetIds(Launcher launcher) {
        return launcher.mGestureWidgetIds;
    }

    /** The cell a widget is dropped at, and whether a custom widget was added (ACTION_ADD_CUSTOM_WIDGET_EVENT). */
    private int[] mPendingDropCell;
    private boolean mCustomWidgetAdded;

    /** A widget drop begins: none is added yet. */
    static void prepareWidgetDrop(Launcher launcher) {
        launcher.mCustomWidgetAdded = false;
        launcher.mPendingDropCell = null;
    }

    static void setPendingDropCell(Launcher launcher, int[] cell) {
        launcher.mPendingDropCell = cell;
    }

    static boolean isCustomWidgetAdded(Launcher launcher) {
        return launcher.mCustomWidgetAdded;
    }

    /**
     * Binds a new id of the launcher's widget host to the provider and, when the system allows it, puts the
     * widget at cell (span cells) of the page and stores it.
     */
    public void addAppWidgetFromDrop(com.veldedor.launcher.widget.PendingAddWidgetInfo info, long container, long screenId,
                                     int[] cell, int[] span) {
        int appWidgetId = getAppWidgetHost().allocateAppWidgetId();
        if (!android.appwidget.AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.componentName)) {
            getAppWidgetHost().deleteAppWidgetId(appWidgetId);
            return;
        }
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(appWidgetId, 4);
        widget.spanX = span[0];
        widget.spanY = span[1];
        LauncherAppState.addItemToDatabase(this, widget, container, screenId, cell[0], cell[1]);
        info.widgetInfo = widget;
        android.view.View view = getAppWidgetHost().createView(this, appWidgetId, info.info);
        view.setTag(widget);
        mWorkspace.addInScreen(view, container, screenId, cell[0], cell[1], span[0], span[1]);
        mCustomWidgetAdded = true;
    }

    /**
     * Sets a theme's wallpaper: a built-in wallpaper adapter (com.veldedor.launcher.wallpaper_adapterN) its own
     * theme_adapater_wallpaper_N, another theme package its theme_wallpaper drawable.
     */
    static void applyThemeWallpaper(Launcher launcher, Context context, String themePackage) {
        try {
            android.content.res.Resources resources;
            String name;
            String pkg;
            if (themePackage.startsWith("com.veldedor.launcher.wallpaper_adapter")) {
                resources = context.getResources();
                name = "theme_adapater_wallpaper_" + themePackage.substring("com.veldedor.launcher.wallpaper_adapter".length());
                pkg = context.getPackageName();
            } else {
                resources = context.createPackageContext(themePackage, Context.CONTEXT_IGNORE_SECURITY).getResources();
                name = "theme_wallpaper";
                pkg = themePackage;
            }
            int id = resources.getIdentifier(name, "drawable", pkg);
            if (id > 0) {
                com.veldedor.launcher.util.UIUtil.setWallpaperByResId(context, resources, id);
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // the theme is no longer installed: the wallpaper stays
        }
    }

    /** A wallpaper adapter theme was applied: its drawables are looked up again (LauncherModel.wallAdapterResourceName). */
    static void applyWallpaperAdapter(Launcher launcher, Context context, String themePackage) {
        LauncherModel.wallAdapterResourceName.clear();
    }

    /** Whether the app is locked: a hidden app while the hidden apps are locked (pref_common_lock_hidden_app). */
    static boolean isAppLock(Launcher launcher, ComponentName component) {
        if (component == null || !com.veldedor.launcher.setting.data.SettingData.getCommonLockHiddenApp(launcher)) {
            return false;
        }
        for (com.veldedor.launcher.hideapps.App app : com.veldedor.launcher.setting.data.SettingData.getHideApps(launcher)) {
            if (android.text.TextUtils.equals(app.getPackageName(), component.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** An app's unread count changed: the notification listener sends the counts again. */
    static void updateUnreadForApp(Launcher launcher, String component) {
        com.veldedor.launcher.notificationbadge.ShowBadgeListenerService.registerCallbackAgain();
    }

    /** Hands this launcher to the notification listener, which then sends it the unread counts. */
    static void registerNotificationListener(Launcher launcher) {
        com.veldedor.launcher.notificationbadge.ShowBadgeListenerService.sLauncher = new java.lang.ref.WeakReference<>(launcher);
        com.veldedor.launcher.notificationbadge.ShowBadgeListenerService.registerCallbackAgain();
    }

    /** The drawer's frame, or null before the drawer was first shown. */
    static AppsCustomizeTabHost getAppsContainer(Launcher launcher) {
        return launcher.mAppsCustomizeTabHost;
    }

    /** Set when the drawer's groups changed, so its page indicator starts again from the first page. */
    public static boolean isAllResetIndicator;

    /** Shows where an app is: the desktop page with its icon, else the drawer. */
    public void positioningApp(boolean ios, com.midelor.compat.ComponentKey key) {
        final View[] found = new View[1];
        mWorkspace.mapOverItems(false, (info, view, parent) -> {
            if (info instanceof ShortcutInfo && info.intent != null && key.componentName.equals(info.intent.getComponent())
                    && parent instanceof CellLayout && mWorkspace.indexOfChild(parent) >= 0) {
                found[0] = parent;
                return true;
            }
            return false;
        });
        if (found[0] != null) {
            mWorkspace.snapToPage(mWorkspace.indexOfChild(found[0]));
        } else {
            showAllApps(true, true);
        }
    }

    /** The layout that the control centre panel and the blur over the desktop are laid in. */
    static android.view.ViewGroup getRootLayout(Launcher launcher) {
        return launcher.mDragLayer;
    }

    static android.view.ViewGroup accessBlurLayout(Launcher launcher) {
        return launcher.mDragLayer;
    }

    /** The blurred wallpaper laid over the desktop while the control centre is open, or null. */
    private com.veldedor.launcher.blur.LauncherRootBlurView mBlurView;

    /** Lays the blurred wallpaper over the desktop (under the panel that comes next), fading in. */
    public void addBlurWorkspace(int kind) {
        mBlurView = new com.veldedor.launcher.blur.LauncherRootBlurView(this);
        android.graphics.Bitmap blur = com.welrovan.theme.store.util.WallpaperUtils.getScreenBitmapBlur(this, 0, -1);
        if (blur != null) {
            mBlurView.setBackgroundDrawable(new BitmapDrawable(getResources(), blur));
        } else {
            mBlurView.setBackgroundColor(getResources().getColor(R.color.gesture_guide_scrim));
        }
        mBlurView.mDragViewWeak = new java.lang.ref.WeakReference<>(mWorkspace);
        mBlurView.setAlpha(0f);
        accessBlurLayout(this).addView(mBlurView, new android.widget.FrameLayout.LayoutParams(-1, -1));
        mBlurView.animate().alpha(1f).setDuration(DRAWER_TRANSITION_DURATION).start();
    }

    /** Fades the blur out; Launcher$129 takes it off at the end. */
    public void removeBlurWorkspace() {
        if (mBlurView == null) {
            return;
        }
        android.animation.ObjectAnimator fade = android.animation.ObjectAnimator.ofFloat(mBlurView, View.ALPHA, 0f);
        fade.setDuration(DRAWER_TRANSITION_DURATION);
        fade.addListener(new Launcher$129(this, mBlurView));
        mBlurView = null;
        fade.start();
    }

    /** Asked once: the home key check skips the default launcher test afterwards. */
    private boolean mSkipDefaultCheck;

    static boolean shouldSkipDefaultCheck(Launcher launcher) {
        return launcher.mSkipDefaultCheck;
    }

    /** Asks to make this launcher the default home app; OK opens the system's home app choice. */
    public void showDefaultLauncherDialog(Launcher launcher) {
        mSkipDefaultCheck = true;
        com.veldedor.launcher.dialog.MaterialDialog dialog = new com.veldedor.launcher.dialog.MaterialDialog(launcher);
        dialog.setTitle(R.string.set_default_launcher);
        dialog.setMessage(R.string.default_launcher_hint);
        dialog.setPositiveButton(android.R.string.ok, v -> {
            dialog.dismiss();
            try {
                launcher.startActivity(new Intent(android.provider.Settings.ACTION_HOME_SETTINGS));
            } catch (ActivityNotFoundException e) {
                launcher.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
            }
        });
        dialog.show();
    }

    /** The system dialogs close (home key, recents): an open folder closes too. */
    public void closeSystemDialogs() {
        getWindow().closeAllPanels();
        closeFolder();
    }

    /** Hides the status bar over the launcher. */
    public void hideNotificationBar() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Puts the apps into the folder (at its end) and stores them there; with animate the folder opens to show them. */
    public void addAppsToFolder(FolderInfo info, java.util.List apps, boolean animate) {
        if (info == null || apps == null) {
            return;
        }
        for (Object app : apps) {
            ShortcutInfo item = app instanceof ShortcutInfo ? (ShortcutInfo) app
                    : new ShortcutInfo(app instanceof AppInfo ? ((AppInfo) app).componentName : (ComponentName) app, getIconCache(this));
            info.add(item);
        }
    }


    /** The desktop lock dialog is showing, so a second one doesn't open (UIUtil.showDesktopLockDialog). */
    public boolean isAlreadyOpenLockDialog;

    /** Request code of the folder's app picker (Folder$2 / Folder$5 "add apps"). */
    static final int REQUEST_ADD_APPS_TO_FOLDER = 1201;
    /** The folder whose app picker is open; kept by id when the launcher is made again meanwhile (a turn). */
    private FolderInfo mAddAppsFolder;
    private static final String STATE_ADD_APPS_FOLDER = "launcher.add_apps_folder";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // a name typed in the open folder is kept: the launcher made again (turned) doesn't open the folder again
        if (mOpenFolder != null && mOpenFolder.mIsEditingName) {
            mOpenFolder.doneEditingFolderName();
        }
        if (mAddAppsFolder != null) {
            outState.putLong(STATE_ADD_APPS_FOLDER, mAddAppsFolder.id);
        }
    }

    /** Opens the app picker with the folder's apps ticked and the hidden apps left out; the apps picked besides join the folder. */
    public void requestAddAppsToFolder(FolderInfo info) {
        mAddAppsFolder = info;
        ArrayList<android.os.Parcelable> selected = new ArrayList<>();
        for (ShortcutInfo item : info.contents) {
            if (item.intent != null && item.intent.getComponent() != null) {
                selected.add(item.intent.getComponent());
            }
        }
        // an untitled folder (a drawer folder the drawer settings made) goes by the default name, as its header's hint:
        // the picker shows its title, and the count of its ticks in it, only when it is given one
        CharSequence title = android.text.TextUtils.isEmpty(info.title) ? getString(R.string.folder_name) : info.title;
        com.welrovan.select.activities.SelectAppsActivity.start(this, String.valueOf(title), selected,
                ABCChoseAppsActivity.hiddenPackages(this),
                REQUEST_ADD_APPS_TO_FOLDER, false);
    }

    /** The picker's answer lists package names: each app of those packages not yet in the folder joins it. */
    private void onAddAppsToFolderResult(int requestCode, int resultCode, Intent data) {
        FolderInfo info = mAddAppsFolder;
        if (requestCode != REQUEST_ADD_APPS_TO_FOLDER || resultCode != RESULT_OK || data == null || info == null) {
            return;
        }
        mAddAppsFolder = null;
        ArrayList<?> packages = (ArrayList<?>) data.getSerializableExtra("extra_selected");
        if (packages == null) {
            return;
        }
        java.util.HashSet<ComponentName> inFolder = new java.util.HashSet<>();
        for (ShortcutInfo item : info.contents) {
            if (item.intent != null) {
                inFolder.add(item.intent.getComponent());
            }
        }
        ArrayList<ComponentName> added = new ArrayList<>();
        for (AppInfo app : mAppState.getAllApps()) {
            if (packages.contains(app.componentName.getPackageName()) && !inFolder.contains(app.componentName)) {
                ShortcutInfo item = new ShortcutInfo(app);
                // at the folder's next cell (as FolderIcon.addItem), the order its grid is read in at the next start:
                // a drawer folder whose icon the drawer hasn't made since the launcher was made has no Folder to store it
                int n = info.contents.size();
                int cols = Math.max(1, mDeviceProfile.folderNumColumns);
                LauncherAppState.addItemToDatabase(this, item, info.id, 0, n % cols, n / cols);
                AppsCustomizePagedView.storeEditedCopy(this, item);
                info.add(item);
                added.add(app.componentName);
            }
        }
        // a drawer folder's new apps leave the drawer's pages, as for a drawer folder made by the drawer settings (Launcher$4)
        if (info.container == -200 && mAppsCustomizeContent != null) {
            mAppsCustomizeContent.refreshAfterChangeFolderItem(added, new ArrayList());
        }
    }

    /** Starts the voice search (the dock's mic). */
    public void startVoice() {
        try {
            startActivity(new Intent("android.speech.action.WEB_SEARCH").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (android.content.ActivityNotFoundException e) {
            // no voice search app: the tap does nothing
        }
    }


    /**
     * On the very first start the welcome and terms page lies over the desktop, which comes back
     * when they are accepted (Folder$1, DragView$5 case 7); accepting clears the first-run flag, so
     * later starts go straight to the desktop.
     */
    private void showTermsOnFirstRun() {
        if (!com.veldedor.launcher.setting.data.SettingData.getIsFirstRunWelcome(this)) {
            return;
        }
        LauncherLoadingTermsView terms = (LauncherLoadingTermsView) getLayoutInflater()
                .inflate(R.layout.launcher_loading_terms_view, null);
        terms.setNextView(mDragLayer, new LauncherLoadingTermsView.TermsListener(this));
        // the desktop is the page shown once the terms are accepted (DragView$5 case 7); until then it takes no touches
        mDragLayer.setVisibility(View.INVISIBLE);
        addContentView(terms, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Runs a desktop gesture's action, its index in guesture_action_array as the gestures screen stores it; in edit
     * mode or while a drag runs, none. The lock screen (3), recent apps (6) and the status bar (8) do nothing here:
     * the launcher has no device admin or accessibility service to do them.
     */
    void runGestureAction(String action) {
        if (mEditMode || mDragController.isDragging()) {
            return;
        }
        switch (action) {
            case "1":
            case "2":
                // the notification or quick settings panel, through the status bar service's hidden calls
                Object statusBar = getSystemService("statusbar");
                try {
                    statusBar.getClass().getMethod("1".equals(action) ? "expandNotificationsPanel" : "expandSettingsPanel")
                            .invoke(statusBar);
                } catch (ReflectiveOperationException e) {
                    android.util.Log.w("Launcher", "can't expand the status bar", e);
                }
                break;
            case "4":
                showAllApps(true, true);
                break;
            case "5":
                enterEditMode();
                break;
            case "7":
                LauncherSetting.startLauncherSetting(this);
                break;
            case "9":
                showMenu();
                break;
            case "10":
                sendBroadcast(new Intent("com.veldedor.launcher.open_control_center").setPackage(getPackageName()));
                break;
            case "11":
                startSearch(null, false, null, true);
                break;
            case "12":
                mWorkspace.snapToPage(mWorkspace.getWorkspaceMDefaultPage(false));
                break;
            case "13":
                openHiddenApps();
                break;
            default:
                break;
        }
    }

    /**
     * The hidden apps, behind the pattern when they are locked, as the settings open them (LauncherSetting$5 case 9):
     * the gesture action "13" (TwoFingersUpListener), which runGestureAction runs.
     */
    void openHiddenApps() {
        if (com.veldedor.launcher.setting.data.SettingData.getCommonLockHiddenApp(this)
                && !android.text.TextUtils.isEmpty(com.veldedor.launcher.setting.data.SettingData.getCommonChangeUnlockPattern(this))) {
            com.veldedor.launcher.locker.UnlockPatternActivity.startUnlockActivity(this, null, null, 1101);
        } else {
            com.veldedor.launcher.hide.HideAppsShowActivity.startActivity(this, 1001);
        }
    }
}
