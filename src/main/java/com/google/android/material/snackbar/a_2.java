package com.google.android.material.snackbar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrovan.toolboxlib.views.ToolboxWallpaperView;

import toolbox.ui.WallpaperItem2;

/**
 * Click listener whose kind fixes how first and second are cast. Only kind 4 is written here so
 * far: a suggested wallpaper in the toolbox panel.
 */
public final class a_2 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public a_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4: {
                // Like a suggested theme: the wallpaper's title goes back to the caller of the
                // toolbox, which then closes.
                WallpaperItem2 item = (WallpaperItem2) first;
                Activity activity = (Activity) ((ToolboxWallpaperView) second).getContext();
                Intent intent = new Intent();
                intent.putExtra("wallpaper_item", item.getTitle());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
