/*
 * Runnable that walks every child of a shortcut container and attaches tip views next to two kinds
 * of icon. An add-app tip goes beside a shortcut whose intent URI uses the launcher's own scheme
 * with host add_app_icon, and a toolbox tip beside an item titled with the toolbox string. Each
 * tip view is created once on the launcher, reused, and added to the cell layout only while it has
 * no parent, so repeated runs do not add it twice. The two boolean flags decide which tips may be
 * shown.
 */
package com.veldedor.launcher;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class ShortcutTipRunnable implements Runnable {
    final Launcher launcher;
    final ViewGroup shortcutAndWidgetContainer;
    /**
     * When true, ShortcutInfo children are checked only for the add-app tip and never reach the
     * toolbox branch.
     */
    final boolean addIconTip;
    final CellLayout layoutParent;
    final boolean finalToolboxTip;

    public ShortcutTipRunnable(Launcher launcher, ShortcutAndWidgetContainer shortcutAndWidgetContainer, boolean z, CellLayout cellLayout, boolean mToolboxNew) {
        this.launcher = launcher;
        this.shortcutAndWidgetContainer = shortcutAndWidgetContainer;
        this.addIconTip = z;
        this.layoutParent = cellLayout;
        this.finalToolboxTip = mToolboxNew;
    }

    @Override
    public final void run() {
        ViewGroup shortcutAndWidgetContainer = this.shortcutAndWidgetContainer;
        int childCount = shortcutAndWidgetContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = shortcutAndWidgetContainer.getChildAt(i);
            Object itemInfo = childAt.getTag();
            if (itemInfo instanceof ShortcutInfo && addIconTip) {
                ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;
                if (shortcutInfo.intent != null && shortcutInfo.intent.getData() != null) {
                    Uri data = shortcutInfo.intent.getData();
                    String host = data.getHost();
                    String scheme = data.getScheme();
                    if (!(host == null || scheme == null)) {
                        scheme = scheme.toLowerCase();
                        BitmapDrawable toolboxBottomNew = Launcher.sBackgroundIconBelow;
                        if (TextUtils.equals(scheme, "com.veldedor.launcher")) {
                            if(TextUtils.equals(host.toLowerCase(), "add_app_icon")){
                                if (Launcher.getAddAppIconView(launcher) == null) {
                                    Launcher.setAddAppIconView(launcher, LayoutInflater.from(launcher).inflate(R.layout.add_app_shortcut_root, null));
                                }
                                Launcher.getAddAppIconView(launcher).setOnClickListener(new Hotseat$2(this, 3));
                                if (Launcher.getAddAppIconView(launcher).getParent() == null) {
                                    // The tip spans 3 columns and 2 rows and starts one row above
                                    // the shortcut; for example, a shortcut at cell (1, 3) places
                                    // the tip at (1, 2).
                                    CellLayout.LayoutParams addAppIconDragLayoutParams = new CellLayout.LayoutParams(shortcutInfo.cellX, shortcutInfo.cellY - 1, 3, 2);
                                    this.layoutParent.addViewToCellLayout(Launcher.getAddAppIconView(launcher), -1, -1, addAppIconDragLayoutParams, false);
                                    // The first-show preference is cleared only when the tip is
                                    // actually added, not when it was already attached.
                                    Launcher.getSharedPrefs(launcher).edit().putBoolean("first_show_add_icon_tip", false).apply();
                                }
                            }
                        }
                    }
                }
            } else if (itemInfo instanceof ItemInfo && finalToolboxTip) {
                ItemInfo itemInfo2 = (ItemInfo) itemInfo;
                if (TextUtils.equals(launcher.getResources().getString(R.string.toolbox), itemInfo2.title)) {
                    if (Launcher.getToolboxTipView(launcher) == null) {
                        Launcher.setToolboxTipView(launcher, LayoutInflater.from(launcher).inflate(R.layout.shortcut_tip_view, null));
                    }
                    // Clicking the tip forwards the click to the toolbox icon through
                    // ShortcutClickListener mode 1.
                    Launcher.getToolboxTipView(launcher).setOnClickListener(new ShortcutClickListener(1, this, childAt));
                    if (Launcher.getToolboxTipView(launcher).getParent() == null) {
                        // The toolbox tip is 3 cells wide and 1 high and starts two columns left
                        // of and one row below the item; for example, an item at (3, 0) places it
                        // at (1, 1).
                        CellLayout.LayoutParams toolboxShortcutDragLayoutParams = new CellLayout.LayoutParams(itemInfo2.cellX - 2, itemInfo2.cellY + 1, 3, 1);
                        this.layoutParent.addViewToCellLayout(Launcher.getToolboxTipView(launcher), -1, R.id.toolbox_shortcut_tip_layout, toolboxShortcutDragLayoutParams, false);
                    }
                }
            }
        }
    }
}
