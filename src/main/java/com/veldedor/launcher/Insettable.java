package com.veldedor.launcher;

import android.graphics.Rect;

/** A view that keeps its content clear of the system bars. */
public interface Insettable {
    void setInsets(Rect insets);
}
