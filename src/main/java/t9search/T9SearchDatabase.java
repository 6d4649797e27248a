/*
 * A lazily created singleton that wraps the SQLite helper for the t9search database. It inserts
 * rows into transform_appname_to_num and deletes them by package name, and it also hands off icon
 * bitmaps. Every write opens the writable database, runs one statement and closes it inside a
 * synchronized block, and any exception is swallowed. The busy flag is shared between
 * AppIndexThread and recycleOrPost.
 */
package t9search;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import icons.IconBitmap;

public final class T9SearchDatabase {
    public static T9SearchDatabase instance = null;
    public static SearchDatabaseHelper database = null;
    public boolean busy = false;
    public Object handler;

    /**
     * The first call's context creates both the handler and the static helper. Later calls ignore
     * their argument.
     */
    public static T9SearchDatabase getInstance(Context context) {
        if (instance == null) {
            T9SearchDatabase instanceLocal = new T9SearchDatabase();
            // A handler on the context's main thread is stored in the handler field, for recycleOrPost.
            instanceLocal.handler = new Handler(context.getMainLooper());
            database = new SearchDatabaseHelper(context, "t9search", null, 1, 0);
            instance = instanceLocal;
        }
        return instance;
    }

    public void deleteAppEntry(String packageName) {
        synchronized (this) {
            try {
                SQLiteDatabase sQLiteDatabase = database.getWritableDatabase();
                // Removes every row for the package, whichever digit string it holds.
                sQLiteDatabase.delete("transform_appname_to_num", "packagename = ?", new String[]{packageName});
                sQLiteDatabase.close();
            } catch (Exception e) {
            }
        }
    }

    public void insertAppEntry(String appName, String str, String appNameNum, String appNamePinyin) {
        synchronized (this) {
            try {
                SQLiteDatabase writableDatabase = database.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("appname", appName);
                contentValues.put("packagename", str);
                contentValues.put("appnamenum", appNameNum);
                contentValues.put("appnamepinyin", appNamePinyin);
                writableDatabase.insert("transform_appname_to_num", null, contentValues);
                writableDatabase.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * When busy is set or isApplication is true, the bitmap is posted as message 1 to the
     * main-thread handler. Otherwise it is recycled at once, with busy raised only while that
     * happens.
     */
    public synchronized void recycleOrPost(IconBitmap intentBitmapInfo, boolean isApplication) {
        if (this.busy || isApplication) {
            ((Handler) this.handler).obtainMessage(1, intentBitmapInfo).sendToTarget();
        } else {
            this.busy = true;
            intentBitmapInfo.recycle();
            this.busy = false;
        }
    }
}
