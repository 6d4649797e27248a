/*
 * Holds typed references to the theme detail screen's views. The constructor looks each view up
 * once by id under the given root. Binding state comes from ToolboxLayoutBinding: no variables are
 * bound, so a rebind only clears its dirty flag.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.views.DownloadProgressButton;
import com.veldedor.launcher.R;

/**
 * Binding of layout/activity_theme_detail (ThemeDetailActivity): the preview strip, the theme's
 * name, size and likes, the recommended themes and the download button. No variables.
 */
public class ThemeDetailBinding extends ToolboxLayoutBinding {
    public final RecyclerView previewList;
    public final TextView themeName;
    public final TextView themeSize;
    public final TextView likeText;
    public final ImageView likeIcon;
    public final RecyclerView recommendList;
    public final DownloadProgressButton downloadButton;

    public ThemeDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each lookup searches the whole tree under root. An id missing from the layout leaves its
        // field null, because findViewById returns null in that case.
        previewList = root.findViewById(R.id.preview_list);
        themeName = root.findViewById(R.id.theme_name);
        themeSize = root.findViewById(R.id.theme_size);
        likeText = root.findViewById(R.id.theme_like_text);
        likeIcon = root.findViewById(R.id.theme_like_icon);
        recommendList = root.findViewById(R.id.recommend_list);
        downloadButton = root.findViewById(R.id.download_button);
    }
}
