/*
 * Text watcher with two uses picked by mode. Mode 0 copies a typed number into every frame
 * duration of a GifItem. Any other mode updates a feedback screen's character counter and turns it
 * red past 1000 characters. Only afterTextChanged does any work.
 */
package com.tortadex.edit;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.example.feedback_client.MainActivity;
import com.tortadex.gif.GifItem;

public final class EditTextWatcher implements TextWatcher {
    public final int mode; public final Object target;
    /**
     * Holds the counter's original colours, captured the first time the limit is passed, so they
     * can be restored; it stays null until then.
     */
    private ColorStateList defaultCountColors;

    public EditTextWatcher(Object target, int mode) {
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
        switch (mode) {
            case 0: {
                String text = editable.toString();
                // Empty text leaves the durations as they are, so clearing the field before typing
                // a new value does not zero them.
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                // Text that is not a decimal int also leaves them unchanged.
                int value;
                try {
                    // Integer.valueOf accepts a leading sign, so a typed -5 is stored as -5.
                    value = Integer.valueOf(text).intValue();
                } catch (NumberFormatException e) {
                    return;
                }
                GifItem gifItem = (GifItem) target;
                int[] frameDurations = gifItem.frameDurations;
                // A GifItem with no durations array is left alone. Otherwise, typing 250 turns
                // [100, 80, 120] into [250, 250, 250].
                if (frameDurations != null) {
                    for (int i = 0; i < frameDurations.length; i++) {
                        frameDurations[i] = value;
                    }
                }

                break;
            }
            default: {
                ((MainActivity) target).charCountView.setText(editable.length() + " / 1000");
                // The limit is 1000: at 1000 characters the counter keeps its normal colour, and
                // at 1001 it shows 1001 / 1000 in red. Dropping back under the limit restores the
                // saved colours; if the limit was never passed, there is nothing to restore.
                if (editable.length() >= 1001) {
                    if (defaultCountColors == null) {
                        defaultCountColors = ((MainActivity) target).charCountView.getTextColors();
                    }
                    ((MainActivity) target).charCountView.setTextColor(0xffff0000);
                } else if (defaultCountColors != null) {
                    ((MainActivity) target).charCountView.setTextColor(defaultCountColors);
                }
            }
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
