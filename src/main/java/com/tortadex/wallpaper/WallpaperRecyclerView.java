package com.tortadex.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The list of DIY live wallpapers (layout bound by app.binding.picmotion.WallpaperRecyclerBinding). */
public class WallpaperRecyclerView extends RecyclerView {
    public WallpaperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
