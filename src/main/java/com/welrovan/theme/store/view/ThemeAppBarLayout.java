package com.welrovan.theme.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The header stacked above a store detail list (theme and wallpaper detail screens). Its children
 * stand one under another; WallpaperDetailHeadBehavior reads its measured size and finds the
 * content view inside it, and WallpaperDetailScrollBehavior its height.
 */
public class ThemeAppBarLayout extends LinearLayout {
    public ThemeAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
