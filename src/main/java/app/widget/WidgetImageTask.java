/*
 * Captures a widget, URI, bitmap, label and image view, then passes them on to
 * ComposeWidgetView.loadMaskedGalleryImage when run. This lets the load be queued and run later.
 */
package app.widget;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.veldedor.launcher.widget.ComposeWidgetView;

public final class WidgetImageTask implements Runnable {
    public final Bitmap bitmap;
    public final Bitmap placeholder;
    public final String label;
    public final ImageView target;
    public final Uri uri;
    public final ComposeWidgetView widget;

    public WidgetImageTask(ComposeWidgetView widget, Uri uri, Bitmap bitmap, String label, ImageView target) {
        this.widget = widget;
        this.uri = uri;
        this.bitmap = bitmap;
        // placeholder is always null; no constructor parameter sets it.
        this.placeholder = null;
        this.label = label;
        this.target = target;
    }

    @Override
    public final void run() {
        ComposeWidgetView.loadMaskedGalleryImage(this.widget, this.uri, this.bitmap, this.placeholder, this.label, this.target);
    }
}
