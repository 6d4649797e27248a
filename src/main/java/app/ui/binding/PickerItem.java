/*
 * Immutable row model for the picker list. The adapter draws icon and label, and the click
 * listener hands the whole item to the callback.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;

public final class PickerItem {

    public final Drawable icon;
    public final String label;
    public final String key;

    public PickerItem(Drawable icon, String label, String key) {
        this.icon = icon;
        this.label = label;
        this.key = key;
    }
}
