/*
 * Holds the two image views of one theme row, passed in already found, along with a static table
 * from their view ids to binding indices 1 and 2.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.dalnorio.lib.framewidget.R;

import itembinding.NoVariableBinding;

/** Binding of layout/edit_widget_theme_item: one frame theme of the frame editor's list, with its selection mark. */
public class EditWidgetThemeItemBinding extends NoVariableBinding {
    /**
     * The capacity of 2 matches the two entries put below; adding ids would grow the array.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray(2);

    static {
        viewsWithIds.put(R.id.edit_widget_theme_image, 1);
        viewsWithIds.put(R.id.edit_widget_theme_selected, 2);
    }

    public final ImageView image;
    public final ImageView selected;

    public EditWidgetThemeItemBinding(DataBindingComponent bindingComponent, View root, ImageView image,
            ImageView selected) {
        // The root and component go to the base binding before the views are stored.
        super(bindingComponent, root);
        this.image = image;
        this.selected = selected;
    }
}
