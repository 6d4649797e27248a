/*
 * Places a folder icon once the workspace has moved to the folder's screen. run() reads the screen
 * id from the FolderInfo and asks the workspace to snap to it. It passes a callback that calls
 * FolderIcon.onSnappedToScreen with the same cell layout, icon, info, workspace and position, so
 * that call's timing follows snapToScreenId. SectionLoadRunnable's mode 0 makes the same call
 * without the snap.
 */
package com.veldedor.launcher;

public final class FolderIconPlaceRunnable implements Runnable{
	public final FolderIcon folderIcon;
	public final Workspace workspace;
	public final FolderInfo folderInfo;
	public final CellLayout cellLayout;
	public final int[] position;

	public FolderIconPlaceRunnable(CellLayout cellLayout, FolderIcon folderIcon, FolderInfo folderInfo, Workspace workspace, int[] position) {
		this.folderIcon = folderIcon;
		this.workspace = workspace;
		this.folderInfo = folderInfo;
		this.cellLayout = cellLayout;
		this.position = position;
	}

	@Override
	public final void run() {
		int mPreviewBackgroundPadding = FolderIcon.mPreviewBackgroundPadding;
		FolderIcon folderIcon = this.folderIcon;
		folderIcon.getClass();
		FolderInfo info = this.folderInfo;
		long screenId = info.screenId;
		CellLayout cellLayout = this.cellLayout;
		Workspace workspace = this.workspace;
		int[] position = this.position;
		workspace.snapToScreenId(screenId, () -> FolderIcon.onSnappedToScreen(cellLayout, folderIcon, info, workspace, position));
	}
}
