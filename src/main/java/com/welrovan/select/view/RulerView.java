package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrovan.select.activities.ChoseAppsActivity;

import ruler.OnRulerTouchListener;

/**
 * The app chooser's letter ruler: indexText's letters ("1" for the chosen apps, then the list's
 * first letters) top to bottom, spread over the height when they don't fill it (letterSpacing);
 * the letter of the list's current section (currentIndex) is drawn fully, the others faint.
 * Touching a letter scrolls the chooser's list to its section.
 */
public class RulerView extends View {
    public OnRulerTouchListener listener;
    public String indexText = "";
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int currentIndex = -1;
    public int previousIndex = -1;
    public float availableHeight;
    public float totalHeight;
    public float letterHeight;
    public float letterSpacing;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        letterHeight = paint.getFontSpacing();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = letterHeight + letterSpacing;
        int alpha = paint.getAlpha();
        for (int i = 0; i < indexText.length(); i++) {
            paint.setAlpha(i == currentIndex ? 255 : alpha);
            canvas.drawText(indexText.substring(i, i + 1), getWidth() / 2f,
                    getPaddingTop() + i * step + letterHeight, paint);
        }
        paint.setAlpha(alpha);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexText.isEmpty()) {
            return false;
        }
        int index = (int) ((event.getY() - getPaddingTop()) / (letterHeight + letterSpacing));
        index = Math.max(0, Math.min(indexText.length() - 1, index));
        if (listener instanceof ChoseAppsActivity) {
            ChoseAppsActivity activity = (ChoseAppsActivity) listener;
            Object position = activity.sectionIndex.get(indexText.substring(index, index + 1));
            if (position != null) {
                ((LinearLayoutManager) activity.recyclerView.getLayoutManager())
                        .scrollToPositionWithOffset((Integer) position, 0);
            }
        }
        previousIndex = currentIndex;
        currentIndex = index;
        invalidate();
        return true;
    }
}
