package com.weather.widget;

import android.view.View;

/**
 * The pending long press of a pressed view: posted after the long-press delay, it performs the
 * view's long click once (longPressPerformed) if the view is still attached and focused.
 */
public class LongPressChecker {
    public final View view;
    public boolean longPressPerformed;

    public LongPressChecker(View view) {
        this.view = view;
    }
}
