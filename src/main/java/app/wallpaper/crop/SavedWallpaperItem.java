/*
 * One saved wallpaper image on disk, tied to its row in saved_wallpaper_images. apply loads the
 * file into the picker's preview. setAsWallpaper hands a mode-1 LoadWallpapersTask to the target
 * dialog. deleteSavedImages removes both files named in the row and then the row itself.
 */
package app.wallpaper.crop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import app.asset.ToolbarState;
import t9search.SearchDatabaseHelper;
import app.task.MultiTaskRunnable;
import app.widgets.TaskDispatcher;
import app.wallpaper.source.WallpaperSource;

import com.android.wallpaper.module.WallpaperUtils2;
import com.android.wallpaperpicker.WallpaperPickerActivity;

import wallpaper.picker.items.WallpaperInfo;

import java.io.File;

/**
 * A WallpaperItem for a saved wallpaper image file. Its thumbnail and image files live in the app's
 * files directory and are listed in the saved wallpaper images table.
 */
public final class SavedWallpaperItem extends WallpaperInfo {

    /**
     * The full-size image file, used as the source both for the preview and for setting the
     * wallpaper.
     */
    public final File file;
    /**
     * Row id in saved_wallpaper_images, used by deleteSavedImages to find and remove the row.
     */
    public final int imageId;

    public SavedWallpaperItem(final int imageId, final File file, final BitmapDrawable drawable) {
        super(drawable);
        this.file = file;
        this.imageId = imageId;
    }


    @Override
    public final void apply(final WallpaperPickerActivity activity) {
        // The set button is disabled before showPicture starts loading the file.
        activity.setWallpaperButtonEnabled(false);
        final ToolbarState smartWallpaperAsset = new ToolbarState(new WallpaperSource(activity, Uri.fromFile(file)));
        // The absolute path is stored on the asset next to its source.
        smartWallpaperAsset.filePath = file.getAbsolutePath();
        activity.showPicture(smartWallpaperAsset, false, true, null, new MultiTaskRunnable(10, smartWallpaperAsset, activity));
    }


    @Override
    public final void deleteSavedImages(final WallpaperPickerActivity activity) {
        final TaskDispatcher wallpaperDBHelper = activity.savedImages;
        // The secondary field is cast to SearchDatabaseHelper for a writable database, and primary
        // is later used as the Context for the files directory.
        final SQLiteDatabase db = ((SearchDatabaseHelper) wallpaperDBHelper.secondary).getWritableDatabase();

        final String[] projection = { "image_thumbnail", "image" };
        final Cursor cursor = db.query("saved_wallpaper_images", projection,
                "id = ?", new String[]{Integer.toString(imageId)},
                null, null, null, null);

        // Files are deleted only if the row is found. If it is not, nothing on disk changes, and
        // the delete below removes zero rows.
        if (cursor.moveToFirst()) {
            final Context context = (Context) wallpaperDBHelper.primary;
            // The stored names are resolved against the files directory. Column 0 is
            // image_thumbnail and column 1 is image, matching the projection order.
            final File thumbnailFile = new File(context.getFilesDir(), cursor.getString(0));
            thumbnailFile.delete();

            final File fullImageFile = new File(context.getFilesDir(), cursor.getString(1));
            fullImageFile.delete();
        }

        // The cursor is closed before the row it read is deleted.
        cursor.close();
        db.delete("saved_wallpaper_images", "id = ?", new String[]{Integer.toString(imageId)});
    }

    @Override
    public final void setAsWallpaper(final WallpaperPickerActivity activity) {
        final Uri uri = Uri.fromFile(file);
        final LoadWallpapersTask task = new LoadWallpapersTask(new WallpaperSource(activity, uri), activity);
        // The task is built here but not started. It goes to the target dialog together with
        // activity.cancelListener, and mode 1 expects the target flags as its execute argument.
        WallpaperUtils2.showWallpaperTargetDialog(activity, task, activity.cancelListener);
    }
}
