package app.layoutbinding;

import app.binding.BaseBinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends BaseBinding {
    public final RecyclerView recyclerView;

    public RecyclerBinding(final Object bindingComponent, final View root, final RecyclerView recyclerView) {
        // No observable fields are tracked; only the RecyclerView is kept.
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }
}
