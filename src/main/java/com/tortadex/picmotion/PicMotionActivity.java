package com.tortadex.picmotion;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The DIY editor's PicMotion screen (set parts of a picture in motion; binding app.binding.picmotion.PicMotionBinding,
 * variable 3). Its renderer, seek bars and animations are in files out of the build; nothing in the build opens it.
 */
public class PicMotionActivity extends AppCompatActivity {
}
