package app.customization.settings;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.veldedor.launcher.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.asset.Asset;
import app.loader.AssetLoader;
import app.shape.preview.ClickListener;
import app.theme.listeners.BottomAction;
import com.android.wallpaper.widget.BottomActionBar;

/**
 * Preview of a still image: the full-resolution image is zoomed and panned in
 * {@link #fullResImageView} inside {@link #container}, fitted by ImageLoadCallback once decoded.
 */
public class ExecutorHost extends PreviewFragment {
    /** Runs the image previews' background work. */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /** Holds the image view; its measured size is the visible area the image is fitted to. */
    public View container;
    /** Shows the decoded image; null until the view is created. */
    public SubsamplingScaleImageView fullResImageView;
    /** The image being previewed. */
    public Asset asset;
    /** The image's size in pixels, before any scaling. */
    public Point rawImageSize = new Point();
    /** The preview card's content, sized from the card once it is laid out. */
    public View previewView;

    /** The image, decoded off the main thread, is shown zoomable (androidx.activity.result.a_2 kind 8). */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, parent, savedInstanceState);
        container = contentView;
        fullResImageView = view.findViewById(R.id.full_res_image);
        asset = wallpaperInfo.getAsset(requireContext().getApplicationContext());
        AssetLoader.load(requireActivity(), asset, new androidx.activity.result.a_2(this, 8));
        return view;
    }

    @Override
    public void setupActionBar(BottomActionBar bottomActionBar) {
        super.setupActionBar(bottomActionBar);
        bottomActionBar.setActionClickListener(BottomAction.APPLY, new ClickListener(this, 5));
    }

    /** A decode gave no bitmap: the image view stays hidden and a toast tells the user. */
    public void showLoadFailure() {
        if (fullResImageView != null) {
            fullResImageView.setVisibility(View.INVISIBLE);
        }
        Toast.makeText(requireContext(), R.string.wallpaper_load_fail, Toast.LENGTH_SHORT).show();
    }

    /** Shows the full-resolution image at once (the current wallpaper needs no fade). */
    public void showFullResImage() {
        update(false);
    }

    /** Makes the full-resolution image visible, fading it in when {@code animate} is set. */
    public void update(boolean animate) {
        if (fullResImageView == null) {
            return;
        }
        fullResImageView.setVisibility(View.VISIBLE);
        if (animate) {
            fullResImageView.animate().alpha(1.0f)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        } else {
            fullResImageView.setAlpha(1.0f);
        }
    }
}
