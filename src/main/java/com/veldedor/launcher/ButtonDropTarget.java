package com.veldedor.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A labelled drop target in the bar above the desktop, active only for the drags it can take. */
public class ButtonDropTarget extends TextView implements DropTarget, DragController.DragListener {
    protected Launcher mLauncher;
    protected boolean mActive;
    protected int mHoverColor;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    protected Drawable getCurrentDrawable() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        for (Drawable d : drawables) {
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    @Override
    public boolean isDropEnabled() {
        return mActive;
    }

    @Override
    public boolean acceptDrop(DropTarget$DragObject d) {
        return false;
    }

    @Override
    public void onDrop(DropTarget$DragObject d) {
    }

    @Override
    public void onDragEnter(DropTarget$DragObject d) {
    }

    @Override
    public void onDragOver(DropTarget$DragObject d) {
    }

    @Override
    public void onDragExit(DropTarget$DragObject d) {
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
    }

    @Override
    public void onDragEnd() {
    }
}
