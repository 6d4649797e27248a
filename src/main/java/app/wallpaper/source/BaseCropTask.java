package app.wallpaper.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.render.RenderOptions;
import wallpaper.setter.WallpaperSetter;

/**
 * Crops a picture and sets it as the wallpaper in the background. execute() takes the
 * WallpaperManager flags: FLAG_SYSTEM (home), FLAG_LOCK, or both; each is written in turn, as the
 * picker's own set task does.
 */
public class BaseCropTask extends AsyncTask<Integer, Void, Boolean> {
    public final WallpaperSource source;
    public final Context context;
    public final RectF cropBounds;
    public final int outWidth;
    public final int outHeight;
    public final int rotation;
    public final RenderOptions onEnd;
    /** The cropped picture as it was set (PNG), once doInBackground has made it. */
    public byte[] picture;

    public BaseCropTask(WallpaperSource source, Context context, RectF cropBounds, int outWidth,
                        int outHeight, int rotation, RenderOptions onEnd) {
        this.source = source;
        this.context = context;
        this.cropBounds = cropBounds;
        this.outWidth = outWidth;
        this.outHeight = outHeight;
        this.rotation = rotation;
        this.onEnd = onEnd;
    }

    @Override
    protected Boolean doInBackground(Integer... which) {
        Bitmap cropped = source.decodeCrop(cropBounds, outWidth, outHeight, rotation);
        if (cropped == null) {
            return false;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.PNG, 100, png);
        picture = png.toByteArray();
        int flags = which[0];
        try {
            for (int flag = 1; flag <= 2; flag <<= 1) {
                if ((flags & flag) != 0) {
                    WallpaperSetter.getInstance(context)
                            .setStream(new ByteArrayInputStream(picture), flag);
                }
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (onEnd != null) {
            onEnd.onCropEnd(success);
        }
    }
}
