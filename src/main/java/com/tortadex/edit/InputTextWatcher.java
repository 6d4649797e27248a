/*
 * Text watcher with two uses chosen by mode. Mode 0 sets a GifItem's single frameDuration from the
 * typed number. Any other mode feeds the text to a search screen as its query and refreshes the
 * result list.
 */
package com.tortadex.edit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tortadex.gif.GifItem;
import com.example.search.SearchActivity;

public final class InputTextWatcher implements TextWatcher {
    public final Object target;
    public final int mode;

    public InputTextWatcher(Object target, int mode) {
        this.mode = mode; this.target = target; }

    private void onBeforeChange(CharSequence sequence, int start, int before, int count) {
    }

    private void onChangeProgress(CharSequence sequence, int start, int before, int count) {
    }

    private void onAfterChange(CharSequence sequence, int start, int before, int count) {
    }

    private void onCommitChange(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The text is read once here and used by both modes.
        String text = editable.toString();
        switch (mode) {
            case 0:
                // Empty text keeps the last duration; non-numeric text also keeps
                // the last duration.
                if (TextUtils.isEmpty(text)) {
                } else {
                    try {
                        ((GifItem) target).frameDuration = Integer.valueOf(text).intValue();
                    } catch (NumberFormatException e) {
                    }
                }

                break;
            // Every change becomes the query, an empty field included. The adapter receives
            // results only after updateResults has run, so it gets whatever that call leaves in
            // the field.
            default:
                ((SearchActivity) target).query = text;
                ((SearchActivity) target).updateResults();
                ((SearchActivity) target).resultsAdapter.setItems(((SearchActivity) target).results);
        }
        return;
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
