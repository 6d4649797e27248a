/*
 * Typed handle on the suggested-wallpapers panel; only its list is kept in a field.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.toolboxlib.R;

/** Binding of layout/toolbox_wallpaper_layout, the panel of suggested wallpapers. */
public class ToolboxWallpaperLayoutBinding extends ToolboxLayoutBinding {
    /**
     * title_text takes slot 1 without a field; the constructor receives and keeps only the list at
     * slot 2.
     */
    public static final SparseIntArray sViewsWithIds = ids(R.id.title_text, 1, R.id.recycler_view, 2);

    public final RecyclerView recyclerView;

    public ToolboxWallpaperLayoutBinding(DataBindingComponent bindingComponent, View root, RecyclerView wallpaperList) {
        super(bindingComponent, root);
        this.recyclerView = wallpaperList;
    }
}
