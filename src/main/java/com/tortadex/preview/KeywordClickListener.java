package com.tortadex.preview;

import android.content.Context;

/**
 * The owner of a keyword layout: a tapped word (ui.listeners.ClickHandler kind 0) opens the search
 * screen from its context.
 */
public class KeywordClickListener {
    public final Context context;

    public KeywordClickListener(Context context) {
        this.context = context;
    }
}
