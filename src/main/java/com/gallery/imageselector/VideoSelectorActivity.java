package com.gallery.imageselector;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The gallery picker that EditConfigSheet starts for result with "max_select_count". Its list,
 * folders and preview are not written yet (their callers are out of the build).
 */
public class VideoSelectorActivity extends AppCompatActivity {

    /** The videos the media query found (EffectListener.onVideosLoaded), listed by the screen. */
    public ArrayList videos;
}
