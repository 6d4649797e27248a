package com.google.android.material.snackbar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.wallpaper.module.WallpaperUtils2;
import com.veldedor.launcher.LauncherApplication;
import com.welrovan.theme.store.view.WallpaperFeedView;
import com.welrovan.toolboxlib.views.ToolboxWallpaperView;

import model.WallpaperData;

import toolbox.ui.WallpaperLink;

/**
 * Click listener whose kind fixes how first and second are cast. Kind 2: a wallpaper in the store's
 * wallpaper feed (app.wallpaper.WallpaperFeedAdapter) opens in the detail pager, as a related
 * wallpaper does from its detail page (app.shape.preview.ActionClickListener kind 0). Kind 4: a
 * suggested wallpaper in the toolbox panel. Kind 6: a recommended theme on a theme's detail page
 * (app.store.ui.ThemeDetailAdapter) opens that theme's detail page.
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
            case 2: {
                WallpaperFeedView feedView = (WallpaperFeedView) first;
                // The prime-rate dialog, when it shows, takes the tap.
                if (feedView.getContext().getApplicationContext() instanceof LauncherApplication
                        && feedView.getContext() instanceof Activity
                        && WallpaperUtils2.showPrimeRateDialog((Activity) feedView.getContext())) {
                    return;
                }
                WallpaperUtils2.openWallpaper(feedView.getContext(), (WallpaperData) second);
                return;
            }
            case 4: {
                // Like a suggested theme: the wallpaper's title goes back to the caller of the
                // toolbox, which then closes.
                WallpaperLink item = (WallpaperLink) first;
                Activity activity = (Activity) ((ToolboxWallpaperView) second).getContext();
                Intent intent = new Intent();
                intent.putExtra("wallpaper_item", item.getTitle());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            case 6:
                com.bumptech.glide.g.C(((app.store.ui.ThemeDetailAdapter) first).getContext(), (model.ThemeItem) second);
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
