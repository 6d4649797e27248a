package com.veldedor.launcher;

import android.view.View;

/** Where a drag starts; told how it ended. */
public interface DragSource {
    void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success);
}
