package overlay;

import com.android.customization.model.color.ColorCustomOption.ColorCustomInfo;

import java.util.ArrayList;

import colorscheme.ColorSchemeOptions;
import colorscheme.ColorStyle;

/**
 * The colour overlay of a start-guide theme (QuickSettingActivity): an icon colour scheme whose primary
 * colours are the glyphs' (foregroundColors) and secondary colours the plates' (backgroundColors), kept in
 * the colour config by IconCache.recoveryCustomCfg.
 */
public class ColorOverlay extends ColorSchemeOptions {
    public final ArrayList<ColorCustomInfo> primary = foregroundColors;
    public final ArrayList<ColorCustomInfo> secondary = backgroundColors;

    public ColorOverlay() {
        super(-1, false, ColorStyle.VIBRANT);
    }
}
