package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldedor.launcher.R;

/**
 * The preview's Info sheet (layout wallpaper_info_view): the wallpaper's credits, up to three lines, and its
 * Explore button; WallpaperInfoPresenter.showInfo fills them.
 */
public class WallpaperInfoView extends LinearLayout {
    public TextView title;
    public TextView subtitle1;
    public TextView subtitle2;
    public Button exploreButton;

    public WallpaperInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.wallpaper_info_title);
        subtitle1 = findViewById(R.id.wallpaper_info_subtitle1);
        subtitle2 = findViewById(R.id.wallpaper_info_subtitle2);
        exploreButton = findViewById(R.id.wallpaper_info_explore_button);
    }
}
