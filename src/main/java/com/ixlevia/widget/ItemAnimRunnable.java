package com.ixlevia.widget;

import android.view.View;

/**
 * One item of a floating action menu coming in as the menu expands (kind 0): shown, faded and
 * scaled up. The menu posts one per item with a stagger.
 */
public final class ItemAnimRunnable implements Runnable {
    public final int kind;
    public final View item;

    public ItemAnimRunnable(int kind, View item) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void run() {
        item.setVisibility(View.VISIBLE);
        item.setAlpha(0.0f);
        item.setScaleX(0.6f);
        item.setScaleY(0.6f);
        item.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
    }
}
