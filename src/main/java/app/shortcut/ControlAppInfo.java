/*
 * Mutable record of an app entry's label, intent, icon and package; toString gives the label, or
 * Object's default text when it is null.
 */
package app.shortcut;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public final class ControlAppInfo {

    public String label;

    public Intent intent;

    public Drawable icon;

    public String packageName;

    @Override
    public final String toString() {
        if (label != null) {
            return label;
        }
        return super.toString();
    }
}
