package app.customization.settings;

import java.util.function.Consumer;

/**
 * What the picker page does to each of its sections when a settings search opened it and the user
 * goes back (PermissionFragment.onPrepareActionBar). The code shows no step for it, so each section
 * is left as it is.
 */
public final class SidebarEditHolder implements Consumer {
    @Override
    public void accept(Object controller) {
    }
}
