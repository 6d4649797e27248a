package com.android.wallpaper.module;

import android.content.Context;

/**
 * The module's shared data manager (a0_2.a), built once on the application context.
 */
public final class m_2 {
    public final Context context;

    public m_2(Context context) {
        this.context = context;
    }
}
