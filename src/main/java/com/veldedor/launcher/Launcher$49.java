/*
 * Handles a tap that makes a workspace page the home page. The old default page loses its marker
 * background, the workspace moves its default page, and the page then at mDefaultPage gets the
 * marker. It is also unhidden, and its unhidden state is saved and shown in the page indicator.
 */
package com.veldedor.launcher;

import android.view.View;

import com.veldedor.launcher.setting.data.SettingData;

final class Launcher$49 implements View.OnClickListener{
    final Launcher launcher;
    final View homeButton;
    final View showHideButton;

    @Override
    public final void onClick(View v) {
        if (homeButton.getVisibility() == View.VISIBLE) {
            // A tap on an already selected view does nothing, so repeated taps don't redo the
            // switch.
            if (!v.isSelected()) {
                Workspace workspace = launcher.mWorkspace;
                // Looked up before setDefaultPage runs, so this is the previous default page,
                // whose background is cleared.
                CellLayout cellLayout = (CellLayout) workspace.getChildAt(workspace.mDefaultPage);
                if (cellLayout != null) {
                    cellLayout.clearDefaultBg();
                }
                v.setSelected(true);
                launcher.mWorkspace.setDefaultPage();
                Workspace workspace2 = launcher.mWorkspace;
                CellLayout cellLayout2 = (CellLayout) workspace2.getChildAt(workspace2.mDefaultPage);
                if (cellLayout2 != null) {
                    cellLayout2.setDefaultBg();
                }
                PagedView$LayoutParams layoutParams = (PagedView$LayoutParams) cellLayout2.getLayoutParams();
                // A home page may not stay hidden. Its hidden flag is cleared, the show/hide
                // button is shown as selected, and the screen's hidden preference is saved as
                // false under its screen id.
                layoutParams.disableVisible = false;
                showHideButton.setSelected(true);
                SettingData.setPrefIsScreenHide(launcher, launcher.mWorkspace.getScreenIdForPageIndex(launcher.mWorkspace.indexOfChild(cellLayout2)), false);
                launcher.mWorkspace.mPageIndicator.updateVisible(launcher.mWorkspace.mCurrentPage, !layoutParams.disableVisible);
            }
        }
    }

    public Launcher$49(Launcher launcher, View homeButton, View showHideButton) {
        super();
        this.launcher = launcher;
        this.homeButton = homeButton;
        this.showHideButton = showHideButton;
    }
}
