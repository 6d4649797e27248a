/*
 * Mirrors this layout's pressed and hovered state onto another view, found by the resource id read
 * from the first styleable attribute and looked up among the parent's descendants. The lookup
 * happens lazily on a drawable state change and is cached once found; while it finds nothing, no
 * state is forwarded and the next change tries again. Hover events are reported as not handled,
 * and the proxy itself is made non-focusable.
 */
package com.veldedor.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DrawableStateProxyView extends LinearLayout {
    private View mView;
    private final int mViewId;

    public DrawableStateProxyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableStateProxyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DrawableStateProxyView, defStyle, 0);
        this.mViewId = array.getResourceId(0, -1);
        array.recycle();
        setFocusable(false);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.mView == null) {
            View parent = (View) getParent();
            if (parent != null) {
                this.mView = parent.findViewById(this.mViewId);
            }
        }
        if (this.mView != null) {
            this.mView.setPressed(isPressed());
            this.mView.setHovered(isHovered());
        }
    }

    @Override
    public final boolean onHoverEvent(MotionEvent ev) {
        return false;
    }
}
