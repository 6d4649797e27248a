/*
 * Typed handle on one toolbox tool cell: its row layout, icon, title, and the wrap view that can
 * stand in for the icon.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;

import com.welrovan.toolboxlib.R;
import com.welrovan.toolboxlib.views.ToolboxWrapView;

/** Binding of layout/toolbox_item_view, one tool cell. */
public class ToolboxItemViewBinding extends ToolboxLayoutBinding {
    /**
     * Maps each view id to its index in the array that mapBindings fills: the wrap view gets 1,
     * the icon 2 and the title 3.
     */
    public static final SparseIntArray sViewsWithIds = ids(
            R.id.tool_box_wrap_view, 1, R.id.tool_box_item_iv, 2, R.id.tool_box_item_tv, 3);

    public final LinearLayout rootLayout;
    public final ImageView toolBoxItemIv;
    public final TextView toolBoxItemTv;
    public final ToolboxWrapView toolBoxWrapView;

    /**
     * Stores views the caller has already located instead of searching root, so nothing here
     * checks them for null.
     */
    public ToolboxItemViewBinding(DataBindingComponent bindingComponent, View root, LinearLayout itemLayout,
            ImageView itemIcon, TextView itemTitle, ToolboxWrapView wrapView) {
        super(bindingComponent, root);
        this.rootLayout = itemLayout;
        this.toolBoxItemIv = itemIcon;
        this.toolBoxItemTv = itemTitle;
        this.toolBoxWrapView = wrapView;
    }
}
