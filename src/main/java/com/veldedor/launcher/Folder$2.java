package com.veldedor.launcher;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.UIUtil;

/**
 * Shared click listener; mode decides which type target is cast to, and a mismatch throws
 * ClassCastException.
 */
final class Folder$2 implements View.OnClickListener {
    public final int mode;
    final KeyEvent.Callback target;

    public Folder$2(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Folder folder = (Folder)this.target;
                // When this check is true the click is ignored entirely.
                if (com.android.wallpaper.module.WallpaperUtils2.showPrimeRateDialog((Activity)folder.mLauncher)) {
                    return;
                }
                // With the desktop locked and more than five minutes since unlock, the lock dialog
                // is shown instead of adding apps.
                if (SettingData.getDesktopLockDesktop(folder.getContext()) && UIUtil.isUnlockOver5Minute()) {
                    UIUtil.showDesktopLockDialog(folder.getContext(), ((Launcher)folder.mLauncher).isAlreadyOpenLockDialog);
                    folder.getContext();
                    CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                    return;
                }
                folder.getContext();
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                ActivityContext launcher = folder.mLauncher;
                // Adding apps only works when the host is a Launcher; any other host does nothing.
                if (!(launcher instanceof Launcher)) break;
                ((Launcher)launcher).requestAddAppsToFolder(folder.mInfo);
                break;
            }
            case 1: {
                ActivityContext launcher = ((Hotseat)this.target).mLauncher;
                if (launcher instanceof Launcher) {
                    ((Launcher)launcher).startVoice();
                }
                break;
            }
            case 2: {
                IOSSelectUsedAppsActivity activity = (IOSSelectUsedAppsActivity)this.target;
                // Blocks confirming when apps exist and fewer than mMinSelected are chosen, unless
                // the list of all apps is smaller than that minimum.
                if (IOSSelectUsedAppsActivity.getAllApps(activity).size() == 0 || IOSSelectUsedAppsActivity.getAllApps(activity).size() >= IOSSelectUsedAppsActivity.mMinSelected && activity.selectedInfos.size() < IOSSelectUsedAppsActivity.mMinSelected) {
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.setting_select_os14_apps_summary, Integer.valueOf(IOSSelectUsedAppsActivity.mMinSelected)), 0).show();
                    break;
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selected_apps", activity.select);
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1, intent);
                if (!IOSSelectUsedAppsActivity.isFromSettings(activity) && Utilities.IS_OS14_LAUNCHER) {
                    // Unselected apps are stored as one string of short component names, each
                    // followed by ';', e.g. "a/.A;b/.B;".
                    StringBuffer buffer = new StringBuffer();
                    for (AppInfo appInfo : activity.unselectedInfos) {
                        buffer.append(appInfo.componentName.toShortString());
                        buffer.append(";");
                    }
                    String removedApps = buffer.toString();
                    SettingData.setOS14RemoveAppsComponentName(activity.getApplicationContext(), removedApps);
                }
                activity.finish();
                break;
            }
            case 3: {
                LauncherLoadingTermsView.getHostActivity((LauncherLoadingTermsView)this.target).finish();
                break;
            }
            case 4: {
                ABCPrimeFeaturesPrefActivity.startActivityFromSetting((LauncherSetting)this.target);
                break;
            }
            default: {
                ParallelSpaceTipsDialog dialog = (ParallelSpaceTipsDialog)this.target;
                if (ParallelSpaceTipsDialog.getListener(dialog) != null) {
                    ((ParallelSpaceTipsDialog)((Launcher$17)ParallelSpaceTipsDialog.getListener(dialog)).val$dialog).dismiss();
                }
                break;
            }
        }
    }
}
