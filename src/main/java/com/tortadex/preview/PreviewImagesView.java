package com.tortadex.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The live wallpaper preview's picture of a downloaded item: shows the first picture among the
 * item's files; with no files (null) it hides, so that only one of the screen's two previews (the
 * pictures or the effect) shows.
 */
public class PreviewImagesView extends ImageView {

    public PreviewImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The item's pictures. */
    public void setImages(ArrayList files) {
        show(files);
    }

    /** The files of an effect item: its preview picture is shown. */
    public void setEffectFiles(ArrayList files) {
        show(files);
    }

    private void show(ArrayList files) {
        Bitmap bitmap = null;
        if (files != null) {
            for (Object file : files) {
                bitmap = BitmapFactory.decodeFile(String.valueOf(file));
                if (bitmap != null) {
                    break;
                }
            }
        }
        setImageBitmap(bitmap);
        setVisibility(files == null ? View.GONE : View.VISIBLE);
    }
}
