package t9search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The T9 database: one table, transform_appname_to_num, with a row per digit string of an app's
 * name (app name, package name, the digits and the sort key they came from).
 */
public final class SearchDatabaseHelper extends SQLiteOpenHelper {
    public final int mode;

    public SearchDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int mode) {
        super(context, name, factory, version);
        this.mode = mode;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS transform_appname_to_num (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " appname TEXT, packagename TEXT, appnamenum TEXT, appnamepinyin TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
