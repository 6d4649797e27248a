/*
 * Loads a tile thumbnail for a UriWallpaperInfo off the main thread. doInBackground opens the uri
 * as a WallpaperSource and calls PickerTileInfo.loadThumbnail with its EXIF orientation and with
 * upscaling allowed. onPostExecute then runs on the main thread and shows the bitmap, dithered, in
 * the tile's wallpaper_image view.
 */
package wallpaper.picker.items;


import com.veldedor.launcher.R;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.wallpaper.source.WallpaperSource;

import com.android.wallpaperpicker.WallpaperPickerActivity;

public final class ThumbnailLoadTask extends AsyncTask {
    public final UriWallpaperInfo mUriWallpaperInfo;
    public final WallpaperPickerActivity mActivity;

    public ThumbnailLoadTask(UriWallpaperInfo info, WallpaperPickerActivity activity) {
        mUriWallpaperInfo = info;
        mActivity = activity;
    }

    @Override
    public Object doInBackground(Object[] objs) {
        Object result = mActivity;
        try {
            WallpaperSource source = new WallpaperSource(mActivity, mUriWallpaperInfo.uri);
            result = PickerTileInfo.loadThumbnail(source, mActivity,
                    source.getExifOrientation(mActivity), false);
            } catch (SecurityException e) {
            // A SecurityException after the activity is destroyed cancels the task quietly, so
            // onPostExecute is skipped; in any other case it is rethrown.
            if (mActivity.isDestroyed()) {
                cancel(false);
                return null;
            }
            throw e;
        }
        return result;
    }

    @Override
    public void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        // A null bitmap comes from loadThumbnail when no image size is known.
        if (isCancelled() || bitmap == null) {
            Log.e("UriWallpaperInfo", "Error loading thumbnail for uri=" + mUriWallpaperInfo.uri);
            return;
        }

        Drawable bitmapDrawable = new BitmapDrawable(mActivity.getResources(), bitmap);
        // If the tile has no view yet, the bitmap is dropped; otherwise the tile is made visible
        // only once its image is set.
        if (mUriWallpaperInfo.view != null) {
            bitmapDrawable.setDither(true);
            ((ImageView) mUriWallpaperInfo.view.findViewById(R.id.wallpaper_image))
                    .setImageDrawable(bitmapDrawable);
            mUriWallpaperInfo.view.setVisibility(View.VISIBLE);
        }
    }
}
