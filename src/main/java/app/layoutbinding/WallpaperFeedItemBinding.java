package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Views of a wallpaper feed item: three previews, a title and the row that holds them. It observes no fields. */
public abstract class WallpaperFeedItemBinding extends ViewDataBinding {
    public final ImageView firstImage;
    public final TextView text;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final LinearLayout container;

    public WallpaperFeedItemBinding(Object bindingComponent, View root, ImageView firstImage, TextView text,
            ImageView secondImage, ImageView thirdImage, LinearLayout container) {
        super(bindingComponent, root, 0);
        this.firstImage = firstImage;
        this.text = text;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.container = container;
    }
}
