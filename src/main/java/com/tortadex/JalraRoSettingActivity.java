package com.tortadex;

import android.os.Bundle;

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

    /** The preview of the light being edited. */
    public EffectView effectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(effectView = new EffectView(this));
    }

    /** Shows currentItem in the preview, after the list picked it. */
    public void refreshEffect() {
        effectView.setEffectItem(currentItem);
    }

    /** The light's colours changed (a breath light was picked): they become the screen's, and the preview redraws. */
    public void updateColors(int[] colors) {
        this.colors = colors;
        effectView.invalidate();
    }
}
