/*
 * Handles gestures for a TransformSetImageView. Horizontal flings animate the view's
 * scrollFraction, and scrolls pan its transform matrix horizontally within bounds. A fling counts
 * only when the finger moved more than 40 px in that direction and the horizontal speed exceeds
 * 2000 px/s. The running fling animator is kept in the view's flingAnimator, so a new fling
 * cancels the previous one before starting. Double taps are consumed without any change.
 */
package app.store.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import app.animation.state.DispatchAnimatorListener;

import com.welrovan.theme.store.TransformSetImageView;

public final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TransformSetImageView imageView;
    public final int minFlingDistance;
    public final int minFlingVelocity;

    public ImageGestureListener(TransformSetImageView target) {
        this.imageView = target;
        this.minFlingDistance = 40;
        this.minFlingVelocity = 2000;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // Returning true consumes the double tap, so nothing else reacts to it.
        return true;
    }


    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Animator animator;
        TransformSetImageView targetImg;
        float fraction;
        // This branch handles a leftward fling, where the finger ends more than 40 px to the left
        // of where it started.
        if (e1.getX() - e2.getX() > minFlingDistance && Math.abs(velocityX) > minFlingVelocity) {
            targetImg = imageView;
                float velocityXabs = Math.abs(velocityX);
                int i = minFlingVelocity;
                // Example: a speed of 3000 px/s gives 3000 / 2000 / 2 = 0.75; anything at or above
                // 4000 px/s is capped at 1.0.
                fraction = Math.min(1.0F, velocityXabs / i / 2.0F);
                animator = ObjectAnimator.ofFloat(targetImg, TransformSetImageView.SCROLL_FRACTION, new float[] { imageView.scrollFraction, android.support.v4.media.a_2.w(1.0F, imageView.scrollFraction, fraction, imageView.scrollFraction) });
                animator.setDuration(400L);
                animator.setInterpolator(new DecelerateInterpolator());
                if (targetImg.flingAnimator != null) {
                    targetImg.flingAnimator.cancel();
                }
                targetImg.flingAnimator = animator;
                animator.addListener(new DispatchAnimatorListener(targetImg, 4));
            targetImg.flingAnimator.start();
            // Both fling directions return the superclass result, which is false for
            // SimpleOnGestureListener; the right-fling branch reaches the same return further
            // down.
            return super.onFling(e1, e2, velocityX, velocityY);
        } else if (e2.getX() - e1.getX() > minFlingDistance && Math.abs(velocityX) > minFlingVelocity) {
            targetImg = imageView;
                float velocityXabs = Math.abs(velocityX);
                int i = minFlingVelocity;
                fraction = Math.min(1.0F, velocityXabs / i / 2.0F);
                // Example: with scrollFraction 0.8 and fraction 0.5, the animation ends at 0.8 -
                // 0.4 = 0.4. With fraction capped at 1, the end value never drops below 0 when
                // scrollFraction starts at or above 0.
                animator = ObjectAnimator.ofFloat(targetImg, TransformSetImageView.SCROLL_FRACTION, new float[] { imageView.scrollFraction, imageView.scrollFraction - fraction * imageView.scrollFraction });
                animator.setDuration(400L);
                animator.setInterpolator(new DecelerateInterpolator());
                if (targetImg.flingAnimator != null) {
                    targetImg.flingAnimator.cancel();
                }
                targetImg.flingAnimator = animator;
                animator.addListener(new DispatchAnimatorListener(targetImg, 4));
            targetImg.flingAnimator.start();
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float[] value = new float[9];
        // Matrix values index 2 holds the X translation and index 5 the Y translation.
        imageView.transformMatrix.getValues(value);
        Log.e("TransformSetImageView", "onScroll: tanslateX = " + value[2]);
        Log.e("TransformSetImageView", "onScroll: tanslateY = " + value[5]);
        // Only scroll horizontally while the translation stays within its bounds
        if (value[2] + (-distanceX) <= 0 && value[2] + (-distanceX) >= imageView.minTranslateX) {
            imageView.transformMatrix.postTranslate(-distanceX, 0);
        }
        imageView.setImageMatrix(imageView.transformMatrix);
        imageView.invalidate();
        return true;
    }

}
