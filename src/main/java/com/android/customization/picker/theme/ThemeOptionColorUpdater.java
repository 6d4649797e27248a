/*
 * Recolors a ThemeOptionPreviewer's text and app icons to suit the wallpaper. updateColors picks
 * black or white from the wallpaper's color hints and applies it to the header, each app icon, the
 * title and each subtitle, with a matching shadow. It then marks the previewer's colors as updated
 * and refreshes the preview.
 */
package com.android.customization.picker.theme;


import com.veldedor.launcher.R;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wallpaper.util.WallpaperColorWrap;

public final class ThemeOptionColorUpdater implements ControlsSettingHost {

    public final ThemeOptionPreviewer previewer;

    public ThemeOptionColorUpdater(ThemeOptionPreviewer previewer) {
        this.previewer = previewer;
    }

    public final void updateColors(WallpaperColorWrap wrappedColor) {
        ThemeOptionPreviewer previewer = this.previewer;
        // Only bit 0 of the hints matters. Hints of 5 give black text with a transparent shadow;
        // hints of 4, or a null wrapper, give white text with a tertiary_text_dark shadow.
        boolean isDarkText = wrappedColor != null &&
                ((wrappedColor.getColorHints() & 1) != 0);
        int textColorRes = isDarkText ? android.R.color.black : android.R.color.white;
        int textColor = previewer.context.getColor(textColorRes);
        int textShadowColorRes = isDarkText ? android.R.color.transparent : android.R.color.tertiary_text_dark;
        int textShadowColor =  previewer.context.getColor(textShadowColorRes);

        previewer.headerTextView.setTextColor(textColor);

        ViewGroup appLayout = previewer.contentView.findViewById(R.id.theme_option_preview_app_layout);
        // Every child of this layout is cast to ImageView, so the layout must contain only
        // ImageViews.
        for (int i = 0; i < appLayout.getChildCount(); i++) {
            ImageView appIcon = (ImageView) appLayout.getChildAt(i);
            appIcon.setImageTintList(ColorStateList.valueOf(textColor));
        }

        previewer.titleTextView.setTextColor(textColor);
        previewer.titleTextView.setShadowLayer(
                previewer.context.getResources().getDimension(2131167047),
                0, 0, textShadowColor);

        for (int subtitleId : previewer.subtitleIds) {
            TextView subtitle = previewer.contentView.findViewById(subtitleId);
            subtitle.setTextColor(textColor);
            subtitle.setShadowLayer(previewer.context.getResources().getDimension(2131166929),
                    0, 0, textShadowColor);
        }

        // Set before updatePreview runs, so that call already sees the flag as true.
        previewer.colorsUpdated = true;
        previewer.updatePreview();
    }
}
