/*
 * Draws a pill-shaped button itself; TextView's own drawing is never called. onDraw picks the
 * fill, text and text colour by state. In state 1, two looping animators per dot write the shared
 * arrays that onDraw reads for each dot's radius factor and vertical offset. setState starts or
 * cancels those animators, and setProgressText clamps the percentage; both redraw the button. The
 * six animators are built once, reused, and cancelled when the view is detached.
 */
package com.tortadex.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

import ui.listeners.ArrayValueUpdateListener;
import ui.listeners.ViewHeightAnimListener;

/**
 * The store's download button. State 0 offers the download (mDefaultStr), 1 shows the progress
 * (0 to 100) as a filled bar under the progress text, or three bouncing dots when that text is
 * empty, and 3 shows that the download is done (mEndStr). The dots' scales and offsets are the
 * animatedValues and extraAnimatedValues that ArrayValueUpdateListener and ViewHeightAnimListener
 * write.
 */
public class DownloadProgressButton extends AppCompatTextView {
    private static final int FILL_COLOR = 0xFF2F80ED;
    private static final int TRACK_COLOR = 0xFFD6E4FA;

    public int state;
    public String mDefaultStr = "";
    public String mEndStr = "";
    public String currentText = "";
    public float progress;
    /**
     * The scales start at 1 so the dots draw at full size before any update; the offsets start at
     * 0.
     */
    public final float[] animatedValues = {1f, 1f, 1f};
    public final float[] extraAnimatedValues = new float[3];
    private final ArrayList<ValueAnimator> dotAnimators = new ArrayList<>();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the label before a download, until the screen sets its own (a theme's detail page keeps it)
        mDefaultStr = context.getString(com.veldedor.launcher.R.string.preview_download);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public void setState(int state) {
        // Returning early when the state is unchanged stops a repeated setState(1) from restarting
        // the dots.
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (state == 1) {
            startDots();
        } else {
            stopDots();
        }
        invalidate();
    }

    /** The text shown while downloading and the progress, 0 to 100. */
    public void setProgressText(String text, int progress) {
        // A null text becomes empty, which onDraw treats as "show the dots".
        this.currentText = text == null ? "" : text;
        // The clamp keeps the fill's clip inside the button; for example, 130 becomes 100 and -5
        // becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    private void startDots() {
        // The animators are built only on the first start, so later starts do not add their
        // listeners a second time.
        if (dotAnimators.isEmpty()) {
            for (int i = 0; i < 3; i++) {
                ValueAnimator scale = ValueAnimator.ofFloat(1f, 0.5f, 1f);
                scale.addUpdateListener(new ArrayValueUpdateListener(i, 0, this));
                // Each dot rises by a third of the text size and comes back; a 30 px text lifts a
                // dot by 10 px.
                ValueAnimator offset = ValueAnimator.ofFloat(0f, -getTextSize() / 3f, 0f);
                offset.addUpdateListener(new ViewHeightAnimListener(this, i, 0));
                for (ValueAnimator animator : new ValueAnimator[]{scale, offset}) {
                    animator.setDuration(750L);
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    // The dots follow one another 120 ms apart.
                    animator.setStartDelay(i * 120L);
                    dotAnimators.add(animator);
                }
            }
        }
        for (ValueAnimator animator : dotAnimators) {
            animator.start();
        }
    }

    private void stopDots() {
        for (ValueAnimator animator : dotAnimators) {
            // Cancelling leaves the arrays at their last values, but the dots are only drawn in
            // state 1, which starts the animators again.
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endlessly repeating animators once the view leaves its window.
        stopDots();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A radius of half the height makes both ends full semicircles.
        float radius = h / 2f;
        textPaint.setTextSize(getTextSize());
        rect.set(0, 0, w, h);
        String text;
        if (state == 1) {
            fillPaint.setColor(TRACK_COLOR);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            canvas.save();
            // The fill is the full rounded shape clipped to the progress width, so its left end
            // stays round. For example, width 300 and progress 40 clip at x 120.
            canvas.clipRect(0, 0, w * progress / 100f, h);
            fillPaint.setColor(FILL_COLOR);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            canvas.restore();
            text = currentText;
            textPaint.setColor(0xFF1A1A1A);
        } else {
            fillPaint.setColor(FILL_COLOR);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            text = state == 3 ? mEndStr : mDefaultStr;
            textPaint.setColor(0xFFFFFFFF);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically: ascent is negative, so the baseline moves down from the
        // middle. For example, ascent -28 and descent 7 give a baseline at h/2 + 10.5.
        float baseline = h / 2f - (fm.ascent + fm.descent) / 2f;
        if (state == 1 && text.isEmpty()) {
            // The dot radius is a fifth of the text size, and the centres are three radii apart
            // around the middle. A 30 px text gives radius 6, with centres at w/2 - 18, w/2 and
            // w/2 + 18.
            float dot = getTextSize() / 5f;
            for (int i = 0; i < 3; i++) {
                canvas.drawCircle(w / 2f + (i - 1) * dot * 3f, h / 2f + extraAnimatedValues[i],
                        dot * animatedValues[i], textPaint);
            }
        } else if (text != null) {
            canvas.drawText(text, w / 2f, baseline, textPaint);
        }
    }
}
