/*
 * Typed handle on the suggested-themes panel; only its list is kept in a field.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.toolboxlib.R;

/** Binding of layout/toolbox_theme_layout, the panel of suggested themes. */
public class ToolboxThemeLayoutBinding extends ToolboxLayoutBinding {
    /**
     * title_text takes slot 1 but no field is made for it; only the list at slot 2 is stored.
     */
    public static final SparseIntArray sViewsWithIds = ids(R.id.title_text, 1, R.id.recycler_view, 2);

    public final RecyclerView recyclerView;

    public ToolboxThemeLayoutBinding(DataBindingComponent bindingComponent, View root, RecyclerView themeList) {
        super(bindingComponent, root);
        this.recyclerView = themeList;
    }
}
