package com.tortadex.picmotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The PicMotion screen's overlay where the user marks the picture's moving and fixed points. */
public class TextureCoordinateView extends View {
    public TextureCoordinateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
