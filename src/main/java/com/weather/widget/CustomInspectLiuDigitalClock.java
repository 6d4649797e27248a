package com.weather.widget;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The compose widget's weather layer: a ConstraintLayout that the style's views (clocks, texts, images) are
 * added to and placed in by their positions. initViews is called once they are all in.
 */
public class CustomInspectLiuDigitalClock extends ConstraintLayout {

    public CustomInspectLiuDigitalClock(Context context) {
        super(context);
    }

    /**
     * Called after the layer's views were added. The clocks tick by themselves; the weather values (temperature,
     * condition) come from the weather model, which this app does not hold, so those views keep the
     * text and images that the style gave them.
     */
    public void initViews() {
        requestLayout();
    }
}
