package com.gallery.imageselector;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The gallery picker that EditConfigSheet starts for result with "max_select_count". Its list,
 * folders and preview are not written yet (their callers are out of the build).
 */
public class ImageSelectorActivity extends AppCompatActivity {
}
