/*
 * Plain holder of three public, mutable Drawable fields named for disabled, normal and pressed
 * states.
 */
package app.imaging.support;

import android.graphics.drawable.Drawable;

public final class DrawableSet {
    public Drawable disabledDrawable;
    public Drawable normalDrawable;
    public Drawable pressedDrawable;
}
