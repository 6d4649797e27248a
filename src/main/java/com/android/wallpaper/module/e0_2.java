package com.android.wallpaper.module;

/** Told the new value (0..100) each time the user drags a control-centre bar. */
public interface e0_2 {
    void onProgressChanged(int value);
}
