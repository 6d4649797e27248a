/*
 * Holds a colour section page's root view plus its nested pager and page indicator, which the
 * adapter assigns after construction.
 */
package com.android.customization.model.color;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.widget.PageIndicator;

public final class ColorSectionViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;
    public PageIndicator pageIndicator;

    public ColorSectionViewHolder(View view) {
        super(view);
    }
}
