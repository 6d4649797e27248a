package app.layoutbinding;

import android.view.View;
import android.widget.LinearLayout;

import app.binding.BaseBinding;

import com.tortadex.views.DownloadProgressButton;

/**
 * Base for a layout with a container and a download progress button; zero observed fields are
 * registered.
 */
public abstract class DownloadButtonBinding extends BaseBinding {
    public final LinearLayout layout;

    public final DownloadProgressButton downloadButton;

    public DownloadButtonBinding(Object bindingComponent, View root, LinearLayout layout, DownloadProgressButton downloadButton) {
        super(bindingComponent, root, 0);
        this.layout = layout;
        this.downloadButton = downloadButton;
    }
}
