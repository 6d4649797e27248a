/*
 * Abstract binding base that keeps final references to a RecyclerView and a Toolbar, assigned once
 * in the constructor, and passes zero observable field slots to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarListBinding extends ViewDataBinding {
    public final RecyclerView list;
    public final Toolbar toolbar;

    public ToolbarListBinding(Object _bindingComponent, View _root, RecyclerView list, Toolbar toolbar) {
        super(_bindingComponent, _root, 0);
        this.list = list;
        this.toolbar = toolbar;
    }

}
