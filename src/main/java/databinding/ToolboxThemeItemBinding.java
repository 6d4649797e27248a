/*
 * Typed handle on one suggested-theme cell's preview image, title and label.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.welrovan.toolboxlib.R;

/** Binding of layout/toolbox_theme_item, one suggested theme. */
public class ToolboxThemeItemBinding extends ToolboxLayoutBinding {
    /**
     * info_layout takes slot 3 but gets no field; the constructor keeps only the image, the title
     * and the label.
     */
    public static final SparseIntArray sViewsWithIds = ids(
            R.id.image, 1, R.id.title, 2, R.id.info_layout, 3, R.id.label, 4);

    public final ImageView image;
    public final TextView title;
    /** Shown on the last cell only, over a dimmed image. */
    public final TextView label;

    /**
     * The themeSubtitle argument is stored as label, the text that the last cell shows.
     */
    public ToolboxThemeItemBinding(DataBindingComponent bindingComponent, View root, ImageView themePreview,
            TextView themeTitle, TextView themeSubtitle) {
        super(bindingComponent, root);
        this.image = themePreview;
        this.title = themeTitle;
        this.label = themeSubtitle;
    }
}
