/*
 * Holds the views of a list layout that shows a loading indicator: the loading view and the
 * RecyclerView, both set once by the constructor.
 */
package app.layoutbinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadingListBinding extends ViewDataBinding {
    public final View loadingView;

    public final RecyclerView recyclerView;

    /**
     * The parameter named listView is stored as recyclerView.
     */
    public LoadingListBinding(Object bindingComponent, View root, View loadingView, RecyclerView listView) {
        // The 0 is the count of observed local fields, so this binding tracks no fields.
        super(bindingComponent, root, 0);
        this.loadingView = loadingView;
        this.recyclerView = listView;
    }
}
