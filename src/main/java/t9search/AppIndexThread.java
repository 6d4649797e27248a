/*
 * Builds the T9 search index for a list of apps on a background thread. It first counts the
 * distinct app names already in transform_appname_to_num. Only when that table is empty, or the
 * count query throws, does it index the apps. For each app it turns the title into a sort key,
 * converts that key into digit strings and inserts one row per digit string. apps and context must
 * be set before start is called.
 */
package t9search;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veldedor.launcher.AppInfo;
import com.veldedor.launcher.ItemInfo;
import com.veldedor.launcher.util.WordLocaleUtils;

import java.util.ArrayList;

public final class AppIndexThread extends Thread {
    public ArrayList apps;
    public Context context;

    @Override
    public final void run() {
        super.run();
        Context context = this.context;
        T9SearchDatabase instance = T9SearchDatabase.getInstance(context);
        SQLiteDatabase readableDatabase = T9SearchDatabase.database.getReadableDatabase();
        Cursor query = null;
        try {
            query = readableDatabase.query(true, "transform_appname_to_num", new String[]{"appname"}, null, null, null, null, null, null);
            int count = query.getCount();

            try {
                query.close();
            } catch (Exception e) {
            }

            // Here busy marks the table as already filled: a non-empty table sets it, and that
            // skips the insert loop below.
            if (count != 0) {
                instance.busy = true;
            } else {
                instance.busy = false;
            }
        } catch (Exception e) {
            if (query != null) {
                try {
                    query.close();
                } catch (Exception e2) {
                }
            }
            instance.busy = false;
        } catch (Throwable th) {
            if (query != null) {
                try {
                    query.close();
                } catch (Exception e) {
                    throw th;
                }
            }
            throw th;
        }
        if (!instance.busy) {
            for (int i = 0; i < this.apps.size(); i++) {
                ItemInfo appItem = (AppInfo) this.apps.get(i);
                String sortKey = WordLocaleUtils.getIntance().getSortKey(appItem.title.toString());
                ArrayList strArr = T9Converter.toDigitStrings(sortKey);
                // One app can yield several digit strings. Each is stored as its own row with the
                // same title, package name and sort key.
                for (int j = 0; j < strArr.size(); j++) {
                    T9SearchDatabase.getInstance(context).insertAppEntry(appItem.title.toString(), ((AppInfo) this.apps.get(i)).componentName.getPackageName(), (String) strArr.get(j), sortKey);
                }
            }
        }
    }
}
