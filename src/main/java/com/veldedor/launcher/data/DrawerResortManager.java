/*
 * Keeps the custom drawer order in its own SQLite file as a process-wide singleton. insert adds or
 * replaces a row, update moves an existing one, and getPositions reads every row into a map keyed
 * by component.
 */
package com.veldedor.launcher.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * The drawer's custom order (sort 3): one row per app, its flattened component name and its
 * place in the drawer. The custom-sort screen inserts the apps that have no place yet and updates
 * the ones it moved.
 */
public final class DrawerResortManager {
    private static final String TABLE = "sort_apps";
    private static DrawerResortManager sInstance;

    /**
     * Kept so that getInstance can tell whether the application context has changed.
     */
    private final Context mContext;
    private final SQLiteOpenHelper mHelper;

    /** One app's place in the custom order. */
    public static final class SortApps {
        public final String componentName;
        public final int position;

        public SortApps(String componentName, int position) {
            this.componentName = componentName;
            this.position = position;
        }
    }

    private DrawerResortManager(Context context) {
        mContext = context;
        mHelper = new SQLiteOpenHelper(context, "drawer_resort.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The primary key on component allows at most one row per app.
                db.execSQL("CREATE TABLE " + TABLE + " (component TEXT PRIMARY KEY, position INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DrawerResortManager getInstance(Context context) {
        // A different application context means a new instance with a new helper on the same file.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DrawerResortManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void insert(SortApps app) {
        ContentValues values = new ContentValues();
        values.put("component", app.componentName);
        values.put("position", app.position);
        // CONFLICT_REPLACE makes this an upsert: a component that is already stored gets its row
        // replaced with the new position.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(SortApps app) {
        ContentValues values = new ContentValues();
        values.put("position", app.position);
        // A component with no row matches nothing, so nothing changes and no error is raised.
        mHelper.getWritableDatabase().update(TABLE, values, "component = ?", new String[]{app.componentName});
    }

    /** The stored places, by flattened component name. */
    public HashMap<String, Integer> getPositions() {
        HashMap<String, Integer> positions = new HashMap<>();
        // try-with-resources closes the cursor even if reading fails. An empty table gives an
        // empty map.
        try (Cursor c = mHelper.getReadableDatabase().query(TABLE, new String[]{"component", "position"},
                null, null, null, null, null)) {
            while (c.moveToNext()) {
                // Indexes follow the projection order: 0 is the component and 1 is the position.
                positions.put(c.getString(0), c.getInt(1));
            }
        }
        return positions;
    }
}
