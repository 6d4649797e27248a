package com.veldedor.launcher.bitmapUtils;

import android.graphics.Rect;

/**
 * Per-thread scratch Rect, so icon drawing on several threads does not share one.
 */
public final class ThreadLocalRect extends ThreadLocal<Rect> {
    @Override
    protected Rect initialValue() {
        return new Rect();
    }
}
