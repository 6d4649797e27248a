package com.veldedor.launcher.mode;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The widgets the user can add, grouped by package. The launcher keeps one shared model, fills it
 * off the UI thread with updateAndClone and hands clones to the screens that filter them.
 */
public class WidgetsModel {
    public final HashMap<PackageItemInfo, ArrayList<WidgetItem>> mWidgetsList = new HashMap<>();

    public boolean isEmpty() {
        return mWidgetsList.isEmpty();
    }

    @Override
    public WidgetsModel clone() {
        WidgetsModel copy = new WidgetsModel();
        for (Map.Entry<PackageItemInfo, ArrayList<WidgetItem>> entry : mWidgetsList.entrySet()) {
            copy.mWidgetsList.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    /** Reads the installed widget providers into this model again and returns a clone of it. */
    public synchronized WidgetsModel updateAndClone(Context context) {
        mWidgetsList.clear();
        PackageManager pm = context.getPackageManager();
        float density = context.getResources().getDisplayMetrics().density;
        HashMap<String, PackageItemInfo> packages = new HashMap<>();
        List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(context).getInstalledProviders();
        for (AppWidgetProviderInfo info : providers) {
            String packageName = info.provider.getPackageName();
            PackageItemInfo packageItem = packages.get(packageName);
            if (packageItem == null) {
                packageItem = new PackageItemInfo(packageName);
                packages.put(packageName, packageItem);
                mWidgetsList.put(packageItem, new ArrayList<>());
            }
            mWidgetsList.get(packageItem).add(new WidgetItem(info, info.loadLabel(pm),
                    cells(info.minWidth, density), cells(info.minHeight, density)));
        }
        return clone();
    }

    /** Keeps only the widgets that fit in spanX by spanY cells, and drops packages left empty. */
    public void filterSpanXY(int spanX, int spanY) {
        Iterator<Map.Entry<PackageItemInfo, ArrayList<WidgetItem>>> it = mWidgetsList.entrySet().iterator();
        while (it.hasNext()) {
            ArrayList<WidgetItem> items = it.next().getValue();
            items.removeIf(item -> item.spanX > spanX || item.spanY > spanY);
            if (items.isEmpty()) {
                it.remove();
            }
        }
    }

    /** Cells for a size in pixels, by the platform's rule that n cells are 70n - 30 dp. */
    private static int cells(int px, float density) {
        return Math.max(1, (int) Math.ceil((px / density + 30f) / 70f));
    }
}
