package com.veldedor.launcher.bitmapUtils;

import android.graphics.Path;

/**
 * Per-thread scratch Path, so icon drawing on several threads does not share one.
 */
public final class ThreadLocalPath extends ThreadLocal<Path> {
    @Override
    protected Path initialValue() {
        return new Path();
    }
}
