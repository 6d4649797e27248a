/*
 * Typed handle on the toolbox screen's views: its two lists, its toolbar, and the container that
 * the panels go into.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.toolboxlib.R;

/** Binding of layout/toolbox_lib_activity_layout, the toolbox screen. */
public class ToolboxLibActivityLayoutBinding extends ToolboxLayoutBinding {
    /**
     * Slots as mapBindings fills them: the container takes 1, the toolbar 2, the app list 3 and
     * the phone list 4.
     */
    public static final SparseIntArray sViewsWithIds = ids(
            R.id.container, 1, R.id.toolbar, 2, R.id.app_list, 3, R.id.phone_list, 4);

    public final RecyclerView appList;
    public final RecyclerView phoneList;
    /** The panels of suggested themes and wallpapers are added here. */
    public final LinearLayout container;
    public final Toolbar toolbar;

    /**
     * Arguments run first list, second list, container, toolbar. This is not the slot order, where
     * the container comes first, so callers must follow the parameter order.
     */
    public ToolboxLibActivityLayoutBinding(DataBindingComponent bindingComponent, View root, RecyclerView firstList,
            RecyclerView secondList, LinearLayout contentLayout, Toolbar toolbar) {
        super(bindingComponent, root);
        this.appList = firstList;
        this.phoneList = secondList;
        this.container = contentLayout;
        this.toolbar = toolbar;
    }
}
