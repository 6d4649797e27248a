package com.veldedor.launcher;

/** A view that takes items dropped on it by the DragController. */
public interface DropTarget {
    boolean isDropEnabled();

    boolean acceptDrop(DropTarget$DragObject d);

    void onDrop(DropTarget$DragObject d);

    void onDragEnter(DropTarget$DragObject d);

    void onDragOver(DropTarget$DragObject d);

    void onDragExit(DropTarget$DragObject d);
}
