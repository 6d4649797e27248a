package com.android.customization.model.color;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.veldedor.launcher.R;

import java.util.HashMap;

import theme.ThemeStyle;

/**
 * A colour pack option: a named set of overlay packages offered as one choice. The colour section
 * sorts loaded options by type and lists bundles apart from seed tiles and custom colours.
 */
public class ColorBundle extends ColorOptionData {

    public ColorBundle(String title, HashMap<String, String> packages, boolean isDefault, ThemeStyle style, int index) {
        super(title, packages, isDefault, style, index);
    }

    @Override
    public String getSource() {
        return "preset";
    }

    /** The tile's swatches take the preset's colour, the picked tile inset less, as the seed tiles (ColorTileOption) do. */
    @Override
    public void bindThumbnailTile(View view) {
        int color = Color.parseColor("#" + packages.get("android.theme.customization.system_palette"));
        int padding = view.getResources().getDimensionPixelSize(view.isActivated() ? R.dimen.theme_color_padding_selected : R.dimen.theme_color_padding);
        for (int id : mPreviewColorIds) {
            ImageView swatch = view.findViewById(id);
            swatch.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            swatch.setPadding(padding, padding, padding, padding);
        }
    }
}
