/*
 * Runs one of several unrelated actions later, chosen by mode, with target cast to the type that
 * mode expects. Mode 0 removes a folder's animated icon view from the drag layer. Mode 1 looks up
 * a row of the settings list at an index that depends on the launcher variant. Mode 2 removes a
 * DragView from the drag layer, and mode 3 shows or hides the apps picker of an EditModePagedView.
 * Any other mode initializes UMConfigure for the LauncherApplication.
 */
package com.veldedor.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.ViewGroup;

import com.umeng.commonsdk.UMConfigure;

public final class DeferredAction implements Runnable {
    public final int mode;
    public final Object target;

    /**
     * The constructor doesn't check that target matches mode, so a mismatch shows up only as a
     * ClassCastException when run() casts it.
     */
    public DeferredAction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (mode) {
            case 0: {
                // Mode 0 expects the folder's open-animation listener (FolderAnimatorListener). It
                // removes the copy of the folder icon that grew into the folder from the drag layer.
                Folder folder = ((FolderAnimatorListener) target).folder;
                folder.mLauncher.getDragLayer().removeView(Folder.getAnimIconView(folder));
                return;
            }
            case 1: {
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                LauncherSetting setting = (LauncherSetting) target;
                setting.getClass();
                int index;
                ViewGroup listView;
                // The child index depends on the launcher variant: 8 for Creative or S10, 7 for
                // S20 or VELDEDOR, and 9 for all others.
                if (!Utilities.IS_CREATIVE_LAUNCHER && !Utilities.IS_S10_LAUNCHER) {
                    boolean s20 = Utilities.IS_S20_LAUNCHER;
                    index = 7;
                    if (s20 || Utilities.IS_VELDEDOR_LAUNCHER) {
                        listView = setting.getListView();
                    } else {
                        listView = setting.getListView();
                        index = 9;
                    }
                } else {
                    listView = setting.getListView();
                    index = 8;
                }
                listView.getChildAt(index);
                Preference pref_common_security_and_privacy = setting.pref_common_security_and_privacy;
                return;
            }
            case 2:
                DragView.removeFromDragLayer((DragView) target);
                return;
            case 3:
                EditModePagedView.showHideAppsPicker((EditModePagedView) target);
                return;
            // Any mode other than 0 to 3, including negative values, lands here and initializes
            // UMConfigure with the application as its context.
            default: {
                boolean disableAllApps = LauncherApplication.DISABLE_ALL_APPS;
                LauncherApplication application = (LauncherApplication) target;
                application.getClass();
                UMConfigure.init(application, 1, null);
                return;
            }
        }
    }
}
