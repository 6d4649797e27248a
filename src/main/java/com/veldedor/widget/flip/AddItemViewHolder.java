package com.veldedor.widget.flip;

import android.view.View;

import androidx.annotation.NonNull;

import com.veldedor.launcher.databinding.FlipWidgetAddBinding;

/** The flip widget settings' trailing "add a widget" row; the adapter sets addBinding after making it. */
public class AddItemViewHolder extends ConfigItemViewHolder {
    public FlipWidgetAddBinding addBinding;

    public AddItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
