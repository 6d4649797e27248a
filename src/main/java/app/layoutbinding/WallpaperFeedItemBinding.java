package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.BaseBinding;

/** Views of a wallpaper feed item: its like button and count, its badge, its thumbnail and the row that holds them. It observes no fields. */
public abstract class WallpaperFeedItemBinding extends BaseBinding {
    public final ImageView likeButton;
    public final TextView likeCount;
    public final ImageView badge;
    public final ImageView thumbnail;
    public final LinearLayout container;

    public WallpaperFeedItemBinding(Object bindingComponent, View root, ImageView likeButton, TextView likeCount,
            ImageView badge, ImageView thumbnail, LinearLayout container) {
        super(bindingComponent, root, 0);
        this.likeButton = likeButton;
        this.likeCount = likeCount;
        this.badge = badge;
        this.thumbnail = thumbnail;
        this.container = container;
    }
}
