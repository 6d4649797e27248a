/*
 * Reacts to a tap according to a fixed action code, and the dialog field holds a different object
 * for each code: a MaterialDialog for code 0, a selectable View for code 1, and a Dialog
 * otherwise. Code 0 opens the launcher settings and then dismisses the dialog. Code 1 toggles
 * whether the current workspace page is hidden. Other codes finish the settings activity when an
 * instance exists, then dismiss the dialog.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.veldedor.launcher.dialog.MaterialDialog;
import com.veldedor.launcher.setting.data.SettingData;

final class Launcher$5 implements View.OnClickListener {
    public final int clickAction;
    final Activity activity;
    final Object dialog;

    public Launcher$5(Object dialog,int clickAction,final Activity activity) {
        this.clickAction = clickAction;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (clickAction) {
            case 0:
                LauncherSetting.startLauncherSetting((Launcher) activity);
                ((MaterialDialog)dialog).dismiss();
                return;
            case 1:
                Launcher launcher = (Launcher) activity;
                CellLayout cellLayout = (CellLayout) launcher.mWorkspace.getChildAt(launcher.mWorkspace.mCurrentPage);
                // The home page cannot be hidden, so a long toast explains this and nothing
                // changes.
                if (launcher.mWorkspace.mCurrentPage == launcher.mWorkspace.getWorkspaceMDefaultPage(false)) {
                    Toast.makeText(launcher, R.string.home_page_forbidden_hide, Toast.LENGTH_LONG).show();
                } else if(cellLayout != null){
                    PagedView$LayoutParams lp = (PagedView$LayoutParams) cellLayout.getLayoutParams();
                    // Flipping the flag toggles the page between visible and hidden. The view's
                    // selected state, the preference saved under the page's screen id and the page
                    // indicator all follow the new value, and requestLayout re-lays out the
                    // workspace.
                    lp.disableVisible = !lp.disableVisible;
                    cellLayout.invalidate();
                    boolean selected = !lp.disableVisible;
                    ((View)dialog).setSelected(selected);
                    SettingData.setPrefIsScreenHide(launcher, launcher.mWorkspace.getScreenIdForPageIndex(launcher.mWorkspace.indexOfChild(cellLayout)), lp.disableVisible);
                    launcher.mWorkspace.mPageIndicator.updateVisible(launcher.mWorkspace.mCurrentPage, !lp.disableVisible);
                    launcher.mWorkspace.requestLayout();
                }
                return;
            default:
                if (LauncherSetting.getInstance() != null) {
                    ((LauncherSetting) activity).finish();
                }
                ((Dialog)dialog).dismiss();
        }
    }
}
