/*
 * Abstract BaseBinding subclass holding final references to an ImageView, two TextViews and a
 * RecyclerView from one layout, each set once in the constructor.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.BaseBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StoreHeaderBinding extends BaseBinding {
    public final ImageView icon;
    public final TextView title;
    public final RecyclerView list;
    public final TextView subtitle;

    public StoreHeaderBinding(Object _bindingComponent, View _root, ImageView icon, TextView title, RecyclerView list, TextView subtitle) {
        // The list argument sits between the two TextView arguments, so title and subtitle must be
        // passed in exactly this order or they silently swap.
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.title = title;
        this.list = list;
        this.subtitle = subtitle;
    }

}
