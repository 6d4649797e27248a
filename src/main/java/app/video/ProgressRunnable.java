package app.video;

import android.view.View;

import com.videoclip.VideoClipActivity;

/**
 * Shows how far the clip's export is, on the clip screen's thread: the loading layout and its mask
 * stay up while the export runs (progress below 1) and go once it reaches 1.
 */
public final class ProgressRunnable implements Runnable {
    public final VideoClipActivity activity;
    public final double progress;

    public ProgressRunnable(VideoClipActivity activity, double progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        int visibility = progress < 1.0 ? View.VISIBLE : View.GONE;
        activity.binding.loadingLayout.setVisibility(visibility);
        activity.binding.loadingMask.setVisibility(visibility);
    }
}
