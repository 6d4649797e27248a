/*
 * Deferred folder action. Mode 0 removes the layer from the folder's paged view (0 is
 * View.LAYER_TYPE_NONE), and any other mode calls completeRunnable(false) on the folder.
 */
package com.veldedor.launcher;

final class FolderRunnable implements Runnable {

    public final int mode;
    final Folder folder;

    public FolderRunnable(Folder folder, int mode) {
        this.mode = mode;
        this.folder = folder;
    }

    @Override
    public final  void run() {
        Folder target;
        target = this.folder;
        switch (this.mode) {
            case 0:
                target.mFolderPagedView.setLayerType(0, null);
                return;
            default:
                target.completeRunnable(false);
                return;
        }
    }
}
