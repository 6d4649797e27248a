/*
 * Colour option for the theme-driven choice. It counts as active only while the model's feature
 * flag is off, and its tile clears every preview circle's tint and shows a fixed icon overlay.
 */
package com.android.customization.model.color;


import com.veldedor.launcher.R;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import option.CustomizationManager;
import flags.FeatureFlags;
import theme.ThemeStyle;

import java.util.HashMap;

public final class ThemeColorOption extends ColorOptionData {

    @Override
    public final boolean isActive(CustomizationManager t) {
        ColorCustomizationModel model = (ColorCustomizationModel) t;
        return !FeatureFlags.getInstance(model.context).isEnabled();
    }

    @Override
    public final void bindThumbnailTile(View view) {
        for (int i = 0; i < mPreviewColorIds.length; i++) {
            ImageView circle = view.findViewById(mPreviewColorIds[i]);
            // Colour 0 is fully transparent, so SRC_IN hides the preview colour; each id must
            // resolve to an ImageView with a drawable.
            circle.getDrawable().setColorFilter(0, PorterDuff.Mode.SRC_IN);
        }
        ImageView themeIcon = view.findViewById(R.id.theme_icon_overlay);
        // The overlay view is optional in the tile layout and is skipped when absent.
        if (themeIcon != null) {
            themeIcon.setVisibility(View.VISIBLE);
            themeIcon.setImageResource(R.drawable.icon_shape_none);
        }
    }

    /**
     * The extra argument is ignored, and the base class always gets false for its boolean.
     */
    public ThemeColorOption(String key, HashMap map, ThemeStyle callback, int index, Object extra) {
        super(key, map, false, callback, index);
    }
}
