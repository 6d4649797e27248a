package app.dispatch;

import android.widget.ImageView;
import android.widget.TextView;

/** Holds a row's title, icon and subtitle views. */
public final class RowViews {
    /**
     * All three views are fixed at construction and never replaced.
     */
    public final TextView title;
    public final ImageView icon;
    public final TextView subtitle;

    public RowViews(TextView title, ImageView icon, TextView subtitle) {
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
    }
}
