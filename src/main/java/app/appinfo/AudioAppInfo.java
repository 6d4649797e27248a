/*
 * Holds an app's icon, display label and package name as plain public fields.
 */
package app.appinfo;

import android.graphics.drawable.Drawable;

public final class AudioAppInfo {
    public Drawable icon;
    public String label;
    public String packageName;
}
