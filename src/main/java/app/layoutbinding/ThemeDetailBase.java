package app.layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of layout/theme_preview_layout, a theme's preview screen: apply and back buttons, the icon shape
 * button and its container, the top bar, the preview list, the like icon and count, the theme's name, the
 * wallpaper under it and the mask over it. It observes no fields.
 */
public abstract class ThemeDetailBase extends ViewDataBinding {
    public final TextView applyButton;
    public final ImageView backButton;
    public final TextView shapeButton;
    public final FrameLayout shapeContainer;
    public final ConstraintLayout topBar;
    public final RecyclerView themeList;
    public final ImageView likeIcon;
    public final View maskView;
    public final TextView likeText;
    public final TextView themeName;
    public final ImageView wallpaperView;

    public ThemeDetailBase(Object bindingComponent, View root, TextView applyButton, ImageView backButton,
            TextView shapeButton, FrameLayout shapeContainer, ConstraintLayout topBar, RecyclerView themeList,
            ImageView likeIcon, View maskView, TextView likeText, TextView themeName, ImageView wallpaperView) {
        super(bindingComponent, root, 0);
        this.applyButton = applyButton;
        this.backButton = backButton;
        this.shapeButton = shapeButton;
        this.shapeContainer = shapeContainer;
        this.topBar = topBar;
        this.themeList = themeList;
        this.likeIcon = likeIcon;
        this.maskView = maskView;
        this.likeText = likeText;
        this.themeName = themeName;
        this.wallpaperView = wallpaperView;
    }

    /** The spinner shown while a theme is applied (GONE when no apply is running). */
    public View loadingView;
}
