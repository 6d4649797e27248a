package com.veldedor.launcher;

/**
 * What runs once the workspace has snapped to a folder's screen (DeferredTask's folder job): the
 * folder's icon is laid out in its cell there (FolderIcon.onSnappedToScreen).
 */
public final class SnapToScreenCallback implements Runnable {
    private final FolderIcon folderIcon;
    private final CellLayout cellLayout;
    private final Workspace workspace;
    private final FolderInfo folderInfo;
    private final int[] cellXY;
    private final int kind;

    public SnapToScreenCallback(FolderIcon folderIcon, CellLayout cellLayout, Workspace workspace, FolderInfo folderInfo,
            int[] cellXY, int kind) {
        this.folderIcon = folderIcon;
        this.cellLayout = cellLayout;
        this.workspace = workspace;
        this.folderInfo = folderInfo;
        this.cellXY = cellXY;
        this.kind = kind;
    }

    @Override
    public void run() {
        FolderIcon.onSnappedToScreen(cellLayout, folderIcon, folderInfo, workspace, cellXY);
    }
}
