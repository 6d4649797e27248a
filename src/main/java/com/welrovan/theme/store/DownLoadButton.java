/*
 * Draws a download button with three states. State 0 shows the download label with the size in
 * megabytes over the normal background. State 1 fills a width proportional to progress with the
 * downloading drawable. State 2 shows the apply label over the applied background. onDraw reads
 * the public state, progress and sizeMb fields on every pass, so new values take effect on the
 * next draw. Drawables and the label colour can be overridden from XML through attrIdsB.
 */
package com.welrovan.theme.store;

import app.dispatch.ActionClickListener2;
import app.store.ui.ThemeDownloadListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.welrovan.theme.R;

public class DownLoadButton extends AppCompatButton {
    public ThemeDownloadListener callback;
    public Drawable downloadingDrawable;
    /**
     * Percentage from 0 to 100 used in state 1. It is reset to 0 whenever state 0 is drawn.
     */
    public int progress;
    public Drawable normalDrawable, appliedDrawable;
    /**
     * 0 is download, 1 is downloading, 2 is applied. Any other value draws an empty label and
     * leaves the background as it was.
     */
    public int state;
    /**
     * Colour of the drawn label. It stays 0 unless XML supplies the attribute at index 3, because
     * only the attribute loop assigns it.
     */
    public int textColor;
    public final Paint paint;
    /**
     * Appended to the state 0 label, for example 2.5 is shown as " (2.5M)".
     */
    public double sizeMb;

    public DownLoadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.state = 0;
        this.progress = 0;
        this.sizeMb = 0.0d;
        // Only attributes listed in attrIdsB are read. The resource drawables loaded next are
        // defaults that the loop replaces when XML supplies a value.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.attrIdsB, defStyleAttr, 0);
        this.normalDrawable = getResources().getDrawable(R.drawable.download_btn_normal);
        this.downloadingDrawable = getResources().getDrawable(R.drawable.download_btn_downloading);
        this.appliedDrawable = getResources().getDrawable(R.drawable.download_btn_applied);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            // getIndex returns a position in attrIdsB: 0 is the applied drawable, 1 downloading, 2
            // normal, and 3 the label colour.
            int attr = ta.getIndex(i);
            if (attr == 2) {
                this.normalDrawable = ta.getDrawable(attr);
            } else if (attr == 1) {
                this.downloadingDrawable = ta.getDrawable(attr);
            } else if (attr == 0) {
                this.appliedDrawable = ta.getDrawable(attr);
            } else if (attr == 3) {
                this.textColor = ta.getColor(attr, getResources().getColor(R.color.download_button_label));
            }
        }
        // The TypedArray must not be read after it is recycled.
        ta.recycle();
        // This sets the button's own text colour. The label actually drawn in onDraw uses paint
        // with textColor instead.
        setTextColor(getResources().getColor(R.color.download_button_text));
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(getTextSize());
        this.paint.setColor(this.textColor);
        this.state = 0;
        setGravity(17);
        setOnClickListener(new ActionClickListener2(this, 16));
    }

    /**
     * For a dimension whose spec mode equals the tested constant, the parent's size is used
     * unchanged. Otherwise the size is the apply label's bounds plus padding, for example a 120 px
     * wide label with 16 px padding on each side gives 152. The apply label is measured in every
     * state, so the wider download text may not fit.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
        Rect bounds = new Rect();
        String text = getResources().getString(R.string.apply_label);
        this.paint.getTextBounds(text, 0, text.length(), bounds);
        int width = widthSpecMode == 1073741824 ? widthSpecSize : bounds.width() + getPaddingLeft() + getPaddingRight();
        int height = heightSpecMode == 1073741824 ? heightSpecSize : bounds.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i = this.state;
        String text = "";
        if (i != 0) {
            if (i == 1) {
                Drawable drawable = this.downloadingDrawable;
                // For example, progress 40 on a 200 px wide button fills 80 px from the left edge.
                int width = (int) ((this.progress / 100.0d) * getMeasuredWidth());
                Rect rect = new Rect(0, 0, width, getMeasuredHeight());
                drawable.setBounds(rect);
                drawable.draw(canvas);
                text = "Downloading...";
            } else if (i == 2) {
                text = getResources().getString(R.string.apply_label);
                setBackgroundDrawable(this.appliedDrawable);
            }
        } else {
            try {
                text = getResources().getString(R.string.download_label) + " (" + this.sizeMb + "M)";
            } catch (Exception e) {
                text = getResources().getString(R.string.download_label);
            }
            // Returning to state 0 clears any progress left over from an earlier download.
            this.progress = 0;
            setBackgroundDrawable(this.normalDrawable);
        }
        Rect rect2 = new Rect();
        this.paint.getTextBounds(text, 0, text.length(), rect2);
        Paint.FontMetricsInt fmi = this.paint.getFontMetricsInt();
        // Baseline that centres the text vertically
        int fromY = getMeasuredHeight() - fmi.bottom;
        // Worked example: height 100 with fmi.top -30 and fmi.bottom 8 gives fromY 92 and a
        // baseline of (92 - 30) / 2 + 30 = 61. A 60 px wide label on a 200 px button starts at x
        // 70.
        canvas.drawText(text, (getMeasuredWidth() - rect2.width()) / 2, ((fromY + fmi.top) / 2) - fmi.top, this.paint);
    }
}
