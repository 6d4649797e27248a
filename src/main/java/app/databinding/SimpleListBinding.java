/*
 * Abstract binding base with final references to a LinearLayout and a RecyclerView, set once in
 * the constructor, with no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SimpleListBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final LinearLayout container;
    public final RecyclerView list;

    static {
        // Assigning in the static block keeps the 0 from being inlined as a compile-time constant.
        DEFAULT_VALUE = 0;
    }

    public SimpleListBinding(Object _bindingComponent, View _root, LinearLayout container, RecyclerView list) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.list = list;
    }
}
