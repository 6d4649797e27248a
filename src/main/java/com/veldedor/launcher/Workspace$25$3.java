/*
 * Click listener that deletes the item behind a dialog. It detaches the anchor view from its cell
 * layout, from its screen's time-tick observer and from the drag controller's drop targets. When
 * that layout is the hotseat, it also saves the new dock icon count and dock positions. Finally
 * the item is removed through LauncherUtils and the dialog is dismissed.
 */
package com.veldedor.launcher;

import android.content.Context;
import android.view.View;

import com.veldedor.launcher.dialog.MaterialDialog;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.widget.HotseatCellLayout;

final class Workspace$25$3 implements View.OnClickListener {
    final Workspace$25 owner;
    final View anchorView;
    final DropTarget$DragObject dragObject;
    final MaterialDialog dialog;

    public Workspace$25$3(
            Workspace$25 owner,
            View view,
            DropTarget$DragObject dragObject,
            MaterialDialog materialDialog) {
        this.owner = owner;
        this.anchorView = view;
        this.dragObject = dragObject;
        this.dialog = materialDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Workspace$25 outer = this.owner;
        View anchor = this.anchorView;
        CellLayout parentCellLayoutForView =
                outer.workspace.getParentCellLayoutForView(anchor);
        // With no parent layout the view removal and the hotseat update are skipped, but the item
        // is still removed and the dialog dismissed.
        if (parentCellLayoutForView != null) {
            parentCellLayoutForView.removeView(anchor);
            Workspace workspace = outer.workspace;
            workspace.removeTimeTickObserver(
                    workspace.getIdForScreen(parentCellLayoutForView), anchor);
        }
        if (anchor instanceof DropTarget) {
            Workspace.getDragController(outer.workspace).removeDropTarget((DropTarget) anchor);
        }
        if (parentCellLayoutForView instanceof HotseatCellLayout) {
            // Tear-down is set false before the hotseat cell removal and set true again only after
            // the database update.
            Workspace.setTearDown(outer.workspace, false);
            outer.workspace.removeCellToHotseat();
            long hotseatScreenId =
                    outer.workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
            Context context = outer.workspace.getContext();
            Workspace workspace = outer.workspace;
            // Landscape on a non-tablet stores the dock grid's mCountY, otherwise mCountX is
            // stored; e.g. a portrait dock grid with mCountX 5 stores 5.
            SettingData.setDockIconNum(
                    context,
                    hotseatScreenId,
                    workspace.mIsLandscape
                                    && !workspace.mLauncher.getDeviceProfile().isTablet
                            ? Workspace.getDockGrid(outer.workspace).mCountY
                            : Workspace.getDockGrid(outer.workspace).mCountX);
            outer.workspace.updateDockLocationsInDatabase(
                    (HotseatCellLayout) parentCellLayoutForView);
            Workspace.setTearDown(outer.workspace, true);
        }
        LauncherUtils.removeItem(
                outer.workspace.mLauncher, this.dragObject, outer.info);
        this.dialog.dismiss();
    }
}
