package com.veldedor.launcher;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.widget.SimpleDropDownAdapter;
import com.veldedor.launcher.widget.SimpleDropDownAdapter$DropDownItem;
import com.veldedor.launcher.widget.SimpleSpinner;

import java.util.ArrayList;

/**
 * An open folder, shown over the desktop in the DragLayer: its name, which a tap lets the user
 * edit, above a grid of its apps. A tap on an app starts it; a long press drags it out of the
 * folder, and a folder left with one app turns back into that app.
 */
public class Folder extends LinearLayout implements DragSource, View.OnLongClickListener, FolderInfo.FolderListener,
        TextView.OnEditorActionListener, View.OnFocusChangeListener {
    public Launcher mLauncher;
    public FolderInfo mInfo;
    public FolderIcon mFolderIcon;
    public CellLayout mContent;
    FolderEditText mFolderName;
    boolean mIsEditingName;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static Folder fromXml(Launcher launcher) {
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
        folder.mLauncher = launcher;
        return folder;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = findViewById(R.id.folder_content);
        mFolderName = findViewById(R.id.folder_name);
        mFolderName.setFolder(this);
        mFolderName.setOnEditorActionListener(this);
        mFolderName.setOnFocusChangeListener(this);
        // The header's add and colour buttons and its menu: add apps (0), sort by name (1), background colour (2)
        findViewById(R.id.folder_add).setOnClickListener(new Folder$2(this, 0));
        findViewById(R.id.folder_color).setOnClickListener(new Folder$3(this, 0));
        SimpleSpinner more = findViewById(R.id.folder_more);
        ArrayList<SimpleDropDownAdapter$DropDownItem> items = new ArrayList<>();
        items.add(new SimpleDropDownAdapter$DropDownItem(0, getResources().getString(R.string.folder_add_apps), 0));
        items.add(new SimpleDropDownAdapter$DropDownItem(1, getResources().getString(R.string.folder_sort_apps), 0));
        items.add(new SimpleDropDownAdapter$DropDownItem(2, getResources().getString(R.string.folder_background_color), 0));
        more.setSpinnerAdapter(new SimpleDropDownAdapter(getContext(), items));
        more.setOnDropDownListener(new Folder$5(this));
    }

    void bind(FolderInfo info) {
        mInfo = info;
        info.addListener(this);
        mFolderName.setText(info.title);
        onItemsChanged();
    }

    /** Lays the folder's apps out in reading order, in as many rows of the folder grid as they need. */
    @Override
    public void onItemsChanged() {
        mContent.removeAllViews();
        DeviceProfile grid = mLauncher.getDeviceProfile();
        int cols = Math.max(1, Math.min(grid.folderNumColumns, mInfo.contents.size()));
        int rows = Math.max(1, (mInfo.contents.size() + cols - 1) / cols);
        mContent.setGridSize(cols, rows);
        // a desktop column of the phone held upright: turned, the long edge's columns made rows too tall for the screen
        int cell = Math.min(grid.widthPx, grid.heightPx) / Math.max(1, (int) grid.numColumns);
        // a row is as high as its icon and label need, where the grid's cells are narrower than that
        int rowHeight = cell;
        int labelColor = SettingData.getFolderIconLabelColor(getContext());
        for (int i = 0; i < mInfo.contents.size(); i++) {
            ShortcutInfo item = mInfo.contents.get(i);
            if (item.container != mInfo.id || item.cellX != i % cols || item.cellY != i / cols) {
                LauncherAppState.moveItemInDatabase(getContext(), item, mInfo.id, 0, i % cols, i / cols);
            }
            TextView v = (TextView) mLauncher.createShortcut(item);
            v.setTextColor(labelColor);
            v.setShadowLayer(0, 0, 0, 0);
            v.setOnClickListener(mLauncher);
            v.setOnLongClickListener(this);
            mContent.addViewToCellLayout(v, -1, View.NO_ID, new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1), true);
            v.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
            rowHeight = Math.max(rowHeight, v.getMeasuredHeight());
        }
        // in a ScrollView: the rows that don't fit the screen scroll into view
        mContent.setLayoutParams(new android.widget.FrameLayout.LayoutParams(cols * cell, rows * rowHeight));
        // the new icons take the unread counts: the notification listener sends them again
        com.veldedor.launcher.notificationbadge.ShowBadgeListenerService.registerCallbackAgain();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        if (!mIsEditingName) {
            mFolderName.setText(title);
        }
    }

    /** Applies the folder background colour of the settings; called each time the folder opens. */
    void applyBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(SettingData.getFolderBackgroundColor(getContext()));
        bg.setCornerRadius(mLauncher.getDeviceProfile().edgeMarginPx);
        setBackground(bg);
        int labelColor = SettingData.getFolderIconLabelColor(getContext());
        mFolderName.setTextColor(labelColor);
        // the header's buttons and the name's hint (a drawer folder made untitled shows it) too: the theme's own
        // text colour (white) doesn't read on the default white folder
        mFolderName.setHintTextColor(labelColor);
        ((TextView) findViewById(R.id.folder_add)).setTextColor(labelColor);
        ((TextView) findViewById(R.id.folder_color)).setTextColor(labelColor);
        // and its apps' labels, made when the desktop loaded: a colour picked since in another folder shows here too
        for (View app : getItemsInReadingOrder()) {
            ((TextView) app).setTextColor(labelColor);
        }
    }

    /** While the folder is open, a colour picked in its header (Folder$3$1 / Folder$5$1 mode 0) shows on it at once. */
    private final android.content.SharedPreferences.OnSharedPreferenceChangeListener mColourListener = (prefs, key) -> {
        if ("pref_folder_background_color".equals(key) || "pref_folder_icon_label_color".equals(key)) {
            applyBackground();
            onItemsChanged();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        android.preference.PreferenceManager.getDefaultSharedPreferences(getContext())
                .registerOnSharedPreferenceChangeListener(mColourListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(getContext())
                .unregisterOnSharedPreferenceChangeListener(mColourListener);
        super.onDetachedFromWindow();
    }

    public ArrayList<View> getItemsInReadingOrder() {
        ArrayList<View> items = new ArrayList<>();
        for (int y = 0; y < mContent.getCountY(); y++) {
            for (int x = 0; x < mContent.getCountX(); x++) {
                View v = mContent.getChildAt(x, y);
                if (v != null) {
                    items.add(v);
                }
            }
        }
        return items;
    }

    /** Set when the folder's apps changed order, so that the next layout reads them again. */
    boolean mItemsInvalidated;
    /** The App Library's outer folder, told of a new order of its apps; null for the desktop's folders. */
    Folder$updateAppLibraryFolderListener updateAppLibraryFolderListener;

    /** Orders the folder's apps by their names (ShortcutTitleComparator). */
    static void sortContents(Folder folder, ArrayList<ShortcutInfo> contents) {
        java.util.Collections.sort(contents, new ShortcutTitleComparator(java.text.Collator.getInstance()));
    }

    /** Lays the apps out again in the order of the folder's contents, storing their new places. */
    static void rearrangeItems(Folder folder) {
        folder.onItemsChanged();
        folder.mItemsInvalidated = false;
    }

    /** The folder icon's preview shows the first apps of the new order. */
    static void onItemsSorted(Folder folder) {
        folder.mFolderIcon.onItemsChanged();
    }

    /** A drag that left the folder ends: the folder closes. */
    void completeDragExit() {
        mLauncher.closeFolder();
    }

    /** A touch on the folder's own frame stays on it: the desktop or drawer under the folder takes none. */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !mIsEditingName) {
            mIsEditingName = true;
            mFolderName.showSoftInputFromWindow(mLauncher);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            doneEditingFolderName();
            return true;
        }
        return false;
    }

    /** Saves the typed name as the folder's title; an empty name gives the default folder title. */
    public void doneEditingFolderName() {
        mIsEditingName = false;
        String title = mFolderName.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            title = getContext().getString(R.string.folder_name);
        }
        mFolderName.setText(title);
        mFolderName.clearFocus();
        mInfo.setTitle(title);
        ContentValues values = new ContentValues();
        values.put("title", title);
        getContext().getContentResolver().update(LauncherSettings$Favorites.getContentUri(mInfo.id), values, null, null);
    }

    /** A long press on an app drags it out: the drag starts here and the folder closes under it. */
    @Override
    public boolean onLongClick(View v) {
        if (isOnlyRead || mLauncher.getDragController().isDragging() || !(v.getTag() instanceof ShortcutInfo)) {
            return false;
        }
        mLauncher.enterEditMode();
        mLauncher.getDragController().startDrag(v, this, v.getTag());
        mLauncher.closeFolder();
        if (mInfo.container == -200) {
            // as Folder$13 mode 0 (spring-loaded mode): the drawer makes way for the desktop the app is dropped on
            mLauncher.hideAllApps(false, null);
        }
        return true;
    }

    /**
     * After a drag out of this folder: an app dropped elsewhere leaves the folder, and a folder
     * left with one app is replaced by that app at its place. A refused drop keeps the app here.
     */
    @Override
    public void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success) {
        if (!success || !(d.dragInfo instanceof ShortcutInfo)) {
            return;
        }
        ShortcutInfo item = (ShortcutInfo) d.dragInfo;
        if (item.container == mInfo.id) {
            return;
        }
        if (item.container < 0) {
            // on the desktop or the dock now: there it gets a desktop icon in place of the folder's
            View v = d.originalView;
            CellLayout parent = (CellLayout) v.getParent();
            if (parent != null) {
                parent.removeView(v);
                mLauncher.mWorkspace.addInScreen(mLauncher.createShortcut(item), item.container, item.screenId,
                        item.cellX, item.cellY, 1, 1);
            }
            LauncherAppState.getInstance(getContext()).workspaceItems.add(item);
        }
        mInfo.remove(item, false);
        if (mInfo.contents.size() <= 1) {
            replaceFolderWithFinalItem();
        }
        // a drawer folder's app that left it is among the drawer's apps again
        if (mInfo.container == -200 && mLauncher.mAppsCustomizeContent != null) {
            mLauncher.mAppsCustomizeContent.refreshAfterChangeFolderItem(new ArrayList(), new ArrayList());
        }
    }

    void replaceFolderWithFinalItem() {
        // open (an uninstall left it one app): it closes, as it is gone
        if (mLauncher.getOpenFolder() == this) {
            mLauncher.closeFolder();
        }
        View icon = mFolderIcon;
        CellLayout parent = (CellLayout) icon.getParent();
        if (parent != null) {
            parent.removeView(icon);
        }
        mLauncher.removeItem(icon, mInfo);
        mInfo.removeListener(this);
        mInfo.removeListener(mFolderIcon);
        if (mInfo.container == -200) {
            // a drawer folder turns back into its last app among the drawer's apps, which are stored nowhere
            LauncherModel.sAppsFolders.remove(mInfo.id);
            LauncherModel.deleteFolderContentsFromDatabase(getContext(), mInfo);
            return;
        }
        if (mInfo.contents.size() == 1 && parent != null) {
            ShortcutInfo last = mInfo.contents.get(0);
            LauncherAppState.moveItemInDatabase(getContext(), last, mInfo.container, mInfo.screenId, mInfo.cellX, mInfo.cellY);
            mLauncher.mWorkspace.addInScreen(mLauncher.createShortcut(last), mInfo.container, mInfo.screenId,
                    mInfo.cellX, mInfo.cellY, 1, 1);
            LauncherAppState.getInstance(getContext()).workspaceItems.add(last);
            // the new icon takes the app's unread count: the notification listener sends the counts again
            com.veldedor.launcher.notificationbadge.ShowBadgeListenerService.registerCallbackAgain();
        }
    }

    // Open and close animations: Folder$18 (mode 0) moves the folder between its icon and its place,
    // FolderAnimatorListener and Folder$11 handle their start and end.
    private static final int ANIMATION_DURATION = 300;
    /** 0 closed, 1 opening or closing, 2 open. */
    int mState;
    private final TimeInterpolator mAnimInterpolator = new DecelerateInterpolator(1.5f);
    private float mFolderStartScaleX = 1f;
    private float mFolderStartScaleY = 1f;
    private float mFolderStartTransX;
    private float mFolderStartTransY;
    /** A copy of the folder icon that grows into the folder while it opens; null otherwise. */
    View mAnimIconView;
    private float mIconTargetScaleX = 1f;
    private float mIconTargetScaleY = 1f;
    private float mIconTargetTransX;
    private float mIconTargetTransY;

    /**
     * Grows the folder out of its icon to its place in the middle of the drag layer, while a copy of the
     * icon grows towards the folder's size and fades out.
     */
    void animateOpen() {
        DragLayer dragLayer = mLauncher.getDragLayer();
        Rect iconRect = new Rect();
        dragLayer.getViewRectRelativeToSelf(mFolderIcon, iconRect);
        measure(MeasureSpec.makeMeasureSpec(dragLayer.getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(dragLayer.getHeight(), MeasureSpec.AT_MOST));
        int width = Math.max(1, getMeasuredWidth());
        int height = Math.max(1, getMeasuredHeight());
        float dx = iconRect.centerX() - dragLayer.getWidth() / 2f;
        float dy = iconRect.centerY() - dragLayer.getHeight() / 2f;
        mFolderStartScaleX = iconRect.width() / (float) width;
        mFolderStartScaleY = iconRect.height() / (float) height;
        mFolderStartTransX = dx;
        mFolderStartTransY = dy;
        // a copy left by an open that a second tap cut short (its end takes off only the newest copy) goes first
        if (mAnimIconView != null) {
            dragLayer.removeView(mAnimIconView);
        }
        if (iconRect.width() > 0 && iconRect.height() > 0) {
            Bitmap copy = Bitmap.createBitmap(iconRect.width(), iconRect.height(), Bitmap.Config.ARGB_8888);
            mFolderIcon.draw(new Canvas(copy));
            ImageView iconView = new ImageView(getContext());
            iconView.setImageBitmap(copy);
            android.widget.FrameLayout.LayoutParams lp =
                    new android.widget.FrameLayout.LayoutParams(iconRect.width(), iconRect.height());
            lp.leftMargin = iconRect.left;
            lp.topMargin = iconRect.top;
            dragLayer.addView(iconView, lp);
            mAnimIconView = iconView;
            mIconTargetScaleX = width / (float) iconRect.width();
            mIconTargetScaleY = height / (float) iconRect.height();
            mIconTargetTransX = -dx;
            mIconTargetTransY = -dy;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIMATION_DURATION);
        anim.addUpdateListener(new Folder$18(this, 0));
        anim.addListener(new FolderAnimatorListener(this, 1));
        anim.addListener(new Folder$10(0, this, mLauncher));
        // Folder$10 clears the background as the animation starts; it fades back in with the folder
        anim.addUpdateListener(a -> {
            if (getBackground() != null) {
                getBackground().setAlpha((int) (255 * a.getAnimatedFraction()));
            }
        });
        anim.start();
    }

    /**
     * Shrinks the folder back into its icon; at the end it leaves the drag layer. A folder closed under a
     * drag that starts in it leaves at once.
     */
    void animateClosed() {
        if (mLauncher.getDragController().isDragging() || getParent() == null) {
            onCloseComplete(this);
            mState = 0;
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(1f, 0f).setDuration(ANIMATION_DURATION);
        anim.addUpdateListener(new Folder$18(this, 0));
        anim.addListener(new Folder$11(0, this));
        anim.addListener(new FolderAnimatorListener(this, 0));
        mCloseAnimator = anim;
        anim.start();
    }

    private ValueAnimator mCloseAnimator;

    /** Ends a close animation that still runs, so the folder is off the drag layer before it opens again. */
    void endCloseAnimation() {
        ValueAnimator anim = mCloseAnimator;
        mCloseAnimator = null;
        if (anim != null && anim.isRunning()) {
            anim.end();
        }
    }

    /** The folder is closed: off the drag layer, the focus back on its icon. */
    static void onCloseComplete(Folder folder) {
        if (folder.getParent() instanceof ViewGroup) {
            ((ViewGroup) folder.getParent()).removeView(folder);
        }
        folder.clearFocus();
        folder.mFolderIcon.requestFocus();
    }

    static void setAnimationState(Folder folder, int state) {
        folder.mState = state;
    }

    static void sendAccessibilityAnnouncement(Folder folder, String text) {
        folder.announceForAccessibility(text);
    }

    static TimeInterpolator getAnimInterpolator(Folder folder) {
        return folder.mAnimInterpolator;
    }

    static float getFolderStartScaleX(Folder folder) {
        return folder.mFolderStartScaleX;
    }

    static float getFolderStartScaleY(Folder folder) {
        return folder.mFolderStartScaleY;
    }

    static float getFolderStartTransX(Folder folder) {
        return folder.mFolderStartTransX;
    }

    static float getFolderStartTransY(Folder folder) {
        return folder.mFolderStartTransY;
    }

    static View getAnimIconView(Folder folder) {
        return folder.mAnimIconView;
    }

    static float getIconTargetScaleX(Folder folder) {
        return folder.mIconTargetScaleX;
    }

    static float getIconTargetScaleY(Folder folder) {
        return folder.mIconTargetScaleY;
    }

    static float getIconTargetTransX(Folder folder) {
        return folder.mIconTargetTransX;
    }

    static float getIconTargetTransY(Folder folder) {
        return folder.mIconTargetTransY;
    }

    /** Run once the open animation has ended (Folder$10), when set. */
    Runnable mOpenCompleteCallback;
    /** The pages of a paged folder; null, as this folder lays its apps out on one CellLayout (mContent). */
    FolderPagedView mFolderPagedView;
    /** True for the folders of the App Library; the desktop's folders are not. */
    boolean isOSAppLibraryFolder;
    /** iOS-style folders: the folder icon hides while its folder opens. */
    static final boolean IS_IOS_FOLDER = Utilities.IS_IOS_LAUNCHER;

    static Runnable getOpenCompleteCallback(Folder folder) {
        return folder.mOpenCompleteCallback;
    }

    /** The view that holds the folder's apps. */
    static View getContentWrapper(Folder folder) {
        return folder.mContent;
    }

    /** A folder of the App Library's suggestions: its apps open but can't be dragged out. */
    public boolean isOnlyRead;
    /** The drag controller of the Launcher the folder opens in. */
    public DragController mDragController;

    /** A new folder for the Launcher that the inflater's context belongs to. */
    static Folder fromXml(LayoutInflater inflater) {
        return fromXml(Launcher.getLauncher(inflater.getContext()));
    }

    /** The S10-style folder (its own label colours); true in that launcher's build. */
    static final boolean IS_S10_FOLDER = Utilities.IS_S10_LAUNCHER;
}
