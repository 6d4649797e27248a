package com.veldedor.launcher;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An app or tool icon on a drawer or edit-mode page. It dims while pressed and tells its page,
 * which keeps one icon pressed at a time (PressedCallback).
 */
public class PagedViewIcon extends BubbleTextView {
    private static final float PRESS_ALPHA = 0.4f;

    /** Told which icon is pressed now, so that it can reset the one pressed before. */
    public interface PressedCallback {
        void iconPressed(PagedViewIcon icon);
    }

    private PressedCallback mPressedCallback;
    private boolean mLockDrawableState;

    public PagedViewIcon(Context context) {
        this(context, null);
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFromApplicationInfo(AppInfo info, boolean scaleUp, PressedCallback cb) {
        applyFromAppInfo(info);
        mPressedCallback = cb;
    }

    /** Keeps the pressed look after the finger lifts, until resetDrawableState. */
    public void lockDrawableState() {
        mLockDrawableState = true;
    }

    public void resetDrawableState() {
        mLockDrawableState = false;
        post(this::refreshDrawableState);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setAlpha(PRESS_ALPHA);
            if (mPressedCallback != null) {
                mPressedCallback.iconPressed(this);
            }
        } else if (!mLockDrawableState) {
            setAlpha(1f);
        }
    }
}
