package com.example.search.view;

import android.content.Context;
import android.util.AttributeSet;

import ripple.OnRippleCompleteListener;

/** The search bar's ripple buttons: the listener is told which button finished its ripple. */
public class RippleView extends com.veldedor.ripple.layout.RippleView {
    public OnRippleCompleteListener onRippleCompleteListener;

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
