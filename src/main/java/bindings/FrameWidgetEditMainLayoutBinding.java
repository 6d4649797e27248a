/*
 * Holds the editor screen's views as final fields handed in by the caller rather than looked up
 * here. It keeps a static table from eight layout ids to indices 1 to 8. The constructor takes its
 * views in field-name order, not table order.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.lib.framewidget.R;

import itembinding.NoVariableBinding;

/**
 * Binding of layout/frame_widget_edit_main_layout, the photo frame editor: top bar with back and save,
 * the frame being edited, the frame themes, and the loading and saving overlays.
 */
public class FrameWidgetEditMainLayoutBinding extends NoVariableBinding {
    /**
     * The capacity of 8 equals the eight entries put below; more ids would grow the array.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray(8);

    static {
        viewsWithIds.put(R.id.frame_edit_top_bar, 1);
        viewsWithIds.put(R.id.frame_edit_back, 2);
        viewsWithIds.put(R.id.frame_edit_container, 3);
        viewsWithIds.put(R.id.frame_edit_theme_list, 4);
        viewsWithIds.put(R.id.frame_edit_loading, 5);
        viewsWithIds.put(R.id.frame_edit_save, 6);
        viewsWithIds.put(R.id.frame_edit_saving_layout, 7);
        viewsWithIds.put(R.id.frame_edit_saving_text, 8);
    }

    public final ImageView back;
    public final LinearLayout loadingView;
    public final RelativeLayout savingLayout;
    public final TextView savingText;
    public final FrameLayout themeFrame;
    public final RecyclerView themeList;
    public final RelativeLayout topBar;

    /**
     * savingLayout and topBar share the RelativeLayout type, so swapping those two arguments
     * compiles but binds the wrong views.
     */
    public FrameWidgetEditMainLayoutBinding(DataBindingComponent bindingComponent, View root, ImageView back,
            LinearLayout loadingView, RelativeLayout savingLayout, TextView savingText, FrameLayout themeFrame,
            RecyclerView themeList, RelativeLayout topBar) {
        // The base binding gets the component and root first; each field is then set exactly once.
        super(bindingComponent, root);
        this.back = back;
        this.loadingView = loadingView;
        this.savingLayout = savingLayout;
        this.savingText = savingText;
        this.themeFrame = themeFrame;
        this.themeList = themeList;
        this.topBar = topBar;
    }
}
