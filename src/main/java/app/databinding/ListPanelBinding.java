/*
 * Abstract binding base keeping final references to a RecyclerView, LinearLayout, ImageView,
 * ImageButton and FrameLayout of one layout, each set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListPanelBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final RecyclerView list;
    public final LinearLayout container;
    public final ImageView icon;
    public final ImageButton button;
    public final FrameLayout frame;

    static {
        // Assigning in the static block keeps DEFAULT_VALUE out of constant inlining; its value is
        // 0.
        DEFAULT_VALUE = 0;
    }

    public ListPanelBinding(Object _bindingComponent, View _root, RecyclerView list, LinearLayout container, ImageView icon, ImageButton button, FrameLayout frame) {
        // Zero observable field slots are requested.
        super(_bindingComponent, _root, 0);
        this.list = list;
        this.container = container;
        this.icon = icon;
        this.button = button;
        this.frame = frame;
    }
}
