package com.veldedor.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;

/** "Remove": an item from the desktop dropped here is taken off the desktop and the database. */
public class DeleteDropTarget extends ButtonDropTarget {
    private ColorStateList mOriginalTextColor;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mOriginalTextColor = getTextColors();
        mHoverColor = getResources().getColor(R.color.delete_target_hover_tint, null);
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
        mActive = source instanceof Workspace && info instanceof ItemInfo;
        setVisibility(mActive ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDragEnd() {
        mActive = false;
        // shown only for the drags it takes: it goes with the drag, as when edit mode began
        setVisibility(View.GONE);
    }

    @Override
    public boolean acceptDrop(DropTarget$DragObject d) {
        return true;
    }

    @Override
    public void onDragEnter(DropTarget$DragObject d) {
        setTextColor(mHoverColor);
    }

    @Override
    public void onDragExit(DropTarget$DragObject d) {
        setTextColor(mOriginalTextColor);
    }

    @Override
    public void onDrop(DropTarget$DragObject d) {
        mLauncher.removeItem(d.originalView, (ItemInfo) d.dragInfo);
    }
}
