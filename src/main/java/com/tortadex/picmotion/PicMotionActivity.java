package com.tortadex.picmotion;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.picmotion.PicMotionBinding;

/**
 * The DIY editor's PicMotion screen (set parts of a picture in motion; binding app.binding.picmotion.PicMotionBinding,
 * variable 3). Its renderer, seek bars and animations are in files out of the build; nothing in the build opens it.
 */
public class PicMotionActivity extends AppCompatActivity {
    /** The screen's views; the speed bar reads its play view and GL preview. */
    public PicMotionBinding binding;
}
