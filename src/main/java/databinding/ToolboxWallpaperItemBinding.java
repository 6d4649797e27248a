package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.welrovan.toolboxlib.R;

/** Binding of layout/toolbox_wallpaper_item, one suggested wallpaper. */
public class ToolboxWallpaperItemBinding extends ToolboxLayoutBinding {
    public static final SparseIntArray sViewsWithIds = ids(R.id.image, 1, R.id.label, 2);

    public final ImageView image;
    /** Shown on the last cell only, over a dimmed image. */
    public final TextView label;

    public ToolboxWallpaperItemBinding(DataBindingComponent bindingComponent, View root, ImageView wallpaperPreview,
            TextView wallpaperName) {
        super(bindingComponent, root);
        this.image = wallpaperPreview;
        this.label = wallpaperName;
    }
}
