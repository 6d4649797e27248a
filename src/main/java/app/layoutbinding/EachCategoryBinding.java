/*
 * Abstract holder for a back ImageView, a RecyclerView and a title TextView. The constructor sets
 * each one once, and callers then read them through public final fields. Subclasses add the
 * binding state.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.BaseBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EachCategoryBinding extends BaseBinding {
    public final ImageView back;
    public final RecyclerView recyclerView;
    public final TextView title;

    public EachCategoryBinding(final Object bindingComponent, final View root, final ImageView back, final RecyclerView recyclerView, final TextView title) {
        super(bindingComponent, root, 0);
        this.back = back;
        this.recyclerView = recyclerView;
        this.title = title;
    }
}
