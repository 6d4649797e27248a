package options;

import java.util.ArrayList;

import custom.CustomTheme;
import themes.ThemeManager;

/**
 * One component of a custom theme (its key, e.g. "icon" or "shape") and the values it can take:
 * the choices the saved custom themes hold for it, the theme being edited first. The step's
 * fragment shows them; populate writes the selected one into the theme under construction.
 */
public class OptionCategory {
    public final String key;
    public final ThemeManager themeManager;
    public final CustomTheme original;
    /** Null until loadOptions runs. */
    public ArrayList options;
    public int selectedIndex;

    public OptionCategory(String key, ThemeManager themeManager, CustomTheme original) {
        this.key = key;
        this.themeManager = themeManager;
        this.original = original;
    }

    /** Fills options (the caller sets the list first) with each distinct value of this component. */
    public void loadOptions() {
        add(original);
        for (CustomTheme theme : themeManager.provider.customThemes) {
            add(theme);
        }
    }

    private void add(CustomTheme theme) {
        String value = theme == null ? null : theme.packages.get(key);
        if (value != null && !options.contains(value)) {
            options.add(value);
        }
    }

    /** Writes the selected value for this component into the builder; nothing when there are none. */
    public void populate(CustomTheme.Builder builder) {
        if (options != null && selectedIndex >= 0 && selectedIndex < options.size()) {
            builder.packages.put(key, (String) options.get(selectedIndex));
        }
    }
}
