package videoclip.ui;

import android.view.ViewTreeObserver;

import com.videoclip.VideoClipActivity;

// Measures the video view once laid out, then initializes the extractor
public final class VideoClipLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {

    // Reference to the parent activity
    public final VideoClipActivity activity;

    public VideoClipLayoutListener(VideoClipActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when video view layout is complete.
     */
    @Override
    public final void onGlobalLayout() {
        // Save video view width and height
        activity.viewWidth = activity.getBinding().videoView.getMeasuredWidth();
        activity.viewHeight = activity.getBinding().videoView.getMeasuredHeight();
        int width = activity.viewWidth;
        int height = activity.viewHeight;

        // Remove this listener to prevent repeated calls
        activity.getBinding()
                .videoView.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);

        // Initialize extractor with video path
        activity.initExtractor(activity.videoPath);
    }
}
