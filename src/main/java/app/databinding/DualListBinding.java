/*
 * Abstract binding base holding final references to an AppCompatImageView, a LinearLayout and two
 * RecyclerViews from one layout, each assigned once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DualListBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final AppCompatImageView icon;
    public final LinearLayout container;
    public final RecyclerView list;
    public final RecyclerView gridList;

    static {
        // Because it is set in the static block, DEFAULT_VALUE is not a compile-time constant, so
        // readers load the field at run time rather than inlining 0.
        DEFAULT_VALUE = 0;
    }

    public DualListBinding(Object _bindingComponent, View _root, AppCompatImageView icon, LinearLayout container, RecyclerView list, RecyclerView gridList) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.container = container;
        this.list = list;
        this.gridList = gridList;
    }
}
