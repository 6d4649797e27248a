/*
 * One app row's views, located by id when its module mapper inflates the layout and handed to the
 * constructor.
 */
package itembinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.veldedor.launcher.R;

/** Binding of layout/lib_applist_item_layout: one app row (icon, title, summary, checkbox) of an app list. */
public class AppListItemBinding extends NoVariableBinding {
    /**
     * Maps each view id to its index in the array that mapBindings fills; the summary (index 4) is
     * located there but kept in no field of this binding.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray(4);

    static {
        viewsWithIds.put(R.id.lib_applist_item_icon, 1);
        viewsWithIds.put(R.id.lib_applist_item_checkbox, 2);
        viewsWithIds.put(R.id.lib_applist_item_title, 3);
        viewsWithIds.put(R.id.lib_applist_item_summary, 4);
    }

    public final TextView title;
    public final ImageView icon;
    public final CheckBox checkbox;

    public AppListItemBinding(DataBindingComponent bindingComponent, View root, TextView title, ImageView icon,
            CheckBox checkbox) {
        super(bindingComponent, root);
        this.title = title;
        this.icon = icon;
        this.checkbox = checkbox;
    }
}
