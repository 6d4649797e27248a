/*
 * Picker page with a title from a string resource. It drops entries rejected by a
 * VisibilityPredicate built with 0, then the parent applies its own filtering.
 */
package app.customization.settings;

import java.util.stream.Collectors;

import java.util.List;

public class FilteredPickerPage extends PermissionFragment {
    @Override
    public final CharSequence getTitle() {
        return getString(2131953862);
    }

    @Override
    public List filterVisible(List list) {
        return super.filterVisible((List) list.stream().filter(new VisibilityPredicate(0)).collect(Collectors.toList()));
    }
}
