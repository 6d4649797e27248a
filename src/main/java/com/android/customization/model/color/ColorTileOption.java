/*
 * A colour option tile whose preview swatches are painted from an int array held by its palette
 * callback. The layout, source string and content description are supplied to the base option
 * class. bindThumbnailTile tints each preview image and pads it by whether the tile is selected.
 * It also hides the check mark and sets the accessibility description.
 */
package com.android.customization.model.color;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.ui.callbacks.ProgressCallback;

import java.util.HashMap;

import theme.ThemeStyle;
import com.veldedor.launcher.R;

public final class ColorTileOption extends ColorOptionData {
    public final String source;
    public final ProgressCallback palette;

    public ColorTileOption(HashMap colorOptions, boolean z, String str, ThemeStyle colorTileCallback, int index, ProgressCallback palette) {
        super(null, colorOptions, z, colorTileCallback, index);
        this.source = str;
        this.palette = palette;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.color_pack;
    }

    @Override
    public final String getSource() {
        return this.source;
    }

    @Override
    public final CharSequence getContentDescription(Context context) {
        return context.getString(R.string.color_wallpaper_source);
    }

    @Override
    public final void bindThumbnailTile(View view) {
        Resources resources = view.getContext().getResources();
        ProgressCallback palette = this.palette;
        // Fails fast with a NullPointerException when palette is null, before any view is touched.
        palette.getClass();
        int uiMode = resources.getConfiguration().uiMode;
        // Activated tiles use the selected padding dimension and others use the normal one. The
        // same value is applied to all four sides of every swatch.
        int dimensionPixelSize = view.getContext().getResources().getDimensionPixelSize(view.isActivated() ? R.dimen.theme_color_padding_selected : R.dimen.theme_color_padding);
        for (int i = 0; i < this.mPreviewColorIds.length; i++) {
            ImageView imageView = (ImageView) view.findViewById(this.mPreviewColorIds[i]);
            boolean flag = view.getContext().getResources().getBoolean(R.bool.color_section_custom_only);

            // palette.target must hold an int array long enough for the indices read below. That
            // means at least four entries in custom-only mode, otherwise one per preview id.
            int[] colors = (int[]) palette.target;
            Drawable drawable;
            int color;
            // In custom-only mode entry 1 is never used. With three preview ids, swatch 0 gets
            // colors[0], swatch 1 gets colors[3] and swatch 2 gets colors[2], and any later swatch
            // also gets colors[2].
            if (flag) {
                if (i == 0) {
                    drawable = imageView.getDrawable();
                    color = colors[0];
                } else if (i == 1) {
                    drawable = imageView.getDrawable();
                    color = colors[3];
                } else {
                    drawable = imageView.getDrawable();
                    color = colors[2];
                }
            } else {
                drawable = imageView.getDrawable();
                color = colors[i];
            }
            // SRC_IN keeps the drawable's shape and fills it with the colour.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            imageView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        }
        ImageView imageView2 = (ImageView) view.findViewById(R.id.check_color_pack);
        if (imageView2 != null) {
            imageView2.setVisibility(View.GONE);
        }
        view.setContentDescription(view.getContext().getString(R.string.color_wallpaper_source));
    }
}
