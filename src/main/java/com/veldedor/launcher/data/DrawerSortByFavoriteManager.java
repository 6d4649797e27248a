package com.veldedor.launcher.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veldedor.launcher.AllAppsList;
import com.veldedor.launcher.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's order by use (sort by favorite): one row per package with how often it was opened.
 * The tidy action reads it to tell the apps in use from the rarely used ones; the launcher's
 * own app taps (desktop, dock, folder, drawer) count.
 */
public final class DrawerSortByFavoriteManager {
    private static final String TABLE = "favorite";
    private static DrawerSortByFavoriteManager sInstance;

    private final Context mContext;
    private final SQLiteOpenHelper mHelper;

    /** One used app: its package and how many times it was opened. */
    public static final class SortFavorite {
        public final String mPackage;
        public final int mCount;

        public SortFavorite(String pkg, int count) {
            mPackage = pkg;
            mCount = count;
        }
    }

    private DrawerSortByFavoriteManager(Context context) {
        mContext = context;
        mHelper = new SQLiteOpenHelper(context, "drawer_favorite.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (package TEXT PRIMARY KEY, count INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DrawerSortByFavoriteManager getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DrawerSortByFavoriteManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The installed apps among the used ones, most used first. */
    public ArrayList<SortFavorite> getSortFavorite(AllAppsList allApps) {
        List<AppInfo> apps = allApps.data;
        ArrayList<SortFavorite> list = new ArrayList<>();
        try (Cursor c = mHelper.getReadableDatabase().query(TABLE, new String[]{"package", "count"},
                "count > 0", null, null, null, "count DESC")) {
            while (c.moveToNext()) {
                String pkg = c.getString(0);
                for (AppInfo app : apps) {
                    if (app.componentName != null && pkg.equals(app.componentName.getPackageName())) {
                        list.add(new SortFavorite(pkg, c.getInt(1)));
                        break;
                    }
                }
            }
        }
        return list;
    }

    /** Counts one more opening of the package. */
    public void addCount(String packageName) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.execSQL("INSERT OR IGNORE INTO " + TABLE + " (package, count) VALUES (?, 0)", new Object[]{packageName});
        db.execSQL("UPDATE " + TABLE + " SET count = count + 1 WHERE package = ?", new Object[]{packageName});
    }

    /** Forgets how often the (removed) package was opened. */
    public void deleteItemFromDB(String packageName) {
        mHelper.getWritableDatabase().delete(TABLE, "package = ?", new String[]{packageName});
    }

    /**
     * The used apps' launch components, flattened, least used first; a package with no launcher
     * activity gives an empty entry.
     */
    public ArrayList<String> getSortFavoriteList() {
        ArrayList<String> list = new ArrayList<>();
        PackageManager pm = mContext.getPackageManager();
        try (Cursor c = mHelper.getReadableDatabase().query(TABLE, new String[]{"package"},
                "count > 0", null, null, null, "count ASC")) {
            while (c.moveToNext()) {
                Intent launch = pm.getLaunchIntentForPackage(c.getString(0));
                list.add(launch != null && launch.getComponent() != null ? launch.getComponent().flattenToString() : "");
            }
        }
        return list;
    }

    /**
     * The launcher activities of the used apps, most used first, as flattened component names (the
     * sidebar's recent apps); limit -1 gives them all. Packages with no launcher activity are left out.
     */
    public ArrayList<String> getRecentsFavoriteList(int limit) {
        ArrayList<String> list = new ArrayList<>();
        android.content.pm.PackageManager pm = mContext.getPackageManager();
        try (Cursor c = mHelper.getReadableDatabase().query(TABLE, new String[]{"package"},
                "count > 0", null, null, null, "count DESC")) {
            while (c.moveToNext() && (limit < 0 || list.size() < limit)) {
                android.content.Intent launch = pm.getLaunchIntentForPackage(c.getString(0));
                if (launch != null && launch.getComponent() != null) {
                    list.add(launch.getComponent().flattenToString());
                }
            }
        }
        return list;
    }
}
