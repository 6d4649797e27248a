/*
 * Runnable that runs one of several deferred actions for different launcher classes. The mode
 * given at construction picks the branch in run, and that branch casts the untyped target to the
 * class it expects. Callers must pair each mode with a matching target, or the cast throws
 * ClassCastException when run.
 */
package com.veldedor.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.PopupWindow;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.setting.data.SettingData;

final class FolderActionRunnable implements  Runnable {

    public final int mode;
    final  Object target;


    public FolderActionRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final  void run() {
        switch (this.mode) {
            // Drops the layer on the folder's content view; 0 is View.LAYER_TYPE_NONE.
            case 0 /*0*/:
                ((Folder) target).mContent.setLayerType(0, null);
                return;
            case 1 /*1*/:
                ((AppWidgetResizeFrame) target).snapToWidget(true);
                return;
            case 2 /*2*/:
                // 4 is View.INVISIBLE, so the content view keeps its layout space but is not
                // drawn.
                AppsCustomizeTabHost.getContentView((AppsCustomizeTabHost) target).setVisibility(4);
                return;
            case 3 /*3*/:
                CheckLongPressHelper checkLongPressHelper = (CheckLongPressHelper) target;
                // The long press fires only while the view is attached and its window has focus,
                // and only once. A successful performLongClick clears the pressed state and marks
                // the press done.
                if (CheckLongPressHelper.getView(checkLongPressHelper).getParent() != null && CheckLongPressHelper.getView(checkLongPressHelper).hasWindowFocus()) {
                    if (!CheckLongPressHelper.hasPerformedLongPress(checkLongPressHelper)) {
                        try {
                            if (CheckLongPressHelper.getView(checkLongPressHelper).performLongClick()) {
                                CheckLongPressHelper.getView(checkLongPressHelper).setPressed(false);
                                CheckLongPressHelper.markLongPressPerformed(checkLongPressHelper);
                                return;
                            }
                            return;
                        } catch (ClassCastException e) {
                            // A ClassCastException thrown during the long click is swallowed, and
                            // the press is still marked performed, so a later run of this branch
                            // skips it.
                            CheckLongPressHelper.markLongPressPerformed(checkLongPressHelper);
                            return;
                        }
                    }
                    return;
                } else {
                    return;
                }
            case 4 /*4*/:
                ((PopupWindow) target).dismiss();
                return;
            case 5 /*5*/:
                ((DragView) target).mAnim.start();
                return;
            // Reports process end to MobclickAgent before killing the current process.
            case 6 /*6*/:
                MobclickAgent.onKillProcess(EditItemInfo.getHostContext((EditItemInfo) target));
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            case 7 /*7*/:
                try {
                    // Blocks the running thread for one second before the same report-and-kill
                    // sequence; if interrupted, it prints the trace and continues at once.
                    Thread.sleep(1000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                MobclickAgent.onKillProcess(((Launcher$11) target).this$0);
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            case 8 /*8*/:
                LauncherLoadingRippleBackground background = (LauncherLoadingRippleBackground) target;
                background.init();
                background.showWaveAnimation();
                return;
            case 9 /*9*/:
                Launcher launcher = ((Launcher$39) target).this$0;
                int wallpaperStyle = SettingData.getDesktopStyleWallpaper(launcher);
                // Style 0 starts the bundled WallpaperPickerActivity explicitly, for a result with
                // request code 10. Style 1 shows a chooser over apps that handle SET_WALLPAPER.
                // Any other style does nothing.
                if (wallpaperStyle == 0) {
                    Intent intent = new Intent("android.intent.action.SET_WALLPAPER");
                    ComponentName componentName = new ComponentName(launcher.getPackageName(), WallpaperPickerActivity.class.getName());
                    intent.setComponent(componentName);
                    launcher.startActivityForResult(intent, 10);
                    return;
                } else if (wallpaperStyle == 1) {
                    launcher.startActivity(Intent.createChooser(new Intent("android.intent.action.SET_WALLPAPER"), launcher.getString(2131953518)));
                    return;
                }
                return;
            case 10:
                LauncherAppWidgetHostView.performDeferredUpdate((LauncherAppWidgetHostView) target);
                return;
            case 11 /*11*/:  // DragView$5
                SettingData.setFolderPreviewBackground(
                        (LauncherSetting) ((DragView$5) target).this$0, "6");
                return;
            case 12:
               ((PagedView)target).onEndReordering();
                return;
            // Every mode outside 0 to 12 lands here, and logs the timeout event only if the
            // purchase UI is still pending.
            default: {
                if (PrimeSubsectionActivity.isPurchaseUiPending((PrimeSubsectionActivity) target)) {

                    com.android.wallpaper.module.WallpaperUtils2.logEvent((PrimeSubsectionActivity) target, "click_pay_not_show_gpui_10s_timeout");
                }
                return;
            }
        }
    }
}
