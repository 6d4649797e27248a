package com.veldedor.launcher;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The desktop: one CellLayout page per screen id, in screen order. Icons dragged over it, or over
 * the hotseat below it, drop into the cell under the finger; holding a drag at either edge turns the page, and while a drag runs an
 * extra empty page waits at the end for items that need a new screen. A widget dragged from the widget list is added
 * at the drop cell of a page (Workspace$19).
 */
public class Workspace extends PagedView implements DropTarget, DragSource, DragController.DragListener, WorkspaceLayoutManager {
    static final long EXTRA_EMPTY_SCREEN_ID = -201;

    Launcher mLauncher;
    private final ArrayList<Long> mScreenOrder = new ArrayList<>();
    private final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<>();
    final int[] mTargetCell = new int[2];
    private final Rect mTmpRect = new Rect();
    private boolean mInEdgeZone;
    /** Per page, the background alpha when the last edit-mode change began, and where it goes. */
    private float[] mCurrentBackgroundAlphas = new float[0];
    private float[] mNewBackgroundAlphas = new float[0];
    private static final int BACKGROUND_FADE_DURATION = 250;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        // a pinch takes two fingers: one finger's double tap and slide (the detector's quick scale) is none
        mScaleGestureDetector.setQuickScaleEnabled(false);
    }

    public void setup(Launcher launcher) {
        mLauncher = launcher;
        mWallpaperOffset = new Workspace$WallpaperOffsetInterpolator(this);
    }

    /** The widget set-up screens' answers (frame, free style, clock, search bar): Workspace$20 adds the pending widget. */
    private final Workspace$20 mWidgetSetupReceiver = new Workspace$20(this, 0);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        android.content.IntentFilter filter = new android.content.IntentFilter("com.veldedor..rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO");
        filter.addAction("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
        filter.addAction("action_clock_view_update");
        filter.addAction("action_create_search_widget_view");
        androidx.core.content.ContextCompat.registerReceiver(getContext(), mWidgetSetupReceiver, filter,
                androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(mWidgetSetupReceiver);
        super.onDetachedFromWindow();
    }

    public CellLayout insertNewWorkspaceScreen(long screenId) {
        return insertNewWorkspaceScreen(screenId, getChildCount());
    }

    public CellLayout insertNewWorkspaceScreen(long screenId, int insertIndex) {
        CellLayout page = new CellLayout(getContext());
        DeviceProfile grid = mLauncher.getDeviceProfile();
        page.setPadding(grid.desktopPaddingX, grid.desktopPaddingY, grid.desktopPaddingX, grid.desktopPaddingY);
        page.setOnLongClickListener(mLauncher);
        if (mLauncher.isEditMode()) {
            ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f).setDuration(BACKGROUND_FADE_DURATION);
            fadeIn.addUpdateListener(new Workspace$11(page, 0f, 1f));
            fadeIn.start();
        }
        mWorkspaceScreens.put(screenId, page);
        mScreenOrder.add(insertIndex, screenId);
        addPage(page, insertIndex);
        return page;
    }

    public CellLayout getScreenWithId(long screenId) {
        return mWorkspaceScreens.get(screenId);
    }

    public long getIdForScreen(CellLayout layout) {
        for (long id : mScreenOrder) {
            if (mWorkspaceScreens.get(id) == layout) {
                return id;
            }
        }
        return -1;
    }

    public long getScreenIdForPageIndex(int index) {
        return index >= 0 && index < mScreenOrder.size() ? mScreenOrder.get(index) : -1;
    }

    public int getPageIndexForScreenId(long screenId) {
        return mScreenOrder.indexOf(screenId);
    }

    public ArrayList<Long> getScreenOrder() {
        return mScreenOrder;
    }

    /** Places an item view in its container: the hotseat for -101, else the page of screenId. */
    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout = container == -101 ? mLauncher.getHotseat().getLayout() : getScreenWithId(screenId);
        if (layout == null) {
            return;
        }
        // A widget that answers its own taps (the flip widget's next page, the clock's alarm app) keeps its listener.
        if (!child.hasOnClickListeners()) {
            child.setOnClickListener(mLauncher);
        }
        child.setOnLongClickListener(mLauncher);
        layout.addViewToCellLayout(child, -1, View.NO_ID, new CellLayout.LayoutParams(x, y, spanX, spanY), true);
    }

    public void startDrag(View child) {
        mLauncher.getDragController().startDrag(child, this, child.getTag());
    }

    /** Fades every page's background (its cell outlines) in for edit mode, or out after it. */
    public void setEditMode(boolean editMode) {
        int count = getPageCount();
        mCurrentBackgroundAlphas = new float[count];
        mNewBackgroundAlphas = new float[count];
        AnimatorSet anim = new AnimatorSet();
        for (int i = 0; i < count; i++) {
            CellLayout cl = (CellLayout) getPageAt(i);
            mCurrentBackgroundAlphas[i] = cl.getBackgroundAlpha();
            mNewBackgroundAlphas[i] = editMode ? 1f : 0f;
            ValueAnimator bgAnim = ValueAnimator.ofFloat(0f, 1f);
            bgAnim.addUpdateListener(editMode ? new Workspace$14(this, i, cl) : new Workspace$15(this, i, cl));
            anim.play(bgAnim);
        }
        // out to edit mode on the zoom-out curve, back in on its mirror
        anim.setInterpolator(editMode ? new Workspace$ZoomOutInterpolator() : new Workspace$ZoomInInterpolator());
        anim.setDuration(BACKGROUND_FADE_DURATION).start();
    }

    static float[] getCurrentBackgroundAlphas(Workspace workspace) {
        return workspace.mCurrentBackgroundAlphas;
    }

    static float[] getNewBackgroundAlphas(Workspace workspace) {
        return workspace.mNewBackgroundAlphas;
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
        mIsDragOccuring = true;
        // the drag starts over the item: a page turns only when the drag comes to an edge, not where it starts
        mInEdgeZone = true;
        addExtraEmptyScreenOnDrag();
    }

    /** While a drag goes on, an empty page waits after the last one unless that page is empty already. */
    public void addExtraEmptyScreenOnDrag() {
        long lastId = getScreenIdForPageIndex(getPageCount() - 1);
        CellLayout last = getScreenWithId(lastId);
        if (!hasExtraEmptyScreen() && last != null && last.getChildCount() > 0) {
            insertNewWorkspaceScreen(EXTRA_EMPTY_SCREEN_ID);
        }
    }

    /** True while a page waits at the end under one of the extra empty screen ids. */
    public boolean hasExtraEmptyScreen() {
        for (long id : mScreenOrder) {
            if (EXTRA_EMPTY_SCREEN_IDS.contains(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDragEnd() {
        mIsDragOccuring = false;
        CellLayout extra = mWorkspaceScreens.remove(EXTRA_EMPTY_SCREEN_ID);
        if (extra != null) {
            mScreenOrder.remove(EXTRA_EMPTY_SCREEN_ID);
            removeView(extra);
            if (mCurrentPage >= getPageCount()) {
                setCurrentPage(getPageCount() - 1);
            }
        }
    }

    /** Gives the extra page a real screen id and saves the new screen order. */
    private long commitExtraEmptyScreen() {
        CellLayout page = mWorkspaceScreens.remove(EXTRA_EMPTY_SCREEN_ID);
        long screenId = LauncherAppState.getLauncherProvider().generateNewScreenId();
        mWorkspaceScreens.put(screenId, page);
        mScreenOrder.set(mScreenOrder.indexOf(EXTRA_EMPTY_SCREEN_ID), screenId);
        LauncherAppState app = LauncherAppState.getInstance(getContext());
        app.workspaceScreens.clear();
        app.workspaceScreens.addAll(mScreenOrder);
        LauncherAppState.updateWorkspaceScreenOrder(getContext(), mScreenOrder);
        return screenId;
    }

    /**
     * The layout under the drag, the hotseat's or else the current page's, with the cell under
     * the drag (a placed widget's first cell) in mTargetCell.
     */
    private CellLayout findTargetCell(DropTarget$DragObject d) {
        CellLayout hotseat = mLauncher.getHotseat().getLayout();
        mLauncher.getDragLayer().getViewRectRelativeToSelf(hotseat, mTmpRect);
        CellLayout layout = hotseat;
        if (!mTmpRect.contains(d.x, d.y)) {
            layout = (CellLayout) getPageAt(mCurrentPage);
            mLauncher.getDragLayer().getViewRectRelativeToSelf(this, mTmpRect);
        }
        int x = d.x;
        int y = d.y;
        if (d.dragInfo instanceof LauncherAppWidgetInfo) {
            // a placed widget's image is centred on the finger: its first cell is the one under that cell's centre
            ItemInfo widget = (ItemInfo) d.dragInfo;
            x -= d.originalView.getWidth() * (widget.spanX - 1) / (2 * widget.spanX);
            y -= d.originalView.getHeight() * (widget.spanY - 1) / (2 * widget.spanY);
        }
        layout.pointToCellExact(x - mTmpRect.left, y - mTmpRect.top, mTargetCell);
        return layout;
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public boolean acceptDrop(DropTarget$DragObject d) {
        CellLayout page = findTargetCell(d);
        if (!mTmpRect.contains(d.x, d.y)) {
            // let go outside the pages and the dock (over the edit bar): no cell takes it, it goes back
            return false;
        }
        if (d.dragInfo instanceof PendingAddItemInfo) {
            // a widget from the widget list goes on a page, not into the dock
            return page != mLauncher.getHotseat().getLayout();
        }
        if (d.dragInfo instanceof LauncherAppWidgetInfo) {
            // a placed widget moves only on the pages, where its whole span is free (its own cells aside)
            if (page == mLauncher.getHotseat().getLayout()) {
                return false;
            }
            ItemInfo widget = (ItemInfo) d.dragInfo;
            boolean own = d.originalView.getParent() == page;
            if (own) {
                page.markCellsForView(d.originalView, false);
            }
            boolean free = page.isAreaVacant(mTargetCell[0], mTargetCell[1], widget.spanX, widget.spanY);
            if (own) {
                page.markCellsForView(d.originalView, true);
            }
            return free;
        }
        View occupant = page.getChildAt(mTargetCell[0], mTargetCell[1]);
        return occupant == null || occupant == d.originalView || acceptsFolderDrop(d, occupant);
    }

    @Override
    public void onDrop(DropTarget$DragObject d) {
        CellLayout target = findTargetCell(d);
        if (d.dragInfo instanceof PendingAddItemInfo) {
            // a widget from the widget list: Workspace$19 adds it at the drop cell of this page
            long screenId = getIdForScreen(target);
            if (screenId == EXTRA_EMPTY_SCREEN_ID) {
                screenId = commitExtraEmptyScreen();
            }
            PendingAddItemInfo pending = (PendingAddItemInfo) d.dragInfo;
            new Workspace$19(this, pending, pending, -100L, screenId).run();
            return;
        }
        if (dropOnFolderOrIcon(d, target)) {
            return;
        }
        View v = d.originalView;
        ItemInfo info = (ItemInfo) d.dragInfo;
        boolean toHotseat = target == mLauncher.getHotseat().getLayout();
        // A hotseat item's screen is its place in the dock.
        long screenId = toHotseat ? mTargetCell[0] : getIdForScreen(target);
        if (screenId == EXTRA_EMPTY_SCREEN_ID) {
            screenId = commitExtraEmptyScreen();
        }
        CellLayout parent = (CellLayout) v.getParent();
        if (parent == target) {
            target.moveChildToCell(v, mTargetCell[0], mTargetCell[1]);
        } else {
            parent.removeView(v);
            target.addViewToCellLayout(v, -1, View.NO_ID,
                    new CellLayout.LayoutParams(mTargetCell[0], mTargetCell[1], info.spanX, info.spanY), true);
        }
        LauncherAppState.moveItemInDatabase(getContext(), info, toHotseat ? -101L : -100L, screenId,
                mTargetCell[0], mTargetCell[1]);
    }

    @Override
    public void onDragEnter(DropTarget$DragObject d) {
    }

    /** A drag held at the left or right edge turns the page once per visit to that edge. */
    @Override
    public void onDragOver(DropTarget$DragObject d) {
        mLauncher.getDragLayer().getViewRectRelativeToSelf(this, mTmpRect);
        int edge = mTmpRect.width() / 10;
        if (d.y < mTmpRect.top || d.y >= mTmpRect.bottom) {
            // over the edit bar or the dock, not at the pages' edge
            mInEdgeZone = false;
        } else if (d.x < mTmpRect.left + edge) {
            if (!mInEdgeZone) {
                mInEdgeZone = true;
                snapToPage(mCurrentPage - 1);
            }
        } else if (d.x > mTmpRect.right - edge) {
            if (!mInEdgeZone) {
                mInEdgeZone = true;
                snapToPage(mCurrentPage + 1);
            }
        } else {
            mInEdgeZone = false;
        }
    }

    @Override
    public void onDragExit(DropTarget$DragObject d) {
        mInEdgeZone = false;
    }

    @Override
    public void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success) {
    }

    /** The launcher widget whose set-up screen (frame, free style, clock) or search broadcast is open, or null. */
    PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;

    /**
     * Whether the page shown has room for a spanX by spanY widget at the drop cell (mTargetCell), else at its
     * first free place, which then goes in mTargetCell; when it has none the user is told so.
     */
    static boolean hasSpaceForWidget(Workspace workspace, int spanX, int spanY, int minSpanX, int minSpanY) {
        return workspace.findSpaceOnCurrentPage(workspace.mTargetCell, spanX, spanY);
    }

    private boolean findSpaceOnCurrentPage(int[] cell, int spanX, int spanY) {
        CellLayout page = (CellLayout) getPageAt(mCurrentPage);
        if (page.isAreaVacant(cell[0], cell[1], spanX, spanY) || page.findCellForSpan(spanX, spanY, cell)) {
            return true;
        }
        mLauncher.showOutOfSpaceMessage(false);
        return false;
    }

    /**
     * Adds the launcher widget info (its kind in widgetInfo.appWidgetId) to the page shown, at targetCell when its
     * span fits there, else (or with no cell) at the page's first free place; false when the page has no room.
     */
    static boolean addPendingKKWidget(Workspace workspace, LauncherAppWidgetInfo widgetInfo, PendingAddKKWidgetInfo info,
                                      int[] targetCell) {
        int[] cell = targetCell != null ? targetCell : new int[]{-1, -1};
        if (!workspace.findSpaceOnCurrentPage(cell, info.spanX, info.spanY)) {
            return false;
        }
        workspace.mLauncher.addKKWidgetFromDrop(info, -100L, workspace.getScreenIdForPageIndex(workspace.mCurrentPage),
                cell, new int[]{info.spanX, info.spanY});
        return true;
    }

    /** An app dropped on another app makes a folder of the two; one dropped on a folder goes into it. */
    boolean acceptsFolderDrop(DropTarget$DragObject d, View occupant) {
        return d.dragInfo instanceof ShortcutInfo && (occupant.getTag() instanceof ShortcutInfo || occupant instanceof FolderIcon);
    }

    private boolean dropOnFolderOrIcon(DropTarget$DragObject d, CellLayout target) {
        View occupant = target.getChildAt(mTargetCell[0], mTargetCell[1]);
        if (occupant == null || occupant == d.originalView || !acceptsFolderDrop(d, occupant)) {
            return false;
        }
        ShortcutInfo item = (ShortcutInfo) d.dragInfo;
        if (occupant instanceof FolderIcon && ((FolderIcon) occupant).mInfo.contents.contains(item)) {
            // dropped back on its own folder: it stays there
            return true;
        }
        ((CellLayout) d.originalView.getParent()).removeView(d.originalView);
        FolderIcon folderIcon;
        if (occupant instanceof FolderIcon) {
            folderIcon = (FolderIcon) occupant;
        } else {
            boolean toHotseat = target == mLauncher.getHotseat().getLayout();
            target.removeView(occupant);
            folderIcon = mLauncher.addFolder(target, toHotseat ? -101L : -100L,
                    toHotseat ? mTargetCell[0] : getIdForScreen(target), mTargetCell[0], mTargetCell[1]);
            mLauncher.addToFolder(folderIcon.mInfo, (ShortcutInfo) occupant.getTag());
        }
        mLauncher.addToFolder(folderIcon.mInfo, item);
        return true;
    }

    /**
     * Hands each item on the desktop pages and the dock to op, with its view and parent. With recurse a folder's
     * items are handed on (their views in the folder, parent the folder icon) in place of the folder.
     */
    public void mapOverItems(boolean recurse, Workspace$ItemOperator op) {
        mapOverItems(getWorkspaceAndHotseatCellLayouts(), recurse, op);
    }

    /** Hands each item of the layouts to op as mapOverItems does (the desktop's, or the drawer's pages). */
    static void mapOverItems(ArrayList<CellLayout> layouts, boolean recurse, Workspace$ItemOperator op) {
        for (CellLayout layout : layouts) {
            for (int j = 0; j < layout.getChildCount(); j++) {
                View child = layout.getChildAt(j);
                if (recurse && child instanceof FolderIcon) {
                    for (View item : ((FolderIcon) child).mFolder.getItemsInReadingOrder()) {
                        if (op.evaluate((ItemInfo) item.getTag(), item, child)) {
                            return;
                        }
                    }
                } else if (child.getTag() instanceof ItemInfo && op.evaluate((ItemInfo) child.getTag(), child, layout)) {
                    return;
                }
            }
        }
    }

    /** The page or dock layout that holds v, or null. */
    public CellLayout getParentCellLayoutForView(View v) {
        return v.getParent() instanceof CellLayout ? (CellLayout) v.getParent() : null;
    }

    /** The dock's page indicator fades with the desktop: here the dock itself. */
    public void setHotseatPageIndicatorAlpha(float alpha) {
        if (mLauncher.getHotseat() != null) {
            mLauncher.getHotseat().setAlpha(alpha);
        }
    }

    public void setWorkspaceYTranslationAndAlpha(float translationY, float alpha) {
        setTranslationY(translationY);
        setAlpha(alpha);
    }

    private ArrayList<CellLayout> getWorkspaceAndHotseatCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CellLayout) {
                layouts.add((CellLayout) getChildAt(i));
            }
        }
        if (mLauncher.getHotseat() != null) {
            layouts.add(mLauncher.getHotseat().getLayout());
        }
        return layouts;
    }

    /** Takes every item of these packages (apps that were uninstalled) off the pages, the dock and the folders. */
    public void removeItemsByPackageName(ArrayList<String> packageNames) {
        HashSet<String> packages = new HashSet<>(packageNames);
        HashSet<ComponentName> componentNames = new HashSet<>();
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            filterItems(childrenByItem(layout).keySet(), new Workspace$23(packages, componentNames));
        }
        removeItemsByComponentName(componentNames);
    }

    /**
     * Takes the items that start these components off the pages, the dock and the folders, and out of the
     * database; a folder left with one app turns back into that app.
     */
    public void removeItemsByComponentName(HashSet<ComponentName> componentNames) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            HashMap<ItemInfo, View> children = childrenByItem(layout);
            ArrayList<View> childrenToRemove = new ArrayList<>();
            HashMap<FolderInfo, ArrayList<ShortcutInfo>> folderAppsToRemove = new HashMap<>();
            filterItems(children.keySet(), new Workspace$24(componentNames, folderAppsToRemove, childrenToRemove, children));
            for (View child : childrenToRemove) {
                mLauncher.removeItem(child, (ItemInfo) child.getTag());
            }
            for (FolderInfo folder : folderAppsToRemove.keySet()) {
                for (ShortcutInfo item : folderAppsToRemove.get(folder)) {
                    folder.remove(item, false);
                    LauncherAppState.deleteItemFromDatabase(getContext(), item);
                }
                if (folder.contents.size() <= 1 && children.get(folder) instanceof FolderIcon) {
                    ((FolderIcon) children.get(folder)).mFolder.replaceFolderWithFinalItem();
                }
            }
        }
    }

    private static HashMap<ItemInfo, View> childrenByItem(CellLayout layout) {
        HashMap<ItemInfo, View> children = new HashMap<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getTag() instanceof ItemInfo) {
                children.put((ItemInfo) child.getTag(), child);
            }
        }
        return children;
    }

    /** Hands each app to the filter with the component it starts: those on the page, then those in its folders. */
    private static void filterItems(Collection<ItemInfo> items, LauncherModel$ItemInfoFilter filter) {
        for (ItemInfo item : items) {
            if (item instanceof ShortcutInfo && item.intent != null && item.intent.getComponent() != null) {
                filter.filterItem(null, item, item.intent.getComponent());
            } else if (item instanceof FolderInfo) {
                for (ShortcutInfo app : new ArrayList<>(((FolderInfo) item).contents)) {
                    if (app.intent != null && app.intent.getComponent() != null) {
                        filter.filterItem((FolderInfo) item, app, app.intent.getComponent());
                    }
                }
            }
        }
    }

    /** Whether the swipe-down gesture is on (SwipeGestureClickListener turns it on). */
    public static boolean mSwipeGestureOn;

    /** An icon from the edit-mode pages is about to be dragged: the desktop takes the edit look. */
    public void onDragStartedWithItem(View v) {
        setEditMode(true);
    }

    /** Starts dragging v from source, its item being its tag. */
    public void beginDragShared(View child, DragSource source, Object dragOptions) {
        mLauncher.getDragController().startDrag(child, source, child.getTag());
    }

    /** The overview the teaching guide shows is the launcher's edit mode. */
    public void enterOverviewMode(boolean animated) {
        mLauncher.enterEditMode();
    }

    /** Leaves the overview (edit mode), first going to snapPage unless it is -1. */
    public void exitOverviewMode(int snapPage, boolean animated) {
        if (snapPage >= 0) {
            snapToPage(snapPage);
        }
        mLauncher.exitEditMode();
    }

    /** True from the start of a drag to its end. */
    public boolean mIsDragOccuring;
    /** The desktop's state; 0 is the plain desktop. */
    public int mState;

    /** A shake tidies the icons toward the top left, as the tidy setting does. */
    public void tidyByShakeLeftUp() {
        Launcher.applyTidyIconSetting(mLauncher, false);
    }

    /** Snaps to the page of screenId, then runs onSnapped on the UI thread. */
    public void snapToScreenId(long screenId, Runnable onSnapped) {
        snapToPage(getPageIndexForScreenId(screenId));
        post(onSnapped);
    }

    /** The item layer of every desktop page and of the dock, for passes over all placed icons. */
    public ArrayList<CellLayout> getAllShortcutAndWidgetContainers() {
        ArrayList<CellLayout> containers = new ArrayList<>();
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            containers.add(layout.getShortcutsAndWidgets());
        }
        return containers;
    }

    /** The folder icon on a page or the dock whose folder has this id, or null. */
    public FolderIcon getFolderIconForId(int id) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            for (int j = 0; j < layout.getChildCount(); j++) {
                View child = layout.getChildAt(j);
                if (child instanceof FolderIcon && ((FolderIcon) child).mInfo != null && ((FolderIcon) child).mInfo.id == id) {
                    return (FolderIcon) child;
                }
            }
        }
        return null;
    }

    /** The view on a page or the dock whose tag is tag, or null. */
    public View getViewForTag(Object tag) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            for (int j = 0; j < layout.getChildCount(); j++) {
                if (layout.getChildAt(j).getTag() == tag) {
                    return layout.getChildAt(j);
                }
            }
        }
        return null;
    }

    /** Takes an item's view off its page or the dock. */
    public void removeWorkspaceItem(View v) {
        if (v.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) v.getParent()).removeView(v);
        }
    }

    /** The view of the stored item with that id on a page or the dock, or null. */
    public View getViewForId(long id) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            for (int j = 0; j < layout.getChildCount(); j++) {
                Object tag = layout.getChildAt(j).getTag();
                if (tag instanceof ItemInfo && ((ItemInfo) tag).id == id) {
                    return layout.getChildAt(j);
                }
            }
        }
        return null;
    }

    /** The home page, which the desktop shows first: page 0 here. */
    public int getWorkspaceMDefaultPage(boolean ignored) {
        return 0;
    }


    /** Moves the wallpaper with the pages (Workspace$WallpaperOffsetInterpolator); null until setup. */
    Workspace$WallpaperOffsetInterpolator mWallpaperOffset;
    /** The wallpaper follows the page scroll. */
    boolean isEnableWallpaperScroll = true;
    /** The pages loop round (no setting turns it on in this build). */
    boolean isDesktopLooper;
    /** The left edge of the first page (PagedView lays it at 0). */
    int mFirstChildLeft;

    /** The desktop has no custom content page before its first page. */
    boolean hasCustomContent() {
        return false;
    }

    static android.app.WallpaperManager getWallpaperManager(Workspace workspace) {
        return android.app.WallpaperManager.getInstance(workspace.getContext());
    }

    static android.os.IBinder getWindowToken(Workspace workspace) {
        return workspace.getWindowToken();
    }

    /** Each scroll sets the wallpaper's new place; an easing that is still under way goes on at the next frame. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mWallpaperOffset != null) {
            mWallpaperOffset.syncWithScroll();
            if (mWallpaperOffset.mWaitingForUpdate) {
                android.view.Choreographer.getInstance().postFrameCallback(mWallpaperOffset);
            }
        }
    }

    /**
     * And each frame drawn: the first places the wallpaper for the page shown at start, and a page count changed with
     * no scroll (a drop on the waiting page) moves it, easing frame by frame to the new place.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mWallpaperOffset != null) {
            mWallpaperOffset.syncWithScroll();
            if (mWallpaperOffset.mWaitingForUpdate) {
                postInvalidateOnAnimation();
            }
        }
    }


    /** Set when the two-finger swipe up is turned on to open the hidden apps (TwoFingersUpListener). */
    public static boolean sTwoFingersUpDownOn;

    /** Pinches and two-finger shoves on the desktop; each sends its gesture code to handleTwoFingersGesture when it ends. */
    private final android.view.ScaleGestureDetector mScaleGestureDetector =
            new android.view.ScaleGestureDetector(getContext(), new Workspace$ScaleListener(this));
    private final com.veldedor.launcher.gesture.ShoveGestureDetector mShoveGestureDetector =
            new com.veldedor.launcher.gesture.ShoveGestureDetector(getContext(), new Workspace$ShoveListener(this));
    /** Whether the touch under way has kept to one finger: only then is it a swipe or a double tap. */
    private boolean mOneFinger;
    /**
     * One-finger gestures on the desktop: a mostly vertical fling runs the swipe up or swipe down action, a double tap
     * on an empty cell the double tap action. Sideways flings are the page scroll's.
     */
    private final android.view.GestureDetector mGestureDetector = new android.view.GestureDetector(getContext(),
            new android.view.GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(android.view.MotionEvent e1, android.view.MotionEvent e2, float velocityX, float velocityY) {
                    if (!mOneFinger || Math.abs(velocityY) < 2 * Math.abs(velocityX)) {
                        return false;
                    }
                    Context context = getContext();
                    String action = velocityY < 0
                            ? com.veldedor.launcher.setting.data.SettingData.getGuestureSwipeUp(context)
                            : com.veldedor.launcher.setting.data.SettingData.getGuestureSwipeDown(context);
                    mLauncher.runGestureAction(action);
                    // a bound swipe is the gesture's: the icon or widget it began on takes no tap (dispatchTouchEvent)
                    return !"0".equals(action);
                }

                @Override
                public boolean onDoubleTap(android.view.MotionEvent e) {
                    CellLayout page = (CellLayout) getPageAt(mCurrentPage);
                    if (page == null) {
                        return false;
                    }
                    int[] cell = new int[2];
                    page.pointToCellExact((int) e.getX() + getScrollX() - page.getLeft(), (int) e.getY(), cell);
                    if (page.isOccupied(cell[0], cell[1])) {
                        return false;
                    }
                    mLauncher.runGestureAction(
                            com.veldedor.launcher.setting.data.SettingData.getGuestureDesktopDoubleTap(getContext()));
                    return true;
                }
            });

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        if (ev.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            mOneFinger = true;
        } else if (ev.getPointerCount() > 1) {
            mOneFinger = false;
        }
        mScaleGestureDetector.onTouchEvent(ev);
        mShoveGestureDetector.onTouchEvent(ev);
        if (mGestureDetector.onTouchEvent(ev) && ev.getActionMasked() == android.view.MotionEvent.ACTION_UP) {
            // the swipe ran its action: the finger lifts from the item under it as cancelled, not as a tap
            ev.setAction(android.view.MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(ev);
            ev.setAction(android.view.MotionEvent.ACTION_UP);
            return true;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // a second finger makes it a gesture, not a long press on the page (edit mode) or on either finger's item (the
        // item the second finger lands on hears of it in the dispatch just made)
        if (ev.getPointerCount() > 1 && getPageAt(mCurrentPage) != null) {
            getPageAt(mCurrentPage).cancelLongPress();
        }
        return handled;
    }

    /**
     * Runs the action that the gesture settings give a two-finger gesture (Launcher.runGestureAction): 5 pinch in,
     * 6 pinch out, 10 two fingers up, 11 two fingers down.
     */
    void handleTwoFingersGesture(int gesture) {
        Context context = getContext();
        String action;
        switch (gesture) {
            case 5:
                action = com.veldedor.launcher.setting.data.SettingData.getGuesturePinchIn(context);
                break;
            case 6:
                action = com.veldedor.launcher.setting.data.SettingData.getGuesturePinchOut(context);
                break;
            case 10:
                action = com.veldedor.launcher.setting.data.SettingData.getGuestureTwoFingersUp(context);
                break;
            case 11:
                action = com.veldedor.launcher.setting.data.SettingData.getGuestureTwoFingersDown(context);
                break;
            default:
                return;
        }
        if (mLauncher != null) {
            mLauncher.runGestureAction(action);
        }
    }
}
