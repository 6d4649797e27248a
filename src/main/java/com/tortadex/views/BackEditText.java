package com.tortadex.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The theme search screen's search box (layout/theme_lib_search_layout). */
public class BackEditText extends AppCompatEditText {
    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
