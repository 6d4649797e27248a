package com.videoclip;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.videoclip.databinding.ActivityVideoClipBinding;

import java.io.File;

import videoclip.ui.VideoClipLayoutListener;

/**
 * Trims a picked video (the intent's data) to a clip of 3 to 30 seconds. The save button checks the
 * range and runs the clip job; the job reports back through the task callbacks, which reset the
 * screen (resetClip) or hand the chosen speed back as "video_speed" (stopPreview, then finish).
 */
public class VideoClipActivity extends AppCompatActivity {
    public static int REQUEST_CODE;
    /** The longest clip, in milliseconds. */
    public static final long MAX_CLIP = 30000L;

    public ActivityVideoClipBinding binding;
    public PlayerHolder playerHolder;
    public Uri videoUri;
    public String videoPath;
    public String inputPath;
    public String outputPath;
    public long startTime;
    public long endTime;
    public long duration;
    public boolean cropToScreen;
    public float videoSpeed = 1.0f;
    public int viewWidth;
    public int viewHeight;

    /** The prepared player of the video view. */
    public static final class PlayerHolder {
        public MediaPlayer mediaPlayer;
        public boolean isPrepared;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoClipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        videoUri = getIntent().getData();
        if (videoUri == null) {
            finish();
            return;
        }
        videoPath = "file".equals(videoUri.getScheme()) ? videoUri.getPath() : videoUri.toString();
        inputPath = videoPath;
        File dir = getExternalFilesDir("clip");
        outputPath = new File(dir != null ? dir : getFilesDir(), "clip_" + System.currentTimeMillis() + ".mp4").getPath();
        playerHolder = new PlayerHolder();
        binding.videoView.setOnPreparedListener(player -> {
            playerHolder.mediaPlayer = player;
            playerHolder.isPrepared = true;
            player.setLooping(true);
        });
        binding.videoView.setVideoURI(videoUri);
        binding.videoView.getViewTreeObserver().addOnGlobalLayoutListener(new VideoClipLayoutListener(this));
    }

    public ActivityVideoClipBinding getBinding() {
        return binding;
    }

    /** Reads the video's length and selects its first 30 seconds at most. */
    public void initExtractor(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("/")) {
                retriever.setDataSource(path);
            } else {
                retriever.setDataSource(this, videoUri);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = value == null ? 0L : Long.parseLong(value);
        } catch (RuntimeException e) {
            duration = 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        startTime = 0L;
        endTime = Math.min(duration, MAX_CLIP);
    }

    /** The clip was saved: the loading overlay goes and the video plays again from the clip's start. */
    public void resetClip() {
        binding.loadingLayout.setVisibility(View.GONE);
        binding.loadingMask.setVisibility(View.GONE);
        binding.videoView.seekTo((int) startTime);
        binding.videoView.start();
    }

    public void stopPreview() {
        binding.videoView.stopPlayback();
        if (playerHolder != null) {
            playerHolder.mediaPlayer = null;
            playerHolder.isPrepared = false;
        }
    }

    @Override
    protected void onDestroy() {
        if (binding != null) {
            stopPreview();
        }
        super.onDestroy();
    }
}
