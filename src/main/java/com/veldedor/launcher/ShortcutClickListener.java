/*
 * Click listener whose mode chooses what target and argument are cast to. Mode 0 applies the
 * tidy-icon setting from a checkbox, 1 forwards a click to the launcher, and 2 marks the all-apps
 * load as failed and kills the process. Mode 3 calls c0 and dismisses a dialog, and any other
 * value moves an app from the unselected to the selected list of the used-apps picker. The
 * two-argument constructor fixes mode 3 and swaps the roles, so argument holds the setting and
 * target holds the dialog.
 */
package com.veldedor.launcher;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.dialog.MaterialDialog;

import prefs.PrefsHelper;

final class ShortcutClickListener implements View.OnClickListener {

    public final int mode;
    final Object target;
    final Object argument;

    public ShortcutClickListener(LauncherSetting setting, MaterialDialog materialDialog) {
        this.mode = 3;
        this.argument = setting;
        this.target = materialDialog;
    }

    public ShortcutClickListener(int i, Object o, Object o2) {
        this.mode = i;
        this.target = o;
        this.argument = o2;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                Launcher.applyTidyIconSetting((Launcher) this.target, ((CheckBox) this.argument).isChecked());
                return;
            case 1:
                ((ShortcutTipRunnable) this.target).launcher.onClick((View) this.argument);
                return;
            case 2:
                // Remember the failed app load, then restart by killing the process
                Context context = (Launcher) target;
                // The flag is stored under the key load_allApps_fail in the app's preference file
                // before the process ends, and the analytics agent is told of the kill first.
                PrefsHelper.getInstance(context).putBoolean(PrefsHelper.getPrefsName(context), "load_allApps_fail", true);
                MobclickAgent.onKillProcess(context.getApplicationContext());
                android.os.Process.killProcess(android.os.Process.myPid());
                ((MaterialDialog) argument).dismiss();
                return;
            case 3:
                com.bumptech.glide.e_2.c0((Context) this.argument);
                ((MaterialDialog) this.target).dismiss();
                return;
            default:
                MostUsedMoreListAdapter adapter = (MostUsedMoreListAdapter) this.target;
                // Nothing happens once the selected count reaches mMaxSelected. Nothing happens
                // either when the holder's position is stale, such as -1 after its row was
                // removed, or lies past the end of the unselected list.
                if (MostUsedMoreListAdapter.selectedInfos(adapter).size() < IOSSelectUsedAppsActivity.mMaxSelected) {
                    int adapterPosition = ((MostUsedMoreListAdapter$MoreListViewHolder) this.argument).getAdapterPosition();
                    if (adapterPosition >= 0 && adapterPosition < MostUsedMoreListAdapter.unselectedInfos(adapter).size()) {
                        ItemInfo appInfo = (AppInfo) MostUsedMoreListAdapter.unselectedInfos(adapter).get(adapterPosition);
                        IOSSelectUsedAppsActivity activity = (IOSSelectUsedAppsActivity) adapter.mCallback;
                        activity.select.add(appInfo.componentName);
                        // The index is taken before removal so the adapter can be told which row
                        // went. If the item is not found, indexOf gives -1 and the whole list is
                        // refreshed instead.
                        int indexOf = activity.unselectedInfos.indexOf(appInfo);
                        activity.unselectedInfos.remove(appInfo);
                        activity.selectedInfos.add(appInfo);
                        activity.selectedAdapter.notifyDataSetChanged();
                        if (indexOf >= 0) {
                            activity.unselectedAdapter.notifyItemRemoved(indexOf);
                        } else {
                            activity.unselectedAdapter.notifyDataSetChanged();
                        }
                        activity.selectAppsNumber.setText(String.format(activity.getResources().getString(R.string.help_used_app_has_select), new Object[]{Integer.valueOf(activity.selectedInfos.size())}));
                        // Below mMinSelected the count text gets one color, otherwise another; for
                        // example, with a minimum of 4 and 3 apps selected, the first color is
                        // used.
                        if (activity.selectedInfos.size() < IOSSelectUsedAppsActivity.mMinSelected) {
                            activity.selectAppsNumber.setTextColor(-65536);
                            return;
                        } else {
                            activity.selectAppsNumber.setTextColor(-12409355);
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
