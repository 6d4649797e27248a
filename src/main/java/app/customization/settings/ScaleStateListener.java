package app.customization.settings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Told when the user zooms or pans a still wallpaper's preview (ImageLoadCallback). The code shows
 * nothing that follows the visible part, so the library's listener that ignores both is kept, with
 * the preview it belongs to.
 */
public final class ScaleStateListener extends SubsamplingScaleImageView.DefaultOnStateChangedListener {
    public final ExecutorHost fragment;

    public ScaleStateListener(ExecutorHost fragment) {
        this.fragment = fragment;
    }
}
