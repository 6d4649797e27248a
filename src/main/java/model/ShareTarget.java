package model;

import android.content.ComponentName;
import android.graphics.Bitmap;

/**
 * One app shown in the theme preview's grid (ThemePreviewActivity.previewCache): its activity,
 * its label, its own icon, and the icon drawn with the previewed theme once ApplyPreviewCoroutine
 * has made it.
 */
public class ShareTarget {
    public ComponentName componentName;
    public String packageName;
    public String className;
    public String label;
    /** The app's own icon. */
    public Bitmap icon;
    /** The icon as the previewed theme draws it; null until made. */
    public Bitmap preview;
}
