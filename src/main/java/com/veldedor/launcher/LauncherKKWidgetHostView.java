package com.veldedor.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.ixlevia.widget.MultiTaskRunnable;
import com.weather.widget.LongPressChecker;

/**
 * The base of the launcher's own desktop widgets (the kinds LauncherKKWidgetHost creates). It is
 * placed in a CellLayout like an app widget; the launcher tells it when the wallpaper changes,
 * when its size changes and when its second hand should stop.
 */
public class LauncherKKWidgetHostView extends FrameLayout {

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The wallpaper changed; widgets that take their colours from it refresh. */
    public void onWallpaperChange() {
    }

    /** Stops a running second hand (while the widget is off screen or being dragged). */
    public void removeSecondUpdate() {
    }

    /** The cell span or size changed. */
    public void updateAppWidgetSize(Object options, int minWidth, int minHeight, int maxWidth, int maxHeight) {
    }

    /** The pending long press of the touch (MultiTaskRunnable kind 1), so a widget whose parts take taps is held too. */
    private LongPressChecker mLongPress;
    private MultiTaskRunnable mPendingLongPress;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cancelLongPress();
            mLongPress = new LongPressChecker(this);
            mPendingLongPress = new MultiTaskRunnable(mLongPress, 1);
            postDelayed(mPendingLongPress, ViewConfiguration.getLongPressTimeout());
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            cancelLongPress();
        }
        // after the long press the widget's parts get no tap from this touch
        return mLongPress != null && mLongPress.longPressPerformed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // a finger that leaves the widget (past the touch slop) swipes: it lets go of the long press, as a View does
        float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && (ev.getX() < -slop || ev.getY() < -slop
                || ev.getX() > getWidth() + slop || ev.getY() > getHeight() + slop)) {
            cancelLongPress();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            cancelLongPress();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        if (mPendingLongPress != null) {
            removeCallbacks(mPendingLongPress);
        }
    }
}
