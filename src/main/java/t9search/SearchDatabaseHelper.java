package t9search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One helper for two databases, picked by mode. Mode 0, the T9 database: one table,
 * transform_appname_to_num, with a row per digit string of an app's name (app name, package name,
 * the digits and the sort key they came from). Mode 1, the wallpaper picker's saved images
 * (TaskDispatcher kind 13): saved_wallpaper_images, the thumbnail and image file names of each
 * saved wallpaper under its id.
 */
public final class SearchDatabaseHelper extends SQLiteOpenHelper {
    public final int mode;

    public SearchDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int mode) {
        super(context, name, factory, version);
        this.mode = mode;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (mode == 1) {
            db.execSQL("CREATE TABLE IF NOT EXISTS saved_wallpaper_images (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " image_thumbnail TEXT NOT NULL, image TEXT NOT NULL)");
            return;
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS transform_appname_to_num (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " appname TEXT, packagename TEXT, appnamenum TEXT, appnamepinyin TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The saved-images database's version (mode 1). */
    public static final int VERSION = 1;
}
