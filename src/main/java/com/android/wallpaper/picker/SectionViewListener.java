package com.android.wallpaper.picker;

import android.content.Context;

/** Told when the user turns a picker section on or off (the dark mode section's click, ClickRouter 1). */
public interface SectionViewListener {
    void d(Context context, boolean viewActivated);
}
