/*
 * Captures the arguments of a folder drop completion and replays them later on a thread. It first
 * calls onDropCompleted with those stored values, then runs the folder's deferred drop step.
 */
package com.veldedor.launcher;

import android.view.View;

final class Folder$15 implements Runnable {
    final Folder owner;
    final View target;
    final DropTarget$DragObject dragObject;
    final boolean isFlingToDelete;
    final boolean success;

    public Folder$15(Folder folder, View view, DropTarget$DragObject object, boolean z, boolean z1) {
        owner = folder;
        target = view;
        dragObject = object;
        isFlingToDelete = z;
        success = z1;
    }

    @Override
    public final void run() {
        View view = target;
        DropTarget$DragObject dragObj = dragObject;
        Folder folder = owner;
        // The deferred step runs only after the drop completion has been applied.
        folder.onDropCompleted(view, dragObj, isFlingToDelete, success);
        Folder.onDropCompletedDeferred(folder);
    }

}
