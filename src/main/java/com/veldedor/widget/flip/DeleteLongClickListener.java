package com.veldedor.widget.flip;

import android.view.View;

/**
 * The flip widget settings' delete button on a long press: taken, so that a long press on it
 * neither deletes nor starts dragging the row.
 */
public final class DeleteLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
