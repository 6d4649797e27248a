/*
 * Abstract holder for a single RecyclerView, kept in a public final field.
 * WallpaperCategoryViewBinding adds the dirty-flag handling on top.
 */
package app.layoutbinding;

import android.view.View;

import app.binding.BaseBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends BaseBinding {
    public final RecyclerView recyclerView;

    public RecyclerBinding(final Object bindingComponent, final View root, final RecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }
}
