package com.veldedor.launcher;

import android.view.View;

/**
 * Shared click listener; mode decides which type target is cast to. Mode 7 is the App Library's
 * search bar, which opens the library's search list. Mode 3 (the add-app-icon tip that
 * ShortcutTipRunnable places) shows no action in any caller and does nothing.
 */
final class Hotseat$2 implements View.OnClickListener {
    public final int mode;
    final Object target;

    public Hotseat$2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 7:
                ((OSAppLibraryLayout) target).showSearch(true);
                break;
            default:
                break;
        }
    }
}
