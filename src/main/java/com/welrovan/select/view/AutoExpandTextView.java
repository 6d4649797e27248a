package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The scrubber's strip of section labels, spread evenly across its width; the current section is
 * drawn bold.
 */
public class AutoExpandTextView extends View {
    public int labelColor = Color.DKGRAY;
    public String[] labels = new String[0];
    public int currentIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AutoExpandTextView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The label index under x, or -1 when there are no labels. */
    public int indexAt(float x) {
        if (labels.length == 0 || getWidth() == 0) {
            return -1;
        }
        int index = (int) (x * labels.length / getWidth());
        return Math.max(0, Math.min(labels.length - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (labels.length == 0) {
            return;
        }
        float slot = getWidth() / (float) labels.length;
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < labels.length; i++) {
            // Sections that start with the same letter (the picker keys each app by its whole name) share one letter.
            String label = letter(labels[i]);
            if (i > 0 && label.equals(letter(labels[i - 1]))) {
                continue;
            }
            int end = i + 1;
            while (end < labels.length && letter(labels[end]).equals(label)) {
                end++;
            }
            paint.setColor(labelColor);
            paint.setFakeBoldText(currentIndex >= i && currentIndex < end);
            canvas.drawText(label, slot * (i + end) / 2f, y, paint);
        }
    }

    static String letter(String section) {
        return section.isEmpty() ? "" : section.substring(0, 1);
    }
}
