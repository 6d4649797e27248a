/*
 * Handles a pick from the choose-apps list. The chosen AppInfo is looked up by position in subList
 * and may be written over the shortcut behind the clicked icon. The app is then launched and the
 * dialog is removed from the drag layer. In set-default mode, the icon held in view must carry a
 * ShortcutInfo tag.
 */
package com.veldedor.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import com.veldedor.launcher.compat.UserHandleCompat;
import com.veldedor.launcher.dialog.ChooseAppsLayout;

import java.util.ArrayList;

final class ChooseAppItemClickListener implements AdapterView.OnItemClickListener {

    final Launcher launcher;
    /**
     * Must list apps in the same order as the adapter, since the click position indexes it
     * directly.
     */
    final ArrayList subList;
    final ChooseAppsLayout dialog;
    final View view;

    public ChooseAppItemClickListener(Launcher launcher, ArrayList subList, ChooseAppsLayout chooseAppsLayout, View view) {
        this.launcher = launcher;
        this.subList = subList;
        this.dialog = chooseAppsLayout;
        this.view = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        AppInfo appInfo = (AppInfo) subList.get(position);
        ChooseAppsLayout dialog = this.dialog;
        Launcher launcher = this.launcher;
        boolean setDefault = dialog.isSetDefault();
        View bubbleTextView = this.view;
        if (setDefault) {
            // Replace the clicked icon with the chosen app, keeping its position
            ItemInfo shortcutInfo = (ShortcutInfo) bubbleTextView.getTag();
            // The new item copies the old item's id, cell, screen and container, so the database
            // update receives it as the same record in the same slot.
            ShortcutInfo shortcutInfo2 = new ShortcutInfo(appInfo);
            shortcutInfo2.cellX = shortcutInfo.cellX;
            shortcutInfo2.cellY = shortcutInfo.cellY;
            shortcutInfo2.screenId = shortcutInfo.screenId;
            shortcutInfo2.id = shortcutInfo.id;
            shortcutInfo2.container = shortcutInfo.container;

            BubbleTextView icon = (BubbleTextView) bubbleTextView;
            // The cache entry for the new component is removed before the icon is applied from
            // that same cache, so the apply step does not reuse an entry cached earlier for that
            // component.
            Launcher.getIconCache(launcher).remove(shortcutInfo2.intent.getComponent(), UserHandleCompat.myUserHandle());
            icon.applyFromShortcutInfo(shortcutInfo2, Launcher.getIconCache(launcher));

            LauncherModel.updateItemInDatabase(launcher, shortcutInfo2);
        }

        Context context = LauncherApplication.getContext();
        String pkgName = appInfo.componentName.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the package has no launcher activity. In
        // that case nothing is started, but the dialog is still removed below.
        Intent intent = packageManager.getLaunchIntentForPackage(pkgName);

        if (intent != null) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is required because the activity is started through the application
            // context, not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
        Launcher.getDragLayer(launcher).removeView(dialog);
    }
}
