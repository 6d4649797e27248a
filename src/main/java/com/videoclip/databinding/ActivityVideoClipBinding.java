/*
 * Binds the video clip screen's layout: inflate builds the activity_video_clip view tree, and the
 * constructor looks up the video view and both loading overlay views by id once, so the activity
 * reaches them as fields after setting getRoot as its content.
 */
package com.videoclip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.VideoView;

import com.veldedor.launcher.R;

/** The video clip screen's views (activity_video_clip): the video and the loading overlay shown while a clip is saved. */
public final class ActivityVideoClipBinding {
    public final View root;
    public final VideoView videoView;
    public final View loadingLayout;
    public final View loadingMask;

    private ActivityVideoClipBinding(View root) {
        this.root = root;
        this.videoView = root.findViewById(R.id.video_clip_video);
        this.loadingLayout = root.findViewById(R.id.video_clip_loading);
        this.loadingMask = root.findViewById(R.id.video_clip_loading_mask);
    }

    public static ActivityVideoClipBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the root stays detached until the activity passes it to
        // setContentView.
        return new ActivityVideoClipBinding(inflater.inflate(R.layout.activity_video_clip, null, false));
    }

    public View getRoot() {
        return root;
    }
}
