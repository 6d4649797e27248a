/*
 * Runnable that completes a drop: it forwards the captured target view, drag object,
 * fling-to-delete flag and success flag to the workspace's onDropCompleted, then runs
 * Workspace.afterDropCompleted.
 */
package com.veldedor.launcher;

import android.view.View;

final class Workspace$22 implements Runnable {
    final Workspace workspace;
    final View target;
    final DropTarget$DragObject dragObject;
    final boolean isFlingToDelete;
    final boolean success;

    public Workspace$22(
            Workspace workspace,
            View view,
            DropTarget$DragObject dragObject,
            boolean isFlingToDelete,
            boolean success) {
        this.workspace = workspace;
        this.target = view;
        this.dragObject = dragObject;
        this.isFlingToDelete = isFlingToDelete;
        this.success = success;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.workspace.onDropCompleted(
                this.target, this.dragObject, this.isFlingToDelete, this.success);
        // Runs second, so the post-drop step sees the state that onDropCompleted leaves.
        Workspace.afterDropCompleted(this.workspace);
    }
}
