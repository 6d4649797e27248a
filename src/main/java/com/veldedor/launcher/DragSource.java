package com.veldedor.launcher;

import android.view.View;

/** Where a drag starts; told how it ended. */
public interface DragSource {
    void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success);

    /** Whether a fling onto the remove target can end a drag from here. */
    default boolean supportsFlingToDelete() {
        return false;
    }

    /** After a fling to delete has taken the item. */
    default void onFlingToDeleteCompleted() {
    }
}
