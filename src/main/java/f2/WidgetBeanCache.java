package f2;

import java.util.ArrayList;

/**
 * The colour groups of the compose widgets (LauncherKKWidgetHost kind 8032): each group is a list whose first element
 * is the colour it stands for. The host looks up the group of a widget's saved colour (pref_widget_color + id, 0
 * when none is saved) and falls back to the second group. Nothing saves other colours, so the groups are the
 * default (0) and the two plain text colours.
 */
public final class WidgetBeanCache {
    public static final ArrayList<ArrayList<Integer>> colorGroups = new ArrayList<>();

    static {
        int[] colors = {0, 0xFFFFFFFF, 0xFF000000};
        for (int color : colors) {
            ArrayList<Integer> group = new ArrayList<>();
            group.add(color);
            colorGroups.add(group);
        }
    }

    private WidgetBeanCache() {
    }
}
