package com.tortadex;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The settings screen of an edge light effect (JalraRoItem) of the DIY wallpaper editor. The light
 * chosen in its list becomes currentItem (named itemName); a breath light brings its colours, and
 * the width and length bars set stripWidth and lengthRatio. Its controls and preview live in files
 * out of the build.
 */
public class JalraRoSettingActivity extends AppCompatActivity {
    public JalraRoItem currentItem;
    public String itemName;
    public int[] colors;
    public int stripWidth;
    public float lengthRatio;
}
