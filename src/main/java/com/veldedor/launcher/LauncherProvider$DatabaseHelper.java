/*
 * Creates, upgrades and seeds the launcher's SQLite database, which holds a favorites table of
 * desktop, dock and folder items and a workspaceScreens table. New item and screen ids come from
 * two cached counters, mMaxItemId and mMaxScreenId. The constructor or onCreate seeds them, and
 * each insert path calls generateNewItemId, so the counters must be set before any layout is
 * loaded. loadFavorites and loadKKAppsWorkspace walk a layout XML whose root is <favorites>. They
 * pass each tag to addAppShortcut, addUriShortcut, addAppWidget, addKKWidget or addFolder, which
 * fill one reused ContentValues row and insert it through LauncherProvider. When a listed app is
 * not installed, addAppShortcut asks switchIntentAInfo for a substitute activity, and that step
 * also records dock defaults in SettingData.
 */
package com.veldedor.launcher;

import static com.veldedor.launcher.LauncherProvider.TABLE_FAVORITES;
import static com.veldedor.launcher.LauncherProvider.TABLE_WORKSPACE_SCREENS;

import android.annotation.TargetApi;
import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.veldedor.launcher.compat.UserHandleCompat;
import com.veldedor.launcher.compat.UserManagerCompat;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.UIUtil;
import com.veldedor.widget.clock.ClockView;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import mdwidget.MdWidgetRegistry;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class LauncherProvider$DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "Launcher.LauncherProvider";

    /**
     * Largest favorites _id handed out so far. The value -1 means not yet initialized, and
     * generateNewItemId throws while it is negative; the next id is always this value plus one.
     */
    private long mMaxItemId = -1;
    /**
     * Largest workspaceScreens _id handed out so far, with the same -1 convention;
     * generateNewScreenId refuses to run while it is negative.
     */
    private long mMaxScreenId = -1;
    private final Context mContext;
    /**
     * Widget host with id 1024. addAppWidget and convertWidgets allocate widget ids from it, and
     * onCreate deletes the host so that a fresh database starts with no bound widgets.
     */
    private final AppWidgetHost mAppWidgetHost;

    /**
     * 加载配置文件到数据库中
     *
     */
    public static void callLoadFavorites(LauncherProvider$DatabaseHelper helper, SQLiteDatabase db, int workspaceResId) {
        // Gives callers outside this class access to the private loadFavorites; the number of
        // items it adds is discarded.
        helper.loadFavorites(db, workspaceResId);
    }

    public static void markUpgradedFromOldDatabase(LauncherProvider$DatabaseHelper helper){
        // Writes the opposite pair of flags from onCreate: it sets the upgraded flag and clears
        // the empty-database flag. The key of the empty-database flag depends on
        // LauncherApplication.DISABLE_ALL_APPS, so it must have the same value as when onCreate
        // ran, or a different key is cleared.
        Context context = helper.mContext;
        SharedPreferences sp = context.getSharedPreferences("com.veldedor.launcher.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("UPGRADED_FROM_OLD_DATABASE", true);
        editor.putBoolean(LauncherApplication.DISABLE_ALL_APPS
                ? "EMPTY_DESKTOP_DATABASE_CREATED" : "EMPTY_DATABASE_CREATED", false);
        // commit writes synchronously, so anything that reads these preferences right after this
        // call sees the new values.
        editor.commit();
    }

    public LauncherProvider$DatabaseHelper(Context context) {
        // The database file is launcher.db at schema version 15. SQLiteOpenHelper runs onCreate or
        // onUpgrade on the first open, which happens at the first getReadableDatabase or
        // getWritableDatabase call below, not here.
        super(context, "launcher.db", null, 15);
        mContext = context;
        // Must be set before the database is first opened, because onCreate uses this flag to
        // choose which empty-database preference key to write.
        LauncherApplication.DISABLE_ALL_APPS = SettingData.isDisableAllApps(mContext);
        LauncherSettings$Favorites.init();
        LauncherSettings$WorkspaceScreens.init();
        // The host must exist before the first open, because onCreate and convertWidgets, which
        // onUpgrade can run, both use it.
        mAppWidgetHost = new AppWidgetHost(context, 1024);
        // tableExists opens the database, so onCreate or onUpgrade has already run when this check
        // is made. This path only recovers a database file that exists but lacks the favorites
        // table.
        if (!tableExists(TABLE_FAVORITES)) {
            Log.e(TAG, "Tables are missing after onCreate has been called. Trying to recreate");
            // This operation is a no-op if the table already exists.
            addFavoritesTable(true, getWritableDatabase());
        }
        // addWorkspacesTable has no IF NOT EXISTS, so this call relies on tableExists having just
        // reported the table missing.
        if (!tableExists(TABLE_WORKSPACE_SCREENS)) {
            addWorkspacesTable(getWritableDatabase());
        }

        // Initialize the cached maxId
        try {
            // After onCreate both counters are already set (1 and 0), so these queries run only
            // for an existing database, seeding each counter from MAX(_id) of its table.
            if (mMaxItemId == -1) {
                mMaxItemId = initializeMaxItemId(getWritableDatabase());
            }
            if (mMaxScreenId == -1) {
                Cursor c = getWritableDatabase()
                        .rawQuery("SELECT MAX(_id) FROM " + TABLE_WORKSPACE_SCREENS, null);
                // The value stays -1 only when the cursor is null or returns no row. That case
                // throws, and the catch below merely prints it, which leaves mMaxScreenId at -1.
                long maxScreenId = -1;
                if (c != null && c.moveToNext()) {
                    maxScreenId = c.getLong(0);
                }
                if (c != null) {
                    c.close();
                }
                if (maxScreenId == -1) {
                    throw new RuntimeException("Error: could not query max screen id");
                }
                mMaxScreenId = maxScreenId;
            }
        } catch (Exception e){
            // Construction always completes. A counter left at -1 here makes generateNewItemId or
            // generateNewScreenId throw on first use instead.
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // A fresh database starts the counters at 1 and 0. Because generateNewItemId
        // pre-increments, the first item inserted gets _id 2 and the first screen gets _id 1.
        mMaxItemId = 1;
        mMaxScreenId = 0;

        // With add set to false this is a plain CREATE TABLE, which fails if the table exists.
        // onUpgrade and createEmptyDB drop both tables before calling onCreate.
        addFavoritesTable(false, db);
        addWorkspacesTable(db);

        // We are supposed to clear all widgets when we create a new db.
        if (mAppWidgetHost != null) {
            // A new database references no widgets, so every widget id bound to this host is
            // released. Observers of CONTENT_APPWIDGET_RESET_URI are then told that the widgets
            // were reset.
            mAppWidgetHost.deleteHost();
            mContext.getContentResolver().notifyChange(LauncherProvider.CONTENT_APPWIDGET_RESET_URI, null);
        }

        SharedPreferences sp = mContext.getSharedPreferences("com.veldedor.launcher.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The key follows DISABLE_ALL_APPS, which the constructor set before opening. The upgraded
        // flag is cleared, the reverse of markUpgradedFromOldDatabase.
        editor.putBoolean(LauncherApplication.DISABLE_ALL_APPS
                ? "EMPTY_DESKTOP_DATABASE_CREATED" : "EMPTY_DATABASE_CREATED", true);
        editor.putBoolean("UPGRADED_FROM_OLD_DATABASE", false);
        editor.commit();
    }

    private void addFavoritesTable(boolean add, SQLiteDatabase db) {
        UserManagerCompat userManager = UserManagerCompat.getInstance(mContext);
        long serialNumber = userManager.getSerialNumberForUser(UserHandleCompat.myUserHandle());
        Uri contentUri = LauncherSettings$Favorites.CONTENT_URI;
        String add_kongge;
        // The constructor's recovery path passes true so that CREATE TABLE IF NOT EXISTS succeeds
        // even if the table appeared in the meantime; onCreate passes false.
        if (add) {
            add_kongge = " IF NOT EXISTS ";
        } else {
            add_kongge = "";
        }
        // Rows that never set appWidgetId get -1 and rows that never set modified get 0. Every
        // other column is nullable and is filled only by whichever add method inserts the row.
        db.execSQL("CREATE TABLE " + add_kongge + TABLE_FAVORITES + " ("
                + "_id INTEGER PRIMARY KEY,"
                + "title TEXT,"
                + "intent TEXT,"
                + "container INTEGER,"
                + "screen INTEGER,"
                + "cellX INTEGER,"
                + "cellY INTEGER,"
                + "spanX INTEGER,"
                + "spanY INTEGER,"
                + "itemType INTEGER,"
                + "appWidgetId INTEGER NOT NULL DEFAULT -1,"
                + "isShortcut INTEGER,"
                + "iconType INTEGER,"
                + "iconPackage TEXT,"
                + "iconResource TEXT,"
                + "icon BLOB,"
                + "uri TEXT,"
                + "displayMode INTEGER,"
                + "appWidgetProvider TEXT,"
                + "modified INTEGER NOT NULL DEFAULT 0"
                + ");");
    }

    private static void addWorkspacesTable(SQLiteDatabase db) {
        // _id is a plain INTEGER, not a primary key, so ids in this table come only from the
        // screen counter. The modified column is part of this schema, which the version 15 upgrade
        // step relies on.
        db.execSQL("CREATE TABLE " + TABLE_WORKSPACE_SCREENS + " (" +
                "_id INTEGER," +
                "screenRank INTEGER," +
                "modified INTEGER NOT NULL DEFAULT 0" +
                ");");
    }

    private static long initializeMaxItemId(SQLiteDatabase db) {
        // Returns the current MAX(_id) of favorites. Callers use it to reseed mMaxItemId after
        // bulk inserts, so the counter matches the table again.
        Cursor c = db.rawQuery("SELECT MAX(_id) FROM favorites", null);
        long id = -1;
        if (c != null && c.moveToNext()) {
            id = c.getLong(0);
        }
        if (c != null) {
            c.close();
        }
        // -1 means no row came back at all. Any row, even on an empty table, replaces it, so this
        // throws only when the query returns nothing.
        if (id == -1) {
            throw new RuntimeException("Error: could not query max item id");
        }
        return id;
    }

    /**
     * Check if the table exists in the database.
     *
     * @param tableName the table name
     * @return true if the table exists in the database, false otherwise
     */
    private boolean tableExists(String tableName) {
        // On releases before Jelly Bean the check is skipped and every table is reported as
        // present, so the constructor never recreates tables there.
        if (Utilities.ATLEAST_JB) {
            SQLiteDatabase db = getReadableDatabase();
            // A DISTINCT query on sqlite_master for the given tbl_name; one or more rows means the
            // table exists.
            Cursor c = db.query(
                    true, "sqlite_master", new String[] {"tbl_name"}, "tbl_name = ?",
                    new String[] {tableName}, null, null, null, null, null);
            try {
                return c.getCount() > 0;
            } finally {
                // The cursor is closed in finally, so it is released even though the try block
                // returns.
                c.close();
            }
        } else {
            return true;
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
        // Steps run in ascending order and each one raises oldVersionCopy on success. Example from
        // version 13: the <14 step adds appWidgetProvider, and the <15 step adds both modified
        // columns and returns. oldVersion is kept unchanged for the check in the last step.
        int oldVersionCopy = oldVersion;
        // oldVersionCopy becomes 3 only if the ALTER committed, so convertWidgets below runs only
        // on a table that has the appWidgetId column.
        if (oldVersionCopy < 3) {
            // upgrade 1,2 -> 3 added appWidgetId column
            db.beginTransaction();
            try {
                // Insert new column for holding appWidgetIds
                db.execSQL("ALTER TABLE favorites " +
                        "ADD COLUMN appWidgetId INTEGER NOT NULL DEFAULT -1;");
                db.setTransactionSuccessful();
                oldVersionCopy = 3;
            } catch (SQLException ex) {
                // Old version remains, which means we wipe old data
                Log.e(TAG, ex.getMessage(), ex);
            } finally {
                db.endTransaction();
            }

            // Convert existing widgets only if table upgrade was successful
            if (oldVersionCopy == 3) {
                convertWidgets(db);
            }
        }
        // The step from 3 to 4 changes no schema here; it only raises the version, so the later
        // steps still run.
        if (oldVersionCopy < 4) {
            oldVersionCopy = 4;
        }

        // Every item's screen index is raised by one; for example, an item on screen 0 moves to
        // screen 1. The update commits on its own transaction, before the contacts rewrite.
        if (oldVersionCopy < 6) {
            // Shift all items one screen to the right
            db.beginTransaction();
            try {
                db.execSQL("UPDATE favorites SET screen=(screen + 1);");
                db.setTransactionSuccessful();
            } catch (SQLException ex) {
                Log.e(TAG, ex.getMessage(), ex);
            } finally {
                db.endTransaction();
            }

            // Update rows affected by jellybean ota
            if (updateContactsShortcuts(db)) {
                oldVersionCopy = 6;
            }
        }
        if (oldVersionCopy < 7) {
            // Converts any remaining built-in search and photo frame rows into app widgets,
            // including rows in databases that reached this point at version 6.
            convertWidgets(db);
            oldVersionCopy = 7;
        }
        // Icon blobs with iconType 1 are decoded, resampled by Utilities.resampleIconBitmap and
        // stored again. A row that fails is logged and left as it is. The version becomes 8
        // whether or not the transaction committed.
        if (oldVersionCopy < 8) {
            // Normalize the sizes of the icons stored in the database
            db.beginTransaction();
            Cursor c = null;
            SQLiteStatement update = null;
            try {
                boolean logged = false;
                // One compiled statement is reused for every row: parameter 1 is the new icon blob
                // and parameter 2 is the row _id.
                update = db.compileStatement("UPDATE favorites SET icon=? WHERE _id=?");
                c = db.rawQuery("SELECT _id, icon FROM favorites WHERE iconType=1", null);
                final int idIndex = c.getColumnIndexOrThrow("_id");
                final int iconIndex = c.getColumnIndexOrThrow("icon");
                while (c.moveToNext()) {
                    long id = c.getLong(idIndex);
                    byte[] data = c.getBlob(iconIndex);
                    try {
                        // A null icon blob throws on data.length, and a blob that does not decode
                        // gives a null bitmap. The first is caught and logged; the second is
                        // skipped without an update.
                        Bitmap bitmap = Utilities.resampleIconBitmap(mContext,
                                BitmapFactory.decodeByteArray(data, 0, data.length));
                        if (bitmap != null) {
                            update.bindLong(2, id);
                            byte[] flattened = ItemInfo.flattenBitmap(bitmap);
                            if (flattened != null) {
                                update.bindBlob(1, flattened);
                                update.execute();
                            }
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        // Only the first failing icon is logged with its stack trace; later
                        // failures log a short line with their id.
                        if (!logged) {
                            Log.e(TAG, "Failed normalizing icon " + id, e);
                        } else {
                            Log.e(TAG, "Also failed normalizing icon " + id);
                        }
                        logged = true;
                    }
                }
                db.setTransactionSuccessful();
            } catch (SQLException ex) {
                // Icons that could not be normalized are kept as they are
            } finally {
                // The transaction ends before the statement and cursor are closed. Without
                // setTransactionSuccessful, as after an SQLException, no icon updates are kept.
                db.endTransaction();
                if (update != null) {
                    update.close();
                }
                if (c != null) {
                    c.close();
                }
            }
            oldVersionCopy = 8;
        }

        if (oldVersionCopy < 9) {
            // loadFavorites inserts rows through generateNewItemId, which throws while the counter
            // is -1, so the counter is seeded from the table first.
            if (mMaxItemId == -1) {
                mMaxItemId = initializeMaxItemId(db);
            }
            loadFavorites(db, 2132148270);
            oldVersionCopy = 9;
        }
        if (oldVersionCopy < 12) {
            // The rewrite is repeated for databases that come in at version 6 or later; its result
            // is ignored and the version becomes 12 either way.
            updateContactsShortcuts(db);
            oldVersionCopy = 12;
        }

        if (oldVersionCopy < 13) {
            // The screens table is new at this step, so the screen counter restarts at 0 and the
            // first generateNewScreenId returns 1.
            mMaxScreenId = 0;
            LauncherProvider.prepareWorkspaceScreensUpgrade();
            addWorkspacesTable(db);
            oldVersionCopy = 13;
        }

        // The ALTER runs in its own transaction; on failure the version stays at 13 and the <15
        // step still runs.
        if (oldVersionCopy < 14) {
            // upgrade 13 -> 14 added appWidgetProvider column
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE favorites " +
                        "ADD COLUMN appWidgetProvider TEXT;");
                db.setTransactionSuccessful();
                oldVersionCopy = 14;
            } catch (SQLException ex) {
                // Old version remains, which means we wipe old data
                Log.e(TAG, ex.getMessage(), ex);
            } finally {
                db.endTransaction();
            }
        }

        // favorites always gets the modified column here. workspaceScreens gets it only when
        // oldVersion is 13 or more, because for older databases the <13 step just created the
        // table with modified already in it.
        if (oldVersionCopy < 15) {
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE favorites " +
                        "ADD COLUMN modified INTEGER NOT NULL DEFAULT 0;");
                if (oldVersion >= 13) {
                    db.execSQL("ALTER TABLE workspaceScreens ADD COLUMN modified INTEGER NOT NULL DEFAULT 0;");
                }
                db.setTransactionSuccessful();
                // Returning inside try still runs finally, which commits the transaction; the drop
                // and recreate check below is skipped.
                return;
            } catch (SQLException ex) {
                Log.e(TAG, ex.getMessage(), ex);
            } finally {
                db.endTransaction();
            }
        }

        // Reached whenever the last step did not return. Both tables are dropped, and onCreate
        // builds empty ones, clears widget bindings and sets the empty-database flag, so the
        // user's layout is lost.
        if (oldVersionCopy != 15) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_WORKSPACE_SCREENS);
            onCreate(db);
        }
    }

    /**
     * Loads the default set of favorite packages from an xml file.
     *
     * @param db The database to write the values into
     * @param workspaceResourceId The xml resource to read
     * @return the number of items added
     */
    private int loadFavorites(SQLiteDatabase db, int workspaceResourceId) {
        // A single MAIN/LAUNCHER intent is passed to addAppShortcut for every favorite. That
        // method overwrites its component and flags each time and stores only a toUri snapshot.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // One ContentValues object is reused for every tag and cleared before each item, so no
        // column carries over from the previous tag.
        ContentValues values = new ContentValues();

        PackageManager packageManager = mContext.getPackageManager();
        // Counts the items added, including those added by included resources, and becomes the
        // return value.
        int i = 0;
        XmlResourceParser parser = null;
        try {
            parser = mContext.getResources().getXml(workspaceResourceId);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            // Advances to the root element and throws unless it is <favorites>; the outer catch
            // then ends loading with nothing added.
            beginDocument(parser);

            // Depth of the root element. The loop stops at the end tag at this depth, or at end of
            // document.
            final int depth = parser.getDepth();

            int type;
            while (((type = parser.next()) != XmlPullParser.END_TAG ||
                    parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {

                if (type != XmlPullParser.START_TAG) {
                    continue;
                }

                boolean added = false;
                final String name = parser.getName();

                // An <include> loads another layout resource recursively and adds its count. An
                // include with no resource, or one naming this same resource, is skipped.
                if ("include".equals(name)) {
                    final TypedArray a =
                            mContext.obtainStyledAttributes(attrs, R.styleable.Include);
                    final int resId = a.getResourceId(0, 0);

                    if (resId != 0 && resId != workspaceResourceId) {
                        // recursively load some more favorites, why not?
                        i += loadFavorites(db, resId);
                        // The nested call inserted rows, so the counter is reseeded from the
                        // table's current MAX(_id).
                        mMaxItemId = initializeMaxItemId(db);
                    } else {
                        String.format("Skipping <include workspace=0x%08x>", resId);
                    }
                    a.recycle();
                    continue;
                }

                // Attributes are read by styleable index. Index 1 is the container, 5 the screen,
                // 11 the value stored as cellX, 12 the value stored as cellY, and 6 and 7 the
                // spans.
                final TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.Favorite);

                // -100 is the container used when the tag gives none. The occupancy marking after
                // insertion applies only to items with this container.
                long container = -100;
                if (a.hasValue(1)) {
                    // A container that is not a number throws NumberFormatException, which the
                    // outer catch handles by stopping the whole layout.
                    container = Long.valueOf(a.getString(1));
                }

                String screen = a.getString(5);
                int row = a.getInt(11, 0);
                int col = a.getInt(12, 0);

                // On the S10 and S20 variants with a 6-row desktop grid, values above 2 are
                // shifted by one: 3 becomes 4 and 4 becomes 5, while 0 to 2 stay unchanged.
                if (Utilities.IS_S10_LAUNCHER ||Utilities.IS_S20_LAUNCHER){
                    if (SettingData.getDesktopGridRow(mContext) == 6){
                        if (col > 2 ){
                            col = col + 1;
                        }
                    }
                }
                int spanX = a.getInt(6, 1);
                int spanY = a.getInt(7, 1);

                values.clear();
                values.put("container", container);
                values.put("cellY", col);

                // <allapps> items take cellX from half of all_editor_default_cell_num using
                // integer division; for example, 5 cells gives 2. The screen attribute is kept as
                // written.
                if("allapps".equals(name)){
                    int cellNum = mContext.getResources().getInteger(R.integer.all_editor_default_cell_num);
                    values.put("screen", screen);
                    values.put("cellX", cellNum / 2);
                } else {
                    values.put("screen", screen);
                    values.put("cellX", row);
                }

                // Index 8 is the title and index 4 the package name. The package name is used as
                // the title only in the log line below; folders replace the title from resources.
                String title = a.getString(8);
                String packageName = a.getString(4);
                if (title == null) {
                    title = packageName;
                }
                // Indents by 2 × (depth + 1) spaces; at depth 1 the pattern is "%4s".
                Log.v(TAG, String.format("%"+(2*(depth+1))+"s<%s%s c=%d s=%s x=%s y=%s>", "",
                            name, (title==null?"": " \"" + title + "\""),
                            container, screen, row, col));

                if ("favorite".equals(name)) {
                    long id = addAppShortcut(db, values, a, packageManager, intent);
                    added = id >= 0;
                } else if ("search".equals(name)) {
                    // The 4 and 1 become the widget's spanX and spanY. If no search provider is
                    // found, the call throws inside addAppWidget, the error is logged, and the tag
                    // counts as not added.
                    added = addAppWidget(db, values, getSearchWidgetProvider(), 4, 1, null);
                } else if ("appwidget".equals(name)) {
                    // This overload also reads the widget's nested <extra> tags from the parser,
                    // so the outer loop continues after the widget's end tag.
                    added = addAppWidget(parser, attrs, db, values, a, packageManager);
                } else if ("kkwidget".equals(name)) {
                    added = addKKWidget(db, values, a);
                } else if ("shortcut".equals(name)) {
                    long id = addUriShortcut(db, values, a);
                    added = id >= 0;
                } else if ("allapps".equals(name)) {
                    long id = addUriShortcut(db, values, a);
                    added = id >= 0;
                } else if ("folder".equals(name)) {
                    // The folder title comes from the title resource if one is given, otherwise
                    // from the default folder_name string.
                    int titleResId = a.getResourceId(R.styleable.Favorite_title, -1);
                    if (titleResId != -1) {
                        title = mContext.getResources().getString(titleResId);
                    } else {
                        title = mContext.getResources().getString(R.string.folder_name);
                    }
                    values.put("title", title);
                    values.put("spanX", spanX);
                    values.put("spanY", spanY);
                    long folderId = addFolder(db, values);
                    added = folderId >= 0;
                    // A folder whose folder_type is toolbox is registered through FolderInfo and
                    // is exempt from the small-folder removal below.
                    String folderType = a.hasValue(R.styleable.Favorite_folder_type) ? a.getString(R.styleable.Favorite_folder_type) : "";
                    if ("toolbox".equals(folderType)) {
                        FolderInfo.addToolboxFolderKey(mContext, folderId);
                    }
                    ArrayList<Long> folderItems = new ArrayList<Long>();

                    // The inner loop reads the folder's children until the end tag at the folder's
                    // depth. Each child row gets container = folderId.
                    int folderDepth = parser.getDepth();

                    while ((type = parser.next()) != XmlPullParser.END_TAG ||
                            parser.getDepth() > folderDepth) {
                        if (type != XmlPullParser.START_TAG) {
                            continue;
                        }
                        final String folder_item_name = parser.getName();

                        final TypedArray ar =
                                mContext.obtainStyledAttributes(attrs, R.styleable.Favorite);
                        values.clear();
                        values.put("container", folderId);

                        // Only <favorite> and <shortcut> children are accepted, and only when the
                        // folder row was inserted. Anything else throws, and the outer catch then
                        // ends the whole layout.
                        if ("favorite".equals(folder_item_name) && folderId >= 0) {
                            long id = addAppShortcut(db, values, ar, packageManager, intent);
                            if (id >= 0) {
                                folderItems.add(id);
                            }
                        } else if ("shortcut".equals(folder_item_name) && folderId >= 0) {
                            long id = addUriShortcut(db, values, ar);
                            if (id >= 0) {
                                folderItems.add(id);
                            }
                            // Index 9 is the shortcut's intent string. A shortcut whose intent
                            // contains desktop_lock_switch has its id, possibly -1 if the insert
                            // failed, stored in SettingData.
                            if (ar.getString(9).contains("desktop_lock_switch")) {
                                SettingData.setShortcutDeskLock(mContext, (int) id);
                            }
                        } else {
                            throw new RuntimeException("Folders can " +
                                    "contain only shortcuts");
                        }
                        ar.recycle();
                    }
                    // Folders titled with the drawer_shortcut or most_used_folder_name string have
                    // their ids kept in LauncherProvider static fields. The most-used id is
                    // registered through FolderInfo only when it is positive.
                    if (TextUtils.equals(title, mContext.getResources().getString(R.string.drawer_shortcut))) {
                        LauncherProvider.S_SYSTEM_FOLDER_ID = folderId;
                    }else if (TextUtils.equals(title, mContext.getResources().getString(R.string.most_used_folder_name))){
                        LauncherProvider.sMostUserFolderId = folderId;
                        if (folderId > 0) {
                            FolderInfo.addMostUseFolderKey(mContext, folderId);
                        }
                    }
                    // A regular folder with fewer than 2 items is removed together
                    // with its only item and does not count as added
                    if (folderItems.size() < 2 && folderId >= 0
                            && !"toolbox".equals(folderType)
                            && ! TextUtils.equals(title, mContext.getResources().getString(R.string.drawer_shortcut))
                            && ! TextUtils.equals(title, mContext.getResources().getString(R.string.most_used_folder_name))
                            ) {
                        LauncherProvider.deleteFavoriteById(folderId, db);
                        if (folderItems.size() > 0) {
                            LauncherProvider.deleteFavoriteById(folderItems.get(0), db);
                        }
                        added = false;
                    }
                }
                a.recycle();

                // Only items whose tag was added are counted. Desktop items (container -100) on
                // screen "1" or "2" then mark their cells in mOccupied or mOccupied2, indexed
                // [cellY][cellX].
                if (added) {
                    i++;
                    try {
                        if (container == -100) {
                            if (TextUtils.equals(screen, "1")) {
                                // Example: cellX 1, cellY 2 and span 2 × 1 mark [2][1] and [2][2].
                                // Cells beyond the array bounds are skipped by the length checks.
                                for (int ix = row; ix < row + spanX; ++ix) {
                                    for (int iy = col; iy < col + spanY; ++iy) {
                                        if (LauncherProvider.mOccupied.length > iy && LauncherProvider.mOccupied[iy].length > ix) {
                                            LauncherProvider.mOccupied[iy][ix] = true;
                                        }
                                    }
                                }
                            } else if (TextUtils.equals(screen, "2")){
                                for (int ix = row; ix < row + spanX; ++ix) {
                                    for (int iy = col; iy < col + spanY; ++iy) {
                                        if (LauncherProvider.mOccupied2.length > iy && LauncherProvider.mOccupied2[iy].length > ix) {
                                            LauncherProvider.mOccupied2[iy][ix] = true;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            // A malformed layout stops parsing; items added so far are kept
        } finally {
            if (parser != null) {
                // The parser is closed in finally, whether parsing ended normally or through the
                // catch.
                parser.close();
            }
        }

        // Update the max item id after we load an xml file
        if (mMaxItemId == -1) {
            // The counter is reseeded here only if it was never set; each <include> already
            // reseeded it right after its nested load.
            mMaxItemId = initializeMaxItemId(db);
        }

        // The count covers only tags that reached the added flag; a layout that stopped early
        // returns the items counted so far.
        return i;
    }

    private ActivityInfo switchIntentAInfo(PackageManager packageManager, String str) {
        ActivityInfo activityInfo = null;
        Intent intent = null;
        ComponentName[] componentNameArr;
        boolean z;
        // The candidates are tried in order and the first one found wins. For each one, the lookup
        // is retried with the canonical package name from currentToCanonicalPackageNames before
        // moving on to the next candidate.
        if (str.equals("com.android.dialer")) {
            componentNameArr = new ComponentName[5];
            componentNameArr[0] = new ComponentName("com.android.contacts", "com.android.contacts.activities.TwelveKeyDialer");
            componentNameArr[1] = new ComponentName("com.android.contacts", "com.android.dialer.DialtactsActivity");
            componentNameArr[2] = new ComponentName("com.android.contacts", "com.android.contacts.activities.DialtactsActivity");
            componentNameArr[3] = new ComponentName("com.android.contacts", "com.android.contacts.DialtactsActivity");
            componentNameArr[4] = new ComponentName("com.yulong.android.contacts.dial", "com.yulong.android.contacts.dial.DialActivity");
            activityInfo = null;
            z = false;
            for (int i = 0; i < 5; i += 1) {
                try {
                    try {
                        activityInfo = packageManager.getActivityInfo(componentNameArr[i], 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        activityInfo = packageManager.getActivityInfo(new ComponentName(packageManager.currentToCanonicalPackageNames(new String[]{componentNameArr[i].getPackageName()})[0], componentNameArr[i].getClassName()), 0);
                    }
                    z = true;
                    break;
                } catch (PackageManager.NameNotFoundException e2) {
                }
            }
            // If no candidate exists, a CALL_BUTTON intent is used. It has no component, so no
            // phone dock default is stored from it.
            intent = new Intent();
            intent.setAction("android.intent.action.CALL_BUTTON");
            if (z && activityInfo != null) {
                intent = UIUtil.getIntent(activityInfo.packageName, activityInfo.name);
            }
            ComponentName component = intent.getComponent();
            if (component != null) {
                component.toString();
                SettingData.setNotificationDockDefaultPhoneCom(this.mContext, component.getPackageName() + ";" + component.getClassName() + ";");
            }
        } else if (str.equals("com.android.contacts")) {
            // This implicit VIEW intent has no component, so nothing is stored here. The contacts
            // handling after this chain resolves the intent instead.
            intent = new Intent("android.intent.action.VIEW");
            intent.setData(Contacts.People.CONTENT_URI);
            ComponentName component2 = intent.getComponent();
            if (component2 != null) {
                SettingData.setNotificationDockDefaultContactCom(this.mContext, component2.getPackageName() + ";" + component2.getClassName() + ";");
            }
        } else if (str.equals("com.android.mms")) {
            // Same candidate search as the dialer case; i2 becomes 1 once a candidate is found.
            activityInfo = null;
            Intent intent2 = null;
            int i2 = 0;
            componentNameArr = new ComponentName[5];
            componentNameArr[0] = new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList");
            componentNameArr[1] = new ComponentName("com.android.mms", "om.yulong.android.mms.ui.MmsMainListFormActivity");
            componentNameArr[2] = new ComponentName("com.google.android.apps.messaging", "com.google.android.apps.messaging.ui.ConversationListActivity");
            componentNameArr[3] = new ComponentName("com.google.android.talk", "com.google.android.talk.SigningInActivity");
            componentNameArr[4] = new ComponentName("com.android.contacts", "com.android.mms.ui.ConversationList");
            for (int i = 0; i < 5; i += 1) {
                try {
                    try {
                        activityInfo = packageManager.getActivityInfo(componentNameArr[i], 0);
                    } catch (PackageManager.NameNotFoundException e2) {
                        activityInfo = packageManager.getActivityInfo(new ComponentName(packageManager.currentToCanonicalPackageNames(new String[]{componentNameArr[i].getPackageName()})[0], componentNameArr[i].getClassName()), 0);
                    }
                    i2 = 1;
                    break;
                } catch (PackageManager.NameNotFoundException e3) {
                }
            }
            intent = new Intent("android.intent.action.VIEW");
            intent.setType("vnd.android-dir/mms-sms");
            // If no candidate exists, a MAIN/APP_MESSAGING intent is resolved. If the default is
            // not among the concrete matches, the single system app among them is used, if there
            // is exactly one, and its package's launch intent replaces the fallback VIEW intent.
            if (i2 == 0) {
                String str2 = "#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_MESSAGING;end";
                try {
                    intent2 = Intent.parseUri(str2, 0);
                } catch (URISyntaxException e4) {
                    e4.printStackTrace();
                }
                if (intent2 != null) {
                    int i3;
                    ResolveInfo resolveActivity = packageManager.resolveActivity(intent2, 65536);
                    List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent2, 65536);
                    // Stops at the index of the default match. If the loop runs to the end, the
                    // default is not one of the listed activities.
                    for (i3 = 0; i3 < queryIntentActivities.size(); i3 += 1) {
                        ResolveInfo resolveInfo = queryIntentActivities.get(i3);
                        if (resolveInfo.activityInfo.name.equals(resolveActivity.activityInfo.name) && resolveInfo.activityInfo.packageName.equals(resolveActivity.activityInfo.packageName)) {
                            break;
                        }
                    }
                    if (i3 >= queryIntentActivities.size()) {
                        // The default is a chooser; look for a single system app instead
                        ResolveInfo resolveInfo2 = null;
                        for (int i4 = 0; i4 < queryIntentActivities.size(); i4 += 1) {
                            try {
                                // Same system-app test as getSingleSystemActivity. A second system
                                // match, or a lookup failure, makes the choice empty.
                                if ((packageManager.getApplicationInfo(queryIntentActivities.get(i4).activityInfo.packageName, 0).flags & 1) != 0) {
                                    if (resolveInfo2 != null) {
                                        resolveInfo2 = null;
                                        break;
                                    }
                                    resolveInfo2 = queryIntentActivities.get(i4);
                                }
                            } catch (PackageManager.NameNotFoundException e5) {
                                resolveInfo2 = null;
                                break;
                            }
                        }
                        if (resolveInfo2 == null) {
                            resolveActivity = null;
                        } else {
                            resolveActivity = resolveInfo2;
                        }
                    }
                    if (resolveActivity != null) {
                        intent = packageManager.getLaunchIntentForPackage(resolveActivity.activityInfo.packageName);
                    }
                    if (intent != null) {
                        intent.setFlags(270532608);
                    }
                }
            }
            // A found candidate always overrides the resolved intent with an explicit intent for
            // that activity.
            if (i2 != 0 && activityInfo != null) {
                intent = UIUtil.getIntent(activityInfo.packageName, activityInfo.name);
            }
            ComponentName component3 = intent.getComponent();
            if (component3 != null) {
                SettingData.setNotificationDockDefaultMessageCom(this.mContext, component3.getPackageName() + ";" + component3.getClassName() + ";");
            }
        } else if (str.equals("com.android.browser")) {
            // Same candidate search over 17 entries, tried in array order.
            activityInfo = null;
            componentNameArr = new ComponentName[17];
            componentNameArr[0] = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
            componentNameArr[1] = new ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity");
            componentNameArr[2] = new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity");
            componentNameArr[3] = new ComponentName("com.android.browser", "com.android.browser.BrowserActivityWithLauncher");
            componentNameArr[4] = new ComponentName("me.android.browser", "me.android.browser.BrowserActivity");
            componentNameArr[5] = new ComponentName("com.asus.browser", "com.android.browser.BrowserActivity");
            componentNameArr[6] = new ComponentName("com.lenovo.browser", "com.lenovo.browser.BrowserActivity");
            componentNameArr[7] = new ComponentName("cn.miren.browser", "cn.miren.browser.ui.BrowserActivity");
            componentNameArr[8] = new ComponentName("com.ios.browser", "com.ios.browser.activities.BrowserActivity");
            componentNameArr[9] = new ComponentName("com.android.browser", "com.opera.android.OupengStartActivity");
            componentNameArr[10] = new ComponentName("com.htc.sense.browser", "com.htc.sense.browser.BrowserActivity");
            componentNameArr[11] = new ComponentName("com.lenovo.FileBrowser", "com.lenovo.FileBrowser.FileBrowserActivity");
            componentNameArr[12] = new ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity");
            componentNameArr[13] = new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity");
            componentNameArr[14] = new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity");
            componentNameArr[15] = new ComponentName("de.mkrtchyan.aospinstaller", "de.mkrtchyan.aospinstaller.AOSPBrowserInstaller");
            componentNameArr[16] = new ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity");
            activityInfo = null;
            z = false;
            for (int i = 0; i < 17; i += 1) {
                try {
                    try {
                        activityInfo = packageManager.getActivityInfo(componentNameArr[i], 0);
                    } catch (PackageManager.NameNotFoundException e6) {
                        activityInfo = packageManager.getActivityInfo(new ComponentName(packageManager.currentToCanonicalPackageNames(new String[]{componentNameArr[i].getPackageName()})[0], componentNameArr[i].getClassName()), 0);
                    }
                    z = true;
                    break;
                } catch (PackageManager.NameNotFoundException e7) {
                }
            }
            intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setDataAndType(Uri.parse("http://"), null);
            if (z && activityInfo != null) {
                intent = UIUtil.getIntent(activityInfo.packageName, activityInfo.name);
            }
            ComponentName component4 = intent.getComponent();
            if (component4 != null) {
                SettingData.setNotificationDockDefaultBrowserCom(this.mContext, component4.getPackageName() + ";" + component4.getClassName() + ";");
            }
        } else if (str.equals("com.android.camera")) {
            // Camera, mail, gallery, calendar, clock and calculator take their intents from
            // helpers. Of these, only the camera case stores a dock default, and only when the
            // helper's intent has a component.
            intent = UIUtil.getCameraIntent(packageManager);
            ComponentName component5 = intent.getComponent();
            if (component5 != null) {
                SettingData.setNotificationDockDefaultCameraCom(this.mContext, component5.getPackageName() + ";" + component5.getClassName() + ";");
            }
        } else if (str.equals("com.google.android.gm")) {
            intent = UIUtil.getEmailIntent(packageManager);
        } else if (str.equals("com.android.gallery3d")) {
            intent = UIUtil.getGalleryIntent(packageManager);
        } else if (str.equals("com.android.calendar")) {
            intent = UIUtil.getCalenderIntent(packageManager);
        } else if (str.equals("com.android.deskclock")) {
            intent = ClockView.getClockIntent(this.mContext);
        } else if (str.equals("com.android.calculator2")) {
            intent = UIUtil.getCalculatorIntent(packageManager);
        }
        // The returned value comes only from the final resolution below; anything found by the
        // candidate searches is dropped here.
        activityInfo = null;
        // Selects which dock default the switch below writes. It stays -1, so nothing is written,
        // unless the contacts branch switches to the camera and sets it to 4.
        int i = -1;
        // Contacts is resolved first. If nothing resolves, or the result equals the stored phone
        // default, the camera intent is used instead and its result is saved as the camera dock
        // default.
        if (str.equals("com.android.contacts")) {
            String str3 = "";
            try {
                ResolveInfo resolveActivity2 = packageManager.resolveActivity(intent, 65536);
                List<ResolveInfo> queryIntentActivities2 = packageManager.queryIntentActivities(intent, 65536);
                if (wouldLaunchResolverActivity(resolveActivity2, queryIntentActivities2)) {
                    ResolveInfo singleSystemActivity = getSingleSystemActivity(packageManager, queryIntentActivities2);
                    if (singleSystemActivity != null) {
                        resolveActivity2 = singleSystemActivity;
                    } else {
                        resolveActivity2 = null;
                    }
                }
                if (resolveActivity2 != null) {
                    activityInfo = resolveActivity2.activityInfo;
                }
                if (activityInfo != null) {
                    str3 = activityInfo.packageName + ";" + activityInfo.name + ";";
                }
            } catch (Exception e8) {
            }
            if (TextUtils.isEmpty(str3) || TextUtils.equals(SettingData.getNotificationDockDefaultPhoneCom(this.mContext), str3)) {
                intent = UIUtil.getCameraIntent(packageManager);
                i = 4;
            }
        }
        // The chosen intent is resolved. If the default is not among the matches, the single
        // system match is used, or the result is null when there is none or more than one.
        if (intent != null) {
            ResolveInfo resolveActivity3 = packageManager.resolveActivity(intent, 65536);
            List<ResolveInfo> queryIntentActivities3 = packageManager.queryIntentActivities(intent, 65536);
            if (wouldLaunchResolverActivity(resolveActivity3, queryIntentActivities3)) {
                ResolveInfo singleSystemActivity2 = getSingleSystemActivity(packageManager, queryIntentActivities3);
                if (singleSystemActivity2 != null) {
                    resolveActivity3 = singleSystemActivity2;
                } else {
                    resolveActivity3 = null;
                }
            }
            if (resolveActivity3 != null) {
                activityInfo = resolveActivity3.activityInfo;
            }
            switch (i) {
                case 0:
                    SettingData.setNotificationDockDefaultPhoneCom(this.mContext, activityInfo.packageName + ";" + activityInfo.name + ";");
                    break;
                case 1:
                    SettingData.setNotificationDockDefaultContactCom(this.mContext, activityInfo.packageName + ";" + activityInfo.name + ";");
                    break;
                case 2:
                    SettingData.setNotificationDockDefaultMessageCom(this.mContext, activityInfo.packageName + ";" + activityInfo.name + ";");
                    break;
                case 3:
                    SettingData.setNotificationDockDefaultBrowserCom(this.mContext, activityInfo.packageName + ";" + activityInfo.name + ";");
                    break;
                case 4:
                    SettingData.setNotificationDockDefaultCameraCom(this.mContext, activityInfo.packageName + ";" + activityInfo.name + ";");
                    break;
                default:
                    break;
            }
        }
        // Null when no intent was built or nothing resolved; otherwise the activity that the final
        // resolution picked.
        return activityInfo;
    }

    /**
     * Loads the R.xml.maps layout through the given helper. Unlike loadFavorites, it first checks
     * a <version> tag, ignores each add method's result, and skips the grid shift, occupancy
     * marking and special-folder handling. Folders are still pruned when they have fewer than two
     * items.
     */
    public static void loadKKAppsWorkspace(LauncherProvider$DatabaseHelper paramDatabaseHelper, SQLiteDatabase paramSQLiteDatabase) {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        ContentValues contentValues = new ContentValues();
        Context context = paramDatabaseHelper.mContext;
        PackageManager packageManager = context.getPackageManager();
        XmlResourceParser xmlResourceParser = null;
        try {
            xmlResourceParser = context.getResources().getXml(R.xml.maps);
            AttributeSet attributeSet = Xml.asAttributeSet((XmlPullParser) xmlResourceParser);
            beginDocument(xmlResourceParser);
            int i = xmlResourceParser.getDepth();
            while (true) {
                int j = xmlResourceParser.next();
                if ((j == XmlPullParser.END_TAG && xmlResourceParser.getDepth() <= i)
                        || j == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (j != XmlPullParser.START_TAG)
                    continue;
                String s = xmlResourceParser.getName();
                // The first attribute of <version> is read as an int, and an unreadable value
                // counts as 0. The layout loads only when its version exceeds the stored one,
                // which defaults to 1; for example, a stored 3 and a layout at 4 loads.
                if ("version".equals(s)) {
                    int mAppVersion;
                    try {
                        mAppVersion = Integer.parseInt(xmlResourceParser.getAttributeValue(0));
                    } catch (Exception e) {
                        mAppVersion = 0;
                    }
                    SharedPreferences sp = context.getSharedPreferences("com.veldedor.launcher.prefs", Context.MODE_PRIVATE);
                    int savedVersion = sp.getInt("key_new_kkapps_version", 1);
                    // Nothing more to load unless the layout is newer than the one already applied
                    if (mAppVersion == 0 || mAppVersion <= savedVersion) {
                        // Returning from inside try still closes the parser in finally, but the
                        // counter reseed after the try is skipped.
                        return;
                    }
                    // The new version is saved before any item is added, so a layout that fails
                    // partway is still treated as applied and is not loaded again.
                    sp.edit().putInt("key_new_kkapps_version", mAppVersion).commit();
                    continue;
                } else if ("include".equals(s)) {
                    TypedArray typedArray2 = context.obtainStyledAttributes(attributeSet, R.styleable.Include);
                    int j3 = typedArray2.getResourceId(0, 0);
                    // An include of another resource goes through loadFavorites, and then the
                    // counter is reseeded from the table. An include with no resource, or one
                    // naming maps, is skipped.
                    if (j3 != 0 && j3 != R.xml.maps) {
                        paramDatabaseHelper.loadFavorites(paramSQLiteDatabase, j3);
                        paramDatabaseHelper.mMaxItemId = initializeMaxItemId(paramSQLiteDatabase);
                    } else {
                        String.format("Skipping <include workspace=0x%08x>", j3);
                    }
                    typedArray2.recycle();
                    continue;
                }
                TypedArray typedArray1 = context.obtainStyledAttributes(attributeSet, R.styleable.Favorite);
                long l1 = -100L;
                if (typedArray1.hasValue(1))
                    l1 = Long.valueOf(typedArray1.getString(1)).longValue();
                String str1 = typedArray1.getString(5);
                // cellX and cellY are stored as the raw attribute strings, not parsed integers.
                String str2 = typedArray1.getString(11);
                String str3 = typedArray1.getString(12);
                contentValues.clear();
                contentValues.put("container", l1);
                contentValues.put("cellY", str3);
                // <allapps> takes both screen and cellX from half of all_editor_default_cell_num,
                // ignoring the screen attribute.
                if ("allapps".equals(s)) {
                    int k = context.getResources().getInteger(R.integer.all_editor_default_cell_num) / 2;
                    contentValues.put("screen", k);
                    contentValues.put("cellX", k);
                } else {
                    contentValues.put("screen", str1);
                    contentValues.put("cellX", str2);
                }
                if ("favorite".equals(s)) {
                    paramDatabaseHelper.addAppShortcut(paramSQLiteDatabase, contentValues, typedArray1, packageManager, intent);
                } else if ("search".equals(s)) {
                    ComponentName componentName = paramDatabaseHelper.getSearchWidgetProvider();
                    paramDatabaseHelper.addAppWidget(paramSQLiteDatabase, contentValues, componentName, 4, 1, null);
                } else if ("appwidget".equals(s)) {
                    paramDatabaseHelper.addAppWidget((XmlResourceParser) xmlResourceParser, (AttributeSet) attributeSet, paramSQLiteDatabase, contentValues, typedArray1, packageManager);
                } else if ("kkwidget".equals(s)) {
                    paramDatabaseHelper.addKKWidget(paramSQLiteDatabase, contentValues, typedArray1);
                } else if ("shortcut".equals(s) || "allapps".equals(s)) {
                    paramDatabaseHelper.addUriShortcut(paramSQLiteDatabase, contentValues, typedArray1);
                } else if ("folder".equals(s)) {
                    int resId = typedArray1.getResourceId(R.styleable.Favorite_title, -1);
                    if (resId != -1) {
                        s = context.getResources().getString(resId);
                    } else {
                        s = context.getResources().getString(R.string.folder_name);
                    }
                    contentValues.put("title", s);
                    int spanX = typedArray1.getInt(6, 1);
                    int spanY = typedArray1.getInt(7, 1);
                    contentValues.put("spanX", Integer.valueOf(spanX));
                    contentValues.put("spanY", Integer.valueOf(spanY));
                    long l2 = paramDatabaseHelper.addFolder(paramSQLiteDatabase, contentValues);
                    ArrayList<Long> arrayList = new ArrayList<>();
                    int depth = xmlResourceParser.getDepth();
                    while (true) {
                        j = xmlResourceParser.next();
                        // At the folder's end tag, a folder with fewer than two items is deleted
                        // together with its only item, with no exemption for special titles.
                        if (j == XmlPullParser.END_TAG && xmlResourceParser.getDepth() <= depth) {
                            // A folder with fewer than 2 items is removed with its only item
                            if (arrayList.size() < 2 && l2 >= 0) {
                                LauncherProvider.deleteFavoriteById(l2, paramSQLiteDatabase);
                                if (arrayList.size() > 0)
                                    LauncherProvider.deleteFavoriteById(arrayList.get(0), paramSQLiteDatabase);
                            }
                            break;
                        }
                        if (j != XmlPullParser.START_TAG) {
                            continue;
                        }
                        s = xmlResourceParser.getName();
                        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Favorite);
                        contentValues.clear();
                        contentValues.put("container", Long.valueOf(l2));
                        if ("favorite".equals(s) && l2 >= 0) {
                            long l = paramDatabaseHelper.addAppShortcut(paramSQLiteDatabase, contentValues, typedArray, packageManager, intent);
                            if (l >= 0)
                                arrayList.add(l);
                        } else {
                            // Any child other than <favorite> or <shortcut>, or any child of a
                            // folder whose insert failed, throws. The outer catch then stops the
                            // whole layout.
                            if (!"shortcut".equals(s) || l2 < 0) {
                                throw new RuntimeException("Folders can contain only shortcuts");
                            }
                            long l = paramDatabaseHelper.addUriShortcut(paramSQLiteDatabase, contentValues, typedArray);
                            if (l >= 0)
                                arrayList.add(l);
                        }
                        typedArray.recycle();
                    }
                }
                typedArray1.recycle();
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            // A malformed layout stops parsing; items added so far are kept
        } finally {
            if (xmlResourceParser != null) {
                xmlResourceParser.close();
            }
        }
        // Reseeds the counter only if it was never set, as in loadFavorites.
        if (paramDatabaseHelper.mMaxItemId == -1)
            paramDatabaseHelper.mMaxItemId = initializeMaxItemId(paramSQLiteDatabase);
    }

    /**
     * Turns the old built-in search and photo frame items into app widgets.
     */
    @TargetApi(16)
    private void convertWidgets(SQLiteDatabase db) {
        // Rows with itemType 1002 or 1001 are selected through a single OR condition built by
        // LauncherProvider.buildOrWhereString.
        final AppWidgetManager widgets = AppWidgetManager.getInstance(mContext);
        final int[] bindSources = new int[] {
                1002,
                1001,
        };

        final String selectWhere = LauncherProvider.buildOrWhereString(bindSources);

        Cursor c = null;

        db.beginTransaction();
        try {
            c = db.query(TABLE_FAVORITES, new String[] { "_id", "itemType" },
                    selectWhere, null, null, null, null);

            final ContentValues values = new ContentValues();
            // Each matching row gets a new widget id and itemType 4. Type 1001 becomes 4 × 1 and
            // is bound to the search provider; type 1002 becomes 2 × 2 and is bound to a fixed
            // photo widget provider.
            while (c != null && c.moveToNext()) {
                final long favoriteId = c.getLong(0);
                final int favoriteType = c.getInt(1);

                // Allocate and update database with new appWidgetId
                try {
                    final int appWidgetId = mAppWidgetHost.allocateAppWidgetId();

                    values.clear();
                    values.put("itemType", 4);
                    values.put("appWidgetId", appWidgetId);

                    // Original widgets might not have valid spans when upgrading
                    if (favoriteType == 1001) {
                        values.put("spanX", 4);
                        values.put("spanY", 1);
                    } else {
                        values.put("spanX", 2);
                        values.put("spanY", 2);
                    }

                    final String updateWhere = "_id=" + favoriteId;
                    // The row is updated before binding. If binding throws, the row keeps the new
                    // id and type, and only the log records the failure.
                    db.update(TABLE_FAVORITES, values, updateWhere, null);

                    if (favoriteType == 1002) {
                        widgets.bindAppWidgetIdIfAllowed(
                                appWidgetId, new ComponentName("com.android.camera",
                                        "com.android.camera.PhotoAppWidgetProvider"));
                    } else if (favoriteType == 1001) {
                        widgets.bindAppWidgetIdIfAllowed(
                                appWidgetId, getSearchWidgetProvider());
                    }
                } catch (RuntimeException ex) {
                    // A failure on one row is logged and the loop goes on with the next row.
                    Log.e(TAG, "Problem allocating appWidgetId", ex);
                }
            }

            // Reached only if no SQLException escaped. On an SQLException the transaction ends
            // without this call, so none of the row updates are kept.
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            // The remaining widgets stay unconverted
        } finally {
            db.endTransaction();
            if (c != null) {
                c.close();
            }
        }

        // Update max item id
        mMaxItemId = initializeMaxItemId(db);
    }

    /**
     * Inserts an app widget item for the given provider and asks to bind it.
     *
     * @return true if the item was inserted
     */
    @TargetApi(16)
    private boolean addAppWidget(SQLiteDatabase db, ContentValues values,
            ComponentName componentName, int cellX, int cellY, Bundle extras) {
        // Allocates a widget id, inserts a row with itemType 4, then asks to bind the provider.
        // The cellX and cellY parameters are stored as spanX and spanY. The result turns true once
        // insertAndCheck returns without throwing; its return value is not checked.
        boolean allocatedAppWidgets = false;
        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(mContext);
        try {
            int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
            values.put("itemType", 4);

            values.put("spanX", cellX);
            values.put("spanY", cellY);
            values.put("appWidgetId", appWidgetId);
            values.put("appWidgetProvider", componentName.flattenToString());
            // The item id is taken from the counter, so mMaxItemId must already be initialized.
            values.put("_id", Long.valueOf(generateNewItemId()));
            LauncherProvider.insertAndCheck(db, TABLE_FAVORITES, values);
            allocatedAppWidgets = true;
            widgetManager.bindAppWidgetIdIfAllowed(appWidgetId, componentName);
            // Non-empty extras are sent in a configure broadcast limited to this launcher's
            // package. The broadcast carries the provider component and the new widget id.
            if (extras != null && !extras.isEmpty()) {
                Intent intent =
                        new Intent("com.android.launcher.action.APPWIDGET_DEFAULT_WORKSPACE_CONFIGURE");
                intent.setComponent(componentName);
                intent.putExtras(extras);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intent.setPackage("com.veldedor.launcher");
                mContext.sendBroadcast(intent);
            }
        } catch (RuntimeException ex) {
            // Any runtime failure, including a null provider, is logged; the result stays false
            // only if it happened before the insert finished.
            Log.e(TAG, "Problem allocating appWidgetId", ex);
        }

        return allocatedAppWidgets;
    }

    private boolean addAppWidget(XmlResourceParser parser, AttributeSet attrs, SQLiteDatabase db,
            ContentValues values, TypedArray a, PackageManager packageManager)
            throws XmlPullParserException, IOException {

        // Index 4 is the package name and index 0 the receiver class. Without both, nothing is
        // added.
        String packageName = a.getString(4);
        String className = a.getString(0);
        if (packageName == null || className == null) {
            return false;
        }

        boolean hasPackage = true;
        ComponentName componentName = new ComponentName(packageName, className);
        // The provider must exist as a receiver, looked up first by the given name and then by the
        // canonical package name. If both fail, the method returns false.
        try {
            packageManager.getReceiverInfo(componentName, 0);
        } catch (Exception e) {
            String[] packages = packageManager.currentToCanonicalPackageNames(
                    new String[]{ packageName });
            componentName = new ComponentName(packages[0], className);
            try {
                packageManager.getReceiverInfo(componentName, 0);
            } catch (Exception e1) {
                hasPackage = false;
            }
        }
        if (hasPackage) {
            // Spans default to 0 when the tag gives none.
            final int spanX = a.getInt(6, 0);
            final int spanY = a.getInt(7, 0);
            Bundle extras = new Bundle();

            int widgetDepth = parser.getDepth();
            int widgetType;
            // Consumes the widget's child tags up to its end tag. Each child must be <extra> with
            // both a key and a value; anything else throws out of loadFavorites' loop.
            while ((widgetType = parser.next()) != XmlPullParser.END_TAG ||
                parser.getDepth() > widgetDepth) {
                if (widgetType != XmlPullParser.START_TAG) {
                    continue;
                }
                final TypedArray extra = mContext.obtainStyledAttributes(attrs,
                        R.styleable.Extra);

                if ("extra".equals(parser.getName())) {
                    String key = extra.getString(R.styleable.Extra_key);
                    String value = extra.getString(R.styleable.Extra_value);
                    if (key != null && value != null) {
                        extras.putString(key, value);
                    } else {
                        throw new RuntimeException("Widget extras must have a key and value");
                    }
                    extra.recycle();
                } else {
                    throw new RuntimeException("Widgets can contain only extras");
                }
            }
            // The collected extras are passed on; an empty Bundle sends no configure broadcast.
            return addAppWidget(db, values, componentName, spanX, spanY, extras);
        }
        return false;
    }

    /**
     * Returns false if ri's activity, compared by class name and package name, appears in riList,
     * and true otherwise. An empty list therefore gives true. True means the default resolution is
     * not one of the concrete matches, as happens when a chooser would be shown.
     */
    public static boolean wouldLaunchResolverActivity(ResolveInfo ri, List<ResolveInfo> riList) {
        for (int i = 0; i < riList.size(); i++) {
            ResolveInfo resolveInfo = riList.get(i);
            if (resolveInfo.activityInfo.name.equals(ri.activityInfo.name) &&
                    resolveInfo.activityInfo.packageName.equals(ri.activityInfo.packageName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the one match whose app has FLAG_SYSTEM. It returns null when there is none, when
     * there is more than one, or when any package lookup fails. For example, [user app, system
     * app] gives the system app, and [system, system] gives null.
     */
    public static ResolveInfo getSingleSystemActivity(PackageManager packageManager, List<ResolveInfo> resolveInfoList) {
        ResolveInfo result = null;
        int count = resolveInfoList.size();

        for (int index = 0; index < count; index++) {
            try {
                ResolveInfo resInfo = (ResolveInfo) resolveInfoList.get(index);
                if ((packageManager.getApplicationInfo(resInfo.activityInfo.packageName, 0).flags
                        & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    if (result != null) {
                        return null;
                    } else {
                        result = (ResolveInfo) resolveInfoList.get(index);
                    }
                }
            } catch (PackageManager.NameNotFoundException ex) {
                return null;
            }
        }
        return result;
    }

    /**
     * Adds an application shortcut described by the given attributes. When the app is missing,
     * the dialer, messaging, browser and camera entries get a chooser shortcut instead.
     *
     * @return the id of the new item, or -1 if nothing was added
     */
    private long addAppShortcut(SQLiteDatabase db, ContentValues values, TypedArray a,
        PackageManager packageManager, Intent intent) {
            // Returns the new _id or -1. An installed activity becomes an itemType 0 row titled
            // with its label. A missing dialer, messaging, browser or camera app becomes an
            // itemType 1 chooser shortcut when switchIntentAInfo finds nothing.
            long id = -1;
            ActivityInfo info = null;
            ComponentName cn = null;
        // Index 4 is the package name and index 0 the class. If either is null, the ComponentName
        // constructor throws into the outer catch, info stays null, and no fallback name matches,
        // so the result is -1.
        String packageName = a.getString(4);
        String className = a.getString(0);
        try {
            cn = new ComponentName(packageName, className);
            try {
                info = packageManager.getActivityInfo(cn, 0);
                // Dock defaults are recorded only for activities that resolved directly or by
                // canonical name, keyed by the layout's package name.
                saveDockCallAndMessage(values, packageName, cn);
            } catch (PackageManager.NameNotFoundException nnfe) {
                String[] packages = packageManager.currentToCanonicalPackageNames(
                        new String[]{packageName});
                ComponentName canonicalCn = new ComponentName(packages[0], className);

                try {
                    info = packageManager.getActivityInfo(canonicalCn, 0);
                    cn = canonicalCn;
                    saveDockCallAndMessage(values, packageName, cn);
                } catch (PackageManager.NameNotFoundException nnfe2) {
                    // cn moves to the canonical name even though that lookup failed, so it is what
                    // remains if the substitute search finds nothing.
                    cn = canonicalCn;
                    // The parsed value is discarded. A container that is not an integer throws
                    // here, and the outer catch then skips the substitute search.
                    Integer.parseInt("" + values.get("container"));
                    // A substitute activity from switchIntentAInfo replaces cn, and the row is
                    // then built from it by the normal path below.
                    info = switchIntentAInfo(packageManager, packageName);
                    if (info != null) {
                        cn = new ComponentName(info.packageName, info.name);
                    }
                }
            }
        } catch (Exception e) {
            // Keep whatever could be resolved before the failure
        }
        if (info == null) {
            if (TextUtils.equals(packageName, "com.android.dialer")) {
                Intent callsIntent = null;
                try {
                    // The chooser shortcut uses the launcher's own URI scheme with NEW_TASK. Its
                    // icon is a resource of this package chosen by launcher variant.
                    callsIntent = Intent.parseUri("com.veldedor.launcher://choose_apps_phone/", 0);
                } catch (URISyntaxException e) {
                    return -1;
                }
                callsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                values.put("intent", callsIntent.toUri(0));
                values.put("itemType", 1);
                values.put("title", mContext.getResources().getString(R.string.calls_title));
                values.put("iconType", 0);
                values.put("iconPackage", mContext.getPackageName());
                values.put("iconResource", (Utilities.IS_S10_LAUNCHER ||Utilities.IS_S20_LAUNCHER)
                        ? mContext.getResources().getResourceName(R.drawable.icon_phone_s10)
                        : Utilities.IS_CREATIVE_LAUNCHER ? mContext.getResources().getResourceName(R.drawable.icon_phone_creative)
                        : mContext.getResources().getResourceName(R.drawable.icon_phone_veldedor));
                // The four chooser fallbacks store spanX 0, 1, 2 and 3 with spanY 0, rather than
                // the 1 × 1 of ordinary shortcuts.
                values.put("spanX", 0);
                values.put("spanY", 0);
                long generateNewId = generateNewItemId();
                values.put("_id", Long.valueOf(generateNewId));
                // A failed insert returns -1 even though an id was already drawn from the counter.
                if (LauncherProvider.insertAndCheck(db, TABLE_FAVORITES, values) < 0) {
                    return -1;
                }
                return generateNewId;
            } else if (TextUtils.equals(packageName, "com.android.mms")) {
                Intent messageIntent = null;
                try {
                    messageIntent = Intent.parseUri("com.veldedor.launcher://choose_apps_sms/", 0);
                } catch (URISyntaxException e2) {
                    return -1;
                }
                messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                values.put("intent", messageIntent.toUri(0));
                values.put("itemType", 1);
                values.put("title", mContext.getResources().getString(R.string.message_title));
                values.put("iconType", 0);
                values.put("iconPackage", mContext.getPackageName());
                values.put("iconResource", (Utilities.IS_S10_LAUNCHER ||Utilities.IS_S20_LAUNCHER)
                        ? mContext.getResources().getResourceName(R.drawable.icon_sms_s10)
                        : Utilities.IS_CREATIVE_LAUNCHER ? mContext.getResources().getResourceName(R.drawable.icon_sms_creative)
                        : mContext.getResources().getResourceName(R.drawable.icon_sms_veldedor));
                values.put("spanX", 1);
                values.put("spanY", 0);
                long generateNewId = generateNewItemId();
                values.put("_id", Long.valueOf(generateNewId));
                if (LauncherProvider.insertAndCheck(db, TABLE_FAVORITES, values) < 0) {
                    return -1;
                }
                return generateNewId;
            } else if (TextUtils.equals(packageName, "com.android.browser")) {
                Intent browserIntent = null;
                try {
                    browserIntent = Intent.parseUri("com.veldedor.launcher://choose_apps_browser/", 0);
                } catch (URISyntaxException e3) {
                    return -1;
                }
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                values.put("intent", browserIntent.toUri(0));
                values.put("itemType", 1);
                values.put("title", mContext.getResources().getString(R.string.browser_title));
                values.put("iconType", 0);
                values.put("iconPackage", mContext.getPackageName());
                values.put("iconResource", (Utilities.IS_S10_LAUNCHER ||Utilities.IS_S20_LAUNCHER)
                        ? mContext.getResources().getResourceName(R.drawable.icon_browser_s10)
                        : Utilities.IS_CREATIVE_LAUNCHER ? mContext.getResources().getResourceName(R.drawable.icon_browser_creative)
                        : mContext.getResources().getResourceName(R.drawable.icon_browser_veldedor));
                values.put("spanX", 2);
                values.put("spanY", 0);
                long generateNewId = generateNewItemId();
                values.put("_id", Long.valueOf(generateNewId));
                if (LauncherProvider.insertAndCheck(db, TABLE_FAVORITES, values) < 0) {
                    return -1;
                }
                return generateNewId;
            } else if (TextUtils.equals(packageName, "com.android.camera")) {
                Intent cameraIntent = null;
                try {
                    cameraIntent = Intent.parseUri("com.veldedor.launcher://choose_apps_camera/", 0);
                } catch (URISyntaxException e4) {
                    return -1;
                }
                cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                values.put("intent", cameraIntent.toUri(0));
                values.put("itemType", 1);
                values.put("title", mContext.getResources().getString(R.string.camera_title));
                values.put("iconType", 0);
                values.put("iconPackage", mContext.getPackageName());
                values.put("iconResource", (Utilities.IS_S10_LAUNCHER ||Utilities.IS_S20_LAUNCHER)
                        ? mContext.getResources().getResourceName(R.drawable.icon_camera_s10)
                        : Utilities.IS_CREATIVE_LAUNCHER ? mContext.getResources().getResourceName(R.drawable.icon_camera_creative)
                        : mContext.getResources().getResourceName(R.drawable.icon_camera_veldedor));
                values.put("spanX", 3);
                values.put("spanY", 0);
                long generateNewId = generateNewItemId();
                values.put("_id", Long.valueOf(generateNewId));
                if (LauncherProvider.insertAndCheck(db, TABLE_FAVORITES, values) < 0) {
                    return -1;
                }
                return generateNewId;
            }
            // Any other missing package adds nothing.
            return -1;
        }
        try {
            // The caller's intent is reused: its component and flags are replaced for this item,
            // and toUri stores a snapshot in the row.
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            values.put("intent", intent.toUri(0));
            values.put("title", info.loadLabel(packageManager).toString());
            values.put("itemType", 0);
            values.put("spanX", 1);
            values.put("spanY", 1);
            id = generateNewItemId();
            values.put("_id", Long.valueOf(id));
            // A failed insert returns -1 before the component is recorded in LauncherProvider's
            // lists.
            if (LauncherProvider.insertAndCheck(db, TABLE_FAVORITES, values) < 0) {
                return -1;
            }
            // The OS14 and iOS variants put the component in LauncherProvider.dockItems; the
            // others put it in mCommonFavorite.
            if (Utilities.IS_OS14_LAUNCHER || Utilities.IS_IOS_LAUNCHER) {
                LauncherProvider.dockItems.add(cn);
            } else {
                LauncherProvider.mCommonFavorite.add(cn);
            }
        } catch (Exception e5) {
            // The id is still reported when the insert went through
        }
        // If an exception hits after generateNewItemId, the drawn id is returned whether or not
        // the row was inserted.
        return id;
    }

    private void saveDockCallAndMessage(ContentValues values, String packageName, ComponentName cn) {
        // Converting the stored value through a string lets this work whether container was put as
        // a Long or an Integer. A non-numeric value throws to the caller.
        int container = Integer.parseInt(values.get("container")+"");
        // -101 is the dock container
        if (container == -101) {
            // Each of the five known package names maps to one dock default, saved as
            // "package;class;" of the resolved component, which may be a canonical name.
            if (packageName.equals("com.android.dialer")) {
                SettingData.setNotificationDockDefaultPhoneCom(mContext, cn.getPackageName() + ";" + cn.getClassName() + ";");
            } else if (packageName.equals("com.android.mms")) {
                SettingData.setNotificationDockDefaultMessageCom(mContext, cn.getPackageName() + ";" + cn.getClassName() + ";");
            } else if(packageName.equals("com.android.contacts")) {
                SettingData.setNotificationDockDefaultContactCom(mContext, cn.getPackageName() + ";" + cn.getClassName() + ";");
            } else if(packageName.equals("com.android.browser")) {
                SettingData.setNotificationDockDefaultBrowserCom(mContext, cn.getPackageName() + ";" + cn.getClassName() + ";");
            } else if(packageName.equals("com.android.camera")) {
                SettingData.setNotificationDockDefaultCameraCom(mContext, cn.getPackageName() + ";" + cn.getClassName() + ";");
            }
        }
    }

    private boolean addKKWidget(SQLiteDatabase db, ContentValues values, TypedArray a) {
        // Inserts an itemType 5 row whose appWidgetId comes from attribute index 10 rather than
        // from the widget host. Spans default to 0.
        boolean added = false;

        final int spanX = a.getInt(6, 0);
        final int spanY = a.getInt(7, 0);
        final int widgetId = a.getInt(10, 0);
        try {
            values.put("itemType", 5);
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            values.put("appWidgetId", widgetId);
            final long id = generateNewItemId();
            // For widget id 8032, the new item id is also kept in LauncherProvider static fields.
            // The Veldedor variant chooses the 4 × 2 or 2 × 2 field by spanX; variants other than
            // OS14 use COMPOSE_WIDGET_ID.
            if (widgetId == 8032) {
                if (Utilities.IS_VELDEDOR_LAUNCHER) {
                    if (spanX == 4){
                        LauncherProvider.VELDEDOR_COMPOSE_MD_WIDGET_ID_4x2 = (int)id;
                    } else {
                        LauncherProvider.VELDEDOR_COMPOSE_MD_WIDGET_ID_2x2 = (int)id;
                    }
                    ArrayList registeredWidgets = MdWidgetRegistry.widgets;
                    com.bumptech.glide.g.B(mContext,(int)id,(spanX == 4) ? "internal_md_widget_1_1"
                                    : "internal_md_widget_1_2");
                } else if(!Utilities.IS_OS14_LAUNCHER){
                    LauncherProvider.COMPOSE_WIDGET_ID = (int) id;
                }
            }
            values.put("_id", Long.valueOf(id));
            // The insert result is not checked; the tag counts as added unless something threw.
            LauncherProvider.insertAndCheck(db, TABLE_FAVORITES, values);
            added = true;
        } catch (RuntimeException  e) {
            Log.e(TAG, "Problem allocating appWidgetId", e);
        }
        return added;
    }

    /**
     * Index 3 is the icon resource, index 8 the title resource and index 9 the intent text. The
     * intent text is appended to "com.veldedor.launcher", so "://choose_apps_phone/" yields the
     * same URI that addAppShortcut uses for its phone chooser.
     */
    private long addUriShortcut(SQLiteDatabase db, ContentValues values,
            TypedArray a) {
        Resources r = mContext.getResources();
        final int iconResId = a.getResourceId(3, 0);
        final int titleResId = a.getResourceId(8, 0);
        Intent intent;
        long id = -1;

        try {
            intent = Intent.parseUri("com.veldedor.launcher" +
                    a.getString(9), 0);
        } catch (URISyntaxException e) {
            return -1;
        }

        // A bad URI returns -1 first, and then both resources are required. No id is drawn from
        // the counter until both checks pass.
        if (iconResId == 0 || titleResId == 0) {
            return -1;
        }

        id = generateNewItemId();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        values.put("intent", intent.toUri(0));
        values.put("title", r.getString(titleResId));
        values.put("itemType", 1);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("iconType", 0);
        values.put("iconPackage", mContext.getPackageName());
        values.put("iconResource", r.getResourceName(iconResId));
        values.put("_id", Long.valueOf(id));
        if (LauncherProvider.insertAndCheck(db, TABLE_FAVORITES, values) < 0) {
            values.toString();
            return -1;
        }
        // The id is returned only after a successful insert; a failed insert gives -1.
        return id;
    }

    private long addFolder(SQLiteDatabase db, ContentValues values) {
        // Folders are itemType 2. On the S10 variant, the folder titled with drawer_shortcut is
        // stored with itemType -2 instead.
        values.put("itemType", 2);
        if (Utilities.IS_S10_LAUNCHER){
            String name = values.getAsString("title");
            if (TextUtils.equals(name, mContext.getResources().getString(R.string.drawer_shortcut))){
                values.put("itemType", -2);
            }
        }
        long id = generateNewItemId();
        values.put("_id", Long.valueOf(id));
        // Any insert result of 0 or less counts as failure, and the drawn id is not returned.
        if (LauncherProvider.insertAndCheck(db, TABLE_FAVORITES, values) <= 0) {
            return -1;
        } else {
            return id;
        }
    }

    /**
     * Finds the global search activity's package and returns the first installed app widget
     * provider from that package. It returns null when there is no search activity, when the
     * lookup throws, or when that package has no provider.
     */
    private ComponentName getSearchWidgetProvider() {
        SearchManager searchManager =
                (SearchManager) mContext.getSystemService(Context.SEARCH_SERVICE);
        ComponentName searchComponent = null;
        try {
            searchComponent = searchManager.getGlobalSearchActivity();
        } catch (Exception | Error e) {
            // No global search activity available
        }
        if (searchComponent == null) return null;
        String packageName = searchComponent.getPackageName();

        // Any appwidget provider from the search package is returned
        List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(mContext).getInstalledProviders();
        if (providers == null) return null;
        final int providerCount = providers.size();
        for (int i = 0; i < providerCount; i++) {
            ComponentName provider = providers.get(i).provider;
            if (provider != null && provider.getPackageName().equals(packageName)) {
                return provider;
            }
        }
        return null;
    }

    /**
     * Rewrites contact shortcuts so that they open the quick contact view.
     */
    private boolean updateContactsShortcuts(SQLiteDatabase db) {
        // Selects the rows that buildOrWhereString matches for the value 1, reading their _id and
        // intent.
        final String selectWhere = LauncherProvider.buildOrWhereString(new int[] { 1 });

        Cursor c = null;

        db.beginTransaction();
        try {
            c = db.query(TABLE_FAVORITES,
                    new String[] { "_id", "intent" },
                    selectWhere, null, null, null, null);

            if (c == null) {
                // Returning inside try still runs finally, which ends the transaction without
                // marking it successful.
                return false;
            }

            final int idIndex = c.getColumnIndex("_id");
            final int intentIndex = c.getColumnIndex("intent");
            Intent intent = null;
            while (c.moveToNext()) {
                final long favoriteId = c.getLong(idIndex);
                final String intentUri = c.getString(intentIndex);
                if (intentUri != null) {
                    try {
                        intent = Intent.parseUri(intentUri, 0);
                        intent.toString();
                        final Uri uri = intent.getData();
                        if (uri != null) {
                            final String data = uri.toString();

                            if ((Intent.ACTION_VIEW.equals(intent.getAction()) ||
                                    "com.android.contacts.action.QUICK_CONTACT".equals(intent.getAction()))
                                    && (data.startsWith("content://contacts/people/") ||
                                    data.startsWith("content://com.android.contacts/contacts/lookup/"))) {

                                Intent newIntent = new Intent("com.android.contacts.action.QUICK_CONTACT");

                                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                newIntent.putExtra(
                                        "com.veldedor.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION", true);

                                newIntent.setData(uri);
                                // The data is set again together with the MIME type resolved
                                // through this context; the update changes only the intent column.
                                newIntent.setDataAndType(uri, newIntent.resolveType(mContext));
                                final ContentValues values = new ContentValues();
                                values.put("intent", newIntent.toUri(0));

                                final String updateWhere = "_id=" + favoriteId;
                                db.update(TABLE_FAVORITES, values, updateWhere, null);
                            }
                        }
                    } catch (RuntimeException ex) {
                        // A row whose intent fails to parse or convert is logged and left
                        // unchanged, and the other rows still update.
                        Log.e(TAG, "Problem upgrading shortcut", ex);
                    } catch (URISyntaxException e) {
                        Log.e(TAG, "Problem upgrading shortcut", e);
                    }
                }
            }

            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            return false;
        } finally {
            db.endTransaction();
            if (c != null) {
                c.close();
            }
        }

        // True once the transaction committed, even if some rows were skipped; false when the
        // query returned null or an SQLException occurred.
        return true;
    }

    private static final void beginDocument(XmlResourceParser parser)
            throws XmlPullParserException, IOException {
        int type;
        // Skips everything before the first start tag. Reaching end of document first, or any root
        // other than <favorites>, throws XmlPullParserException.
        while ((type = parser.next()) != XmlPullParser.START_TAG
                   && type != XmlPullParser.END_DOCUMENT) {
            ;
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        if (!parser.getName().equals("favorites")) {
            throw new XmlPullParserException("Unexpected start tag: found " + parser.getName() +
                    ", expected favorites");
        }
    }

    /**
     * Clears all the data for a fresh start.
     */
    public final void createEmptyDB(SQLiteDatabase db) {
        // Drops both tables and recreates them through onCreate inside one transaction object.
        // commit is reached only if every statement succeeded, and the object is closed either
        // way.
        try (LauncherDbUtils$SQLiteTransaction t =
                new LauncherDbUtils$SQLiteTransaction(db)) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_WORKSPACE_SCREENS);
            onCreate(db);
            t.commit();
        }
    }

    /**
     * Returns a new ID to use for an object in the database.
     */
    public final long generateNewItemId() {
        // Pre-increments the cached maximum; for example, with mMaxItemId at 41 this returns 42
        // and leaves 42 stored.
        if (mMaxItemId < 0) {
            throw new RuntimeException("Error: max item id was not initialized");
        }
        mMaxItemId += 1;
        return mMaxItemId;
    }

    /**
     * Returns the id the next generateNewItemId call would give, without consuming it.
     */
    public final long getNextNewItemId() {
        if (mMaxItemId < 0) {
            throw new RuntimeException("Error: max item id was not initialized");
        }
        return mMaxItemId + 1;
    }

    public final void updateMaxItemId(long id) {
        // Stores id + 1 as the maximum, so after updateMaxItemId(10) the next generateNewItemId
        // returns 12.
        mMaxItemId = id + 1;
    }

    public final long generateNewScreenId() {
        // Same pre-increment scheme as item ids; for example, a maximum of 0 after onCreate yields
        // screen id 1.
        if (mMaxScreenId < 0) {
            throw new RuntimeException("Error: max screen id was not initialized");
        }
        mMaxScreenId += 1;
        return mMaxScreenId;
    }

    public final void updateMaxScreenId(long maxScreenId) {
        // Stored as given, so the next generateNewScreenId returns maxScreenId + 1.
        mMaxScreenId = maxScreenId;
    }

    public final long getMaxScreenId() {
        // May be -1 if the constructor could not read the screens table.
        return mMaxScreenId;
    }
}
