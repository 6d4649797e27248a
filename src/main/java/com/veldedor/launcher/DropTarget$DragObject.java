package com.veldedor.launcher;

import android.view.View;

/** One drag in progress: where it is (in DragLayer coordinates), what is dragged and from where. */
public class DropTarget$DragObject {
    public int x;
    public int y;
    public Object dragInfo;
    public DragSource dragSource;
    /** The view being dragged, hidden in its cell while the drag image follows the finger. */
    public View originalView;
    public View dragView;
    public boolean dragComplete;
    public boolean cancelled;
    public boolean deferDragViewCleanupPostAnimation;
}
