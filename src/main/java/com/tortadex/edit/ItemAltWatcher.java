package com.tortadex.edit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tortadex.gif.GifItem;

/**
 * The GIF layer's speed field in the effect settings sheet: each whole number typed becomes the
 * item's speed. Empty text, or text that is not a whole number, keeps the last speed, as the
 * sheet's other GIF fields do.
 */
public final class ItemAltWatcher implements TextWatcher {
    public final GifItem gifItem;

    public ItemAltWatcher(GifItem gifItem) {
        this.gifItem = gifItem;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            gifItem.speed = Integer.parseInt(text);
        } catch (NumberFormatException e) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
