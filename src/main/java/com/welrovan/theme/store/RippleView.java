package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;

import app.store.ui.RippleCompleteListener;

/** The theme store's ripple buttons: the listener is told which button finished its ripple. */
public class RippleView extends com.veldedor.ripple.layout.RippleView {
    public RippleCompleteListener onRippleCompleteListener;

    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onRippleComplete() {
        super.onRippleComplete();
        if (onRippleCompleteListener != null) {
            onRippleCompleteListener.onComplete(this);
        }
    }
}
