/*
 * Draws three white rings that grow from the view's centre and fade out. A repeating linear
 * animator moves mProgress from 0 to 1 and redraws on each frame, and onDraw spaces the rings a
 * third of a cycle apart. startAnim first calls destroy, so only one animator ever runs.
 */
package com.veldedor.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The set-default-launcher guide's ripple: rings that grow from the centre and fade out, over and over,
 * from startAnim until destroy.
 */
public class RippleAnimView extends View {
    private static final int RINGS = 3;
    private static final long DURATION = 2400L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mProgress;

    public RippleAnimView(Context context) {
        this(context, null);
    }

    public RippleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
    }

    public void startAnim() {
        // Cancels any running animator, so that a second start never leaves two animators writing
        // mProgress.
        destroy();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void destroy() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the shorter side, so the largest ring still fits inside the view.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // At progress 0.8, ring 1 gets (0.8 + 0.333) % 1 = 0.133, so it restarts small while
            // ring 0 nears the edge.
            float t = (mProgress + i / (float) RINGS) % 1f;
            // Alpha falls from 127 at the centre to 0 at full size; t = 0.5 gives 63.
            mPaint.setAlpha((int) (255 * (1f - t) * 0.5f));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * t, mPaint);
        }
    }
}
