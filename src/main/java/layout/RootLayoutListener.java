package layout;

import android.view.View;
import android.view.ViewParent;

import androidx.cardview.widget.CardView;

import com.android.customization.picker.WallpaperPreviewer;

import app.iconrender.StorageMigrator;

/**
 * One-shot layout listener on the window's root view (WallpaperPreviewer): once the window is laid
 * out, the card around the wallpaper preview gets the screen's corners scaled to its width, as
 * CardRadiusListener does for a wallpaper's own preview. A preview in no card keeps its corners.
 */
public final class RootLayoutListener implements View.OnLayoutChangeListener {
    public final WallpaperPreviewer previewer;
    public final View rootView;

    public RootLayoutListener(WallpaperPreviewer previewer, View rootView) {
        this.previewer = previewer;
        this.rootView = rootView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        ViewParent parent = previewer.imageView.getParent();
        while (parent != null && !(parent instanceof CardView)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            CardView card = (CardView) parent;
            card.setRadius(StorageMigrator.getCornerRadius(previewer.activity, card.getMeasuredWidth()));
        }
        rootView.removeOnLayoutChangeListener(this);
    }
}
