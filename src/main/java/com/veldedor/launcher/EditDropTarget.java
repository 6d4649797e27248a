/*
 * A drop target that opens an external edit screen for an app or shortcut dragged from the apps
 * list. onDragStart activates it only for drags that start in AppsCustomizePagedView and shows or
 * hides its parent container to match, and onDragEnd deactivates it and hides that container
 * again. Entering the target highlights it with the hover color, and a drop collects the item's
 * id, title, icon and a thumbnail, then starts EditInfoActivity. The drop itself is always
 * refused, so the dragged item is never moved or removed by this target.
 */
package com.veldedor.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.editlib.EditInfoActivity;
import com.veldedor.launcher.util.UIUtil;

public class EditDropTarget extends ButtonDropTarget {
    private Drawable mEditDrawable;
    private ColorStateList mOriginalTextColor;

    public EditDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onDragStart(DragSource source, Object info) {
        // Parent visibility follows fromAppsCustomize rather than mActive, so for the launcher's
        // own settings app the button hides itself while its container stays visible.
        boolean fromAppsCustomize = true;
        setVisibility(View.VISIBLE);
        if (!(source instanceof AppsCustomizePagedView)) {
            fromAppsCustomize = false;
        }
        this.mActive = fromAppsCustomize;
        if (this.mActive && (info instanceof AppInfo)) {
            try {
                // Settings is detected by comparing intent strings with the launcher_setting URI;
                // if building that URI throws, the error is ignored and the target stays active.
                if (((AppInfo) info).intent.toString().equals(UIUtil.getIntentURI("com.veldedor.launcher", "launcher_setting").toString())) {
                    this.mActive = false;
                    setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(this.mEditDrawable, null, null, null);
        setSelected(false);
        getCurrentDrawable();
        setTextColor(this.mOriginalTextColor);
        if (getParent() != null) {
            ((ViewGroup) getParent()).setVisibility(!fromAppsCustomize ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void onDragEnd() {
        this.mActive = false;
        // the parent container goes with the drag that showed it
        if (getParent() != null) {
            ((ViewGroup) getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDragEnter(DropTarget$DragObject d) {
        super.onDragEnter(d);
        setSelected(true);
        setTextColor(this.mHoverColor);
    }

    @Override
    public final void onDragExit(DropTarget$DragObject d) {
        super.onDragExit(d);
        // A completed drop keeps the selected look and hover color rather than resetting them.
        if (!d.dragComplete) {
            setSelected(false);
            setTextColor(this.mOriginalTextColor);
        }
    }

    @Override
    public final boolean acceptDrop(DropTarget$DragObject d) {
        Bitmap thumb;
        Bitmap iconBitmap;
        ComponentName componentName;
        Object info = d.dragInfo;
        boolean isAppInfo = info instanceof AppInfo;
        if (isAppInfo || (info instanceof ShortcutInfo)) {
            ItemInfo itemInfo = (ItemInfo) info;
            LauncherAppState.Instance instance = LauncherAppState.INSTANCE;
            if (isAppInfo) {
                AppInfo item = (AppInfo) info;
                iconBitmap = item.iconBitmap;
                componentName = item.componentName;
            } else {
                iconBitmap = ((ShortcutInfo) info).getIcon(instance.getNoCreate().getIconCache());
                componentName = ((ShortcutInfo) d.dragInfo).intent.getComponent();
            }
            // The thumbnail comes from the icon cache by component and falls back to the item's
            // own icon when the lookup returns null or throws.
            try {
                thumb = instance.getNoCreate().getIconCache().getIcon(componentName);
            } catch (Exception e) {
                e.printStackTrace();
                thumb = null;
            }
            if (thumb == null) {
                thumb = iconBitmap;
            }
            if ((itemInfo instanceof ShortcutInfo) || (d.dragInfo instanceof AppInfo)) {
                EditInfoActivity.start(mLauncher, itemInfo.id, itemInfo.title.toString(), iconBitmap, thumb, componentName, false, true);
            }
        }
        // Returning false refuses the drop, and clearing this flag means the drag view is not held
        // back for a post-drop animation.
        d.deferDragViewCleanupPostAnimation = false;
        return false;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.mOriginalTextColor = getTextColors();
        Resources r = getResources();
        this.mHoverColor = r.getColor(R.color.edit_target_hover_tint);
        // If the drawable cannot be loaded, the error is ignored and mEditDrawable stays null, so
        // onDragStart shows no icon.
        try {
            this.mEditDrawable = r.getDrawable(R.drawable.ic_edit_target);
            getCurrentDrawable();
        } catch (Exception e) {
        }
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; on screens that are not large, the
        // label is cleared so only the icon remains.
        if (getResources().getConfiguration().orientation == 2 && !LauncherAppState.getInstanceNoCreate().isScreenLarge()) {
            setText("");
        }
    }
}
