/*
 * Gives each thread its own zero-filled three-element double array.
 */
package com.veldedor.launcher.icon;

import androidx.annotation.Nullable;

final class LabCacheB extends ThreadLocal {
    @Override
    @Nullable
    public final Object initialValue() {
        return new double[3];
    }
}
