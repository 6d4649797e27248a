/*
 * Runs one of several unrelated deferred actions chosen by a type code, each casting the shared
 * target object to the type its case expects. The creator must pair code and target correctly,
 * since a mismatched pair fails with a ClassCastException when the runnable runs. Code 0 is
 * DragView's smooth-follow loop, which reposts itself; the other cases do a single piece of
 * launcher work each time they run, and codes 1, 4 and any unknown code do nothing.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.veldedor.launcher.setting.data.SettingData;

import java.util.ArrayList;

final class DragView$5 implements Runnable {
    public final int type;
    final Object target;

    public DragView$5(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Steps the drag view toward its target translation (touch minus registration point
            // plus lift offset) by at most mDelta pixels per axis each tick. It snaps when less
            // than one full step remains; with mDelta 8, x 100 and a target of 130, xStep is 3,
            // its sign is +1, and x becomes 108.
            case 0:
                DragView dragView = (DragView) this.target;
                float x = dragView.getTranslationX();
                float y = dragView.getTranslationY();
                float deltaX = (float) ((dragView.mTouchX - DragView.getRegistrationXOf(dragView)) + ((int) DragView.getOffsetXOf(dragView)));
                float deltaY = (float) ((dragView.mTouchY - DragView.getRegistrationYOf(dragView)) + ((int) DragView.getOffsetYOf(dragView)));
                if (x != deltaX || y != deltaY) {
                    float offsetX = deltaX - x;
                    float offsetY = deltaY - y;
                    int xStep = (int) (offsetX / ((float) dragView.mDelta));
                    int yStep = (int) (offsetY / ((float) dragView.mDelta));
                    if (xStep == 0) {
                        dragView.setTranslationX(deltaX);
                    } else {
                        dragView.setTranslationX(x + ((float) (dragView.mDelta * (xStep / Math.abs(xStep)))));
                    }
                    if (yStep == 0) {
                        dragView.setTranslationY(deltaY);
                    } else {
                        dragView.setTranslationY(y + ((float) (dragView.mDelta * (yStep / Math.abs(yStep)))));
                    }
                }
                // The loop reposts itself every 10 ms even after reaching the target, so it keeps
                // running until DragView.smoothSnapTo removes it with removeCallbacks.
                dragView.postDelayed(DragView.getSmoothRunnable(dragView), 10);
                break;
            case 1:
                break;
            // Recreates the activity only when the tab host's context really is a Launcher.
            case 2:
                AppsCustomizeTabHost host = ((AppsCustomizeTabHost$10) this.target).this$0;
                if (AppsCustomizeTabHost.getHostContext(host) instanceof Launcher) {
                    ((Launcher) AppsCustomizeTabHost.getHostContext(host)).recreate();
                }
                break;
            // Hides the tab strip while the apps content is in edit mode and shows it in every
            // other case, including when there is no content yet.
            case 3:
                host = (AppsCustomizeTabHost) this.target;
                if (((Launcher) AppsCustomizeTabHost.getHostContext(host)).mAppsCustomizeContent != null && ((Launcher) AppsCustomizeTabHost.getHostContext(host)).mAppsCustomizeContent.mIsEditMode) {
                    host.mTabsContainer.setAlpha(0.0f);
                    break;
                }
                host.mTabsContainer.setAlpha(1.0f);
                break;
            case 4:
                break;
            case 5:
                ((Launcher) ((FolderShortcutRemover) this.target).target).mWorkspace.tidyByShakeLeftUp();
                break;
            case 6:
                ((Launcher$41) this.target).launcher.overviewModeWithAddEdit();
                break;
            // Replaces the terms view with the next view, and marks the terms as handled only when
            // both a next view and a listener exist.
            case 7:
                ((LauncherLoadingTermsView) ((Folder$1) this.target).this$0).setVisibility(View.GONE);
                if (LauncherLoadingTermsView.getNextView((LauncherLoadingTermsView) ((Folder$1) this.target).this$0) != null) {
                    LauncherLoadingTermsView.getNextView((LauncherLoadingTermsView) ((Folder$1) this.target).this$0).setVisibility(View.VISIBLE);
                    if (LauncherLoadingTermsView.getTermsListener((LauncherLoadingTermsView) ((Folder$1) this.target).this$0) != null) {
                        LauncherLoadingTermsView.getTermsListener((LauncherLoadingTermsView) ((Folder$1) this.target).this$0).host.termsHandled = true;
                    }
                }
                break;
            // Calls bindAppsAdded with four freshly created empty lists.
            case 8:
                ArrayList<Long> packageKeepingInstallInfoKeys = new ArrayList<>();
                ArrayList<ItemInfo> updateAlberSystemComponents = new ArrayList<>();
                ArrayList<ItemInfo> removedApps = new ArrayList<>();
                ArrayList<AppInfo> add = new ArrayList<>();
                ((Launcher) (LauncherModel$Callbacks) this.target).bindAppsAdded(packageKeepingInstallInfoKeys, updateAlberSystemComponents, removedApps, add);
                break;
            // Stores "1" as the folder preview background setting, then schedules a follow-up
            // action with code 11 on the window's decor view two seconds later.
            case 9:
                Activity launcherSetting = (LauncherSetting) this.target;
                SettingData.setFolderPreviewBackground(launcherSetting, "1");
                launcherSetting.getWindow().getDecorView().postDelayed(new Folder$9(this, 11), 2000);
                break;
            case 10:
                OSAppLibraryLayout.rebindFolders(((LauncherModel$1$1) this.target).this$1);
                break;
            default:
                break;
        }
    }
}
