/*
 * Checks that a video list handed to a DispatchingCallback for a VideoSelectorActivity ends up in
 * the activity's videos field, as the very same list object, once the main looper has run.
 */
package com.gallery.imageselector;

import static org.junit.Assert.assertSame;

import android.net.Uri;

import app.task.callbacks.DispatchingCallback;
import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoSelectorActivityTest {

    @Test
    public void loadedVideosAreKeptByThePicker() {
        VideoSelectorActivity activity = Robolectric.buildActivity(VideoSelectorActivity.class).setup().get();
        ArrayList<Image> videos = new ArrayList<>();
        videos.add(new Image("/sdcard/DCIM/clip.mp4", 1L, "clip.mp4", 1L, Uri.parse("content://media/external/video/media/1")));
        // as the media query hands its videos over, on the picker's UI thread
        new DispatchingCallback(activity, 0).onVideosLoaded(videos);
        // The hand-over runs on the main looper, so the check only holds after that looper's
        // queued work has been drained.
        ShadowLooper.idleMainLooper();
        assertSame(videos, activity.videos);
    }
}
