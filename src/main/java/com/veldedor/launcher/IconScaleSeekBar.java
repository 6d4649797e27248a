package com.veldedor.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The icon scale bar. The grid may allow less than the bar's whole range: setProgressAvailable
 * sets that limit; the bar's snapping keeps within it, and so does setProgress (the drawer's listener
 * sets the dragged progress again).
 */
public class IconScaleSeekBar extends SeekBar {
    private int mProgressAvailable = Integer.MAX_VALUE;

    public IconScaleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressAvailable(int progress) {
        mProgressAvailable = progress;
    }

    public int getProgressAvailable() {
        return Math.min(mProgressAvailable, getMax());
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(Math.min(progress, getProgressAvailable()));
    }
}
