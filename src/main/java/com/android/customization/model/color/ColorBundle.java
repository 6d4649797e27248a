package com.android.customization.model.color;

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
}
