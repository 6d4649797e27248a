/*
 * Plain holder of a preset's name, title and raw overlay map.
 */
package com.android.customization.model.color;

import java.util.HashMap;

public final class ColorPresetData {
    public String name;
    public HashMap overlays;
    public String title;
}
