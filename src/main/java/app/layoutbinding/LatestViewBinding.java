package app.layoutbinding;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import app.binding.BaseBinding;

/**
 * Base for a layout with a progress bar and a list; the 0 registers no observed fields.
 */
public abstract class LatestViewBinding extends BaseBinding {
    public final ProgressBar progressBar;

    public final ListView listView;

    public LatestViewBinding(Object bindingComponent, View root, ProgressBar progressBar, ListView listView) {
        super(bindingComponent, root, 0);
        this.progressBar = progressBar;
        this.listView = listView;
    }
}
