package app.grid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;

import com.android.customization.model.grid.GridOption;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.preview.PreviewClient;
import option.CustomizationManager;

/**
 * The grid picker's model. The home activity names, in its meta-data under GRID_CONTROL_KEY, the provider that lists
 * the grid options ("list_options"), applies one ("default_grid") and draws previews ("preview"); provider reaches it.
 * Without that meta-data there are no options.
 */
public class GridOptionsManager implements CustomizationManager {
    public static final String GRID_CONTROL_KEY = "com.android.launcher3.grid_control";
    /** Runs the option loads, one at a time, off the main thread. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static GridOptionsManager instance;

    public final PreviewClient provider;
    private List<GridOption> options;

    public GridOptionsManager(PreviewClient provider) {
        this.provider = provider;
    }

    public static synchronized GridOptionsManager getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new GridOptionsManager(new PreviewClient(appContext, findAuthority(appContext)));
        }
        return instance;
    }

    /** The authority named by the home activity's meta-data, or null. */
    public static String findAuthority(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.GET_META_DATA);
        Bundle metaData = info == null || info.activityInfo == null ? null : info.activityInfo.metaData;
        return metaData == null ? null : metaData.getString(GRID_CONTROL_KEY);
    }

    /**
     * The options the provider lists, each with its name and whether it is the grid in use; the list read last is kept
     * and returned again unless reload is set. Null when there is no provider or it could not be read.
     */
    public synchronized List<GridOption> fetch(boolean reload) {
        if (!reload && options != null) {
            return options;
        }
        if (provider.authority == null) {
            return null;
        }
        try (Cursor cursor = provider.context.getContentResolver().query(provider.buildUri("list_options"), null, null,
                null, null)) {
            if (cursor == null) {
                return null;
            }
            List<GridOption> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(new GridOption(cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("is_default")) == 1));
            }
            options = list;
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
