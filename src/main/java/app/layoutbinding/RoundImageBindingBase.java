package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.BaseBinding;

import com.tortadex.views.RoundImageView;

/**
 * Views of a store item with a rounded preview (layout/theme_latest_view_item): the preview, its badge,
 * the like row (icon and count) and the title. It observes no fields.
 */
public abstract class RoundImageBindingBase extends BaseBinding {
    public final RoundImageView preview;
    public final ImageView badge;
    public final LinearLayout likeLayout;
    public final ImageView likeIcon;
    public final TextView likeCount;
    public final TextView title;

    public RoundImageBindingBase(Object bindingComponent, View root, RoundImageView preview, ImageView badge,
            LinearLayout likeLayout, ImageView likeIcon, TextView likeCount, TextView title) {
        super(bindingComponent, root, 0);
        this.preview = preview;
        this.badge = badge;
        this.likeLayout = likeLayout;
        this.likeIcon = likeIcon;
        this.likeCount = likeCount;
        this.title = title;
    }
}
