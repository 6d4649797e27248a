package com.tortadex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The PicMotion screen's play button with its progress ring. */
public class PlayView extends View {
    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The clip's length and the position reached, in ms: the PicMotion speed bar sets both. */
    public int progress;
    public int duration;
}
