package custom;

import java.util.HashMap;
import java.util.Map;

import selection.SelectedOption;

/**
 * A theme the user put together in the custom theme editor: a title, the id of the theme it was
 * built from, and one chosen value per component (style, icons, shape, ...), keyed by component.
 */
public class CustomTheme implements SelectedOption {
    public final String baseId;
    public final String title;
    public final HashMap<String, String> packages;

    public CustomTheme(String baseId, String title, Map<String, String> packages) {
        this.baseId = baseId;
        this.title = title;
        this.packages = new HashMap<>(packages);
    }

    /** Two themes are equivalent when every component holds the same choice; titles don't count. */
    public boolean isEquivalent(CustomTheme other) {
        return other != null && packages.equals(other.packages);
    }

    /** Collects the editor's choices step by step; build() makes the theme of them. */
    public static class Builder {
        public String baseId;
        public String title;
        public final HashMap<String, String> packages = new HashMap<>();

        public CustomTheme build() {
            return new CustomTheme(baseId, title, packages);
        }
    }
}
