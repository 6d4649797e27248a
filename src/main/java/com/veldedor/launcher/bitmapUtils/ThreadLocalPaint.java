package com.veldedor.launcher.bitmapUtils;

import android.graphics.Paint;

/**
 * Per-thread scratch Paint, so icon drawing on several threads does not share one.
 */
public final class ThreadLocalPaint extends ThreadLocal<Paint> {
    @Override
    protected Paint initialValue() {
        return new Paint();
    }
}
