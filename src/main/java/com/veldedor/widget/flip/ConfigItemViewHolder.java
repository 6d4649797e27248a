/*
 * Holds one flip widget config row; the adapter assigns binding right after construction, since
 * the constructor receives only the root view.
 */
package com.veldedor.widget.flip;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.databinding.FlipWidgetConfigItemBinding;

public class ConfigItemViewHolder extends RecyclerView.ViewHolder {

    public FlipWidgetConfigItemBinding binding;

    public ConfigItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
