/*
 * Click listener whose mode picks both the action and the type the target is cast to. Mode 0 is a
 * folder's add-apps action: it may stop at a prompt or at the desktop-lock dialog before asking
 * the Launcher to add apps to the folder. Mode 1 starts voice input from the hotseat, mode 3
 * finishes the terms view's host activity, and mode 4 opens a preferences activity from the
 * launcher settings. Mode 2 and the default arm do nothing.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.view.KeyEvent;
import android.view.View;

import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.UIUtil;

final class Folder$2 implements View.OnClickListener {
    public final int mode;
    /**
     * Typed as KeyEvent.Callback, which Android views and activities implement; each arm casts it
     * to the type it needs.
     */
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
                // When this check returns true, the click ends here and no apps are requested.
                if (com.android.wallpaper.module.WallpaperUtils2.showPrimeRateDialog((Activity)folder.mLauncher)) {
                    return;
                }
                // When the desktop-lock setting is on and the unlock-time check returns true, only
                // the lock dialog is shown and adding apps is skipped.
                if (SettingData.getDesktopLockDesktop(folder.getContext()) && UIUtil.isUnlockOver5Minute()) {
                    UIUtil.showDesktopLockDialog(folder.getContext(), folder.mLauncher.isAlreadyOpenLockDialog);
                    folder.getContext();
                    CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                    return;
                }
                folder.getContext();
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                ActivityContext launcher = folder.mLauncher;
                // requestAddAppsToFolder exists on Launcher, so any other ActivityContext host
                // gets no action.
                if (!(launcher instanceof Launcher)) break;
                ((Launcher)launcher).requestAddAppsToFolder(folder.mInfo);
                break;
            }
            case 1: {
                ActivityContext launcher = ((Hotseat)this.target).mLauncher;
                // Voice input starts only when the hotseat's host is a Launcher.
                if (launcher instanceof Launcher) {
                    ((Launcher)launcher).startVoice();
                }
                break;
            }
            case 2: {
                // The used-apps picker's confirm button (IOSSelectUsedAppsActivity) made this kind;
                // that screen exists nowhere and nothing creates this kind, so the arm is empty.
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
                // The parallel-space tips dialog (ParallelSpaceTipsDialog, Launcher$17) made this kind;
                // those classes exist nowhere and nothing creates it, so the arm is empty.
                break;
            }
        }
    }
}
