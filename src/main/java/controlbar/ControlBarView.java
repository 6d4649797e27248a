package controlbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.wallpaper.module.e0_2;

/**
 * A control-centre slider bar (volume or brightness): a rounded track filled from the bottom up to
 * its level, 0..100. Dragging sets the level and tells valueListener; stateListener hears when a
 * drag starts and ends. While it is dragged or just was, showing is set; cancelable is the level
 * animation that a hide cancels.
 */
public class ControlBarView extends View {
    /** Hears the start (true) and end (false) of a drag on the bar. */
    public interface StateListener {
        void onStateChanged(boolean touching);
    }

    public e0_2 valueListener;
    public StateListener stateListener;
    public boolean showing;
    public boolean touching;
    public Animator cancelable;
    public int level;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ControlBarView(Context context) {
        this(context, null);
    }

    public ControlBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x66000000);
        levelPaint.setColor(0xFFFFFFFF);
    }

    /** Shows level (0..100) without telling the listener, animating from the shown one. */
    public void setLevel(int value) {
        int target = Math.max(0, Math.min(100, value));
        if (cancelable != null) {
            cancelable.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(level, target);
        animator.setDuration(150);
        animator.addUpdateListener(a -> {
            level = (Integer) a.getAnimatedValue();
            invalidate();
        });
        cancelable = animator;
        animator.start();
    }

    public void setVolume(int value) {
        setLevel(value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                showing = true;
                if (stateListener != null) {
                    stateListener.onStateChanged(true);
                }
                // fall through: the press itself sets the level
            case MotionEvent.ACTION_MOVE:
                int height = Math.max(1, getHeight());
                int value = Math.round((height - event.getY()) * 100f / height);
                level = Math.max(0, Math.min(100, value));
                invalidate();
                if (valueListener != null) {
                    valueListener.onProgressChanged(level);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (stateListener != null) {
                    stateListener.onStateChanged(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        rect.top = getHeight() * (100 - level) / 100f;
        canvas.drawRoundRect(rect, radius, radius, levelPaint);
    }
}
