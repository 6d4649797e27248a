/*
 * Backs the app grid with one swappable list: all apps, recent apps matched from stored favorite
 * names, or the special apps of QuickAppSearch. The show methods repoint selectedApp and notify
 * the list, while setData repoints it without notifying. getView keeps one row view per position
 * in viewMap and rebinds it on each call, so cached views follow list swaps.
 */
package com.veldedor.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldedor.launcher.data.DrawerSortByFavoriteManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class AllappsAdapter extends BaseAdapter {
    final QuickAppSearch search;

    /**
     * The shown list; it may be allApps or adapterRecentApp itself, not a copy.
     */
    private ArrayList<AppInfo> selectedApp = new ArrayList<AppInfo>();

    /**
     * Cleared and refilled in place by each showRecentApp call, never replaced.
     */
    private final ArrayList<AppInfo> adapterRecentApp = new ArrayList<AppInfo>();

    private final ArrayList<AppInfo> allApps;

    /**
     * Entries are only ever added, so it holds a view for every position shown so far.
     */
    private final HashMap<Integer, ViewHolder> viewMap;

    private final LayoutInflater mInflater;

    private final Context mContext;

    static final int MAX_RECENTS_SIZE = 8;


    public AllappsAdapter(QuickAppSearch quickAppSearch, ArrayList<AppInfo> allApps, Context context) {
        this.search = quickAppSearch;
        this.allApps = allApps;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        viewMap = new HashMap<Integer, ViewHolder>();
    }

    @Override
    public int getCount() {
        return selectedApp.size();
    }

    @Override
    public Object getItem(int arg0) {
        return selectedApp.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * convertView is ignored: the view comes from viewMap by position or is inflated and stored.
     * Either way it is then bound to selectedApp.get(position), so a cached view shows whatever
     * app now sits at that position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BubbleTextView originView = null;
        ViewHolder holder = null;
        if (viewMap.containsKey(position) && viewMap.get(position) != null) {
            holder = viewMap.get(position);
            originView = holder.mAppIconTitleIntent;
        } else {
            originView = (BubbleTextView) mInflater.inflate(
                    R.layout.apps_customize_application, null);
            originView.setTextColor(Color.WHITE);
            holder = new ViewHolder();
            holder.mAppIconTitleIntent = originView;
            originView.applyFromAppInfo(selectedApp.get(position));
            Intent LaunchIntent = selectedApp.get(position).intent;
            viewMap.put(position, holder);
        }
        holder.mAppIconTitleIntent.applyFromAppInfo(selectedApp.get(position));
        holder.mAppIconTitleIntent.setFocusable(false);

        return originView;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must.
     */
    public final void setData(ArrayList<AppInfo> selectedApp) {
        this.selectedApp = selectedApp;
    }

    public final void showAllApp() {
        selectedApp = allApps;
        notifyDataSetChanged();
    }

    public final void showRecentApp() {
        int recentsSize;
        // With no apps, the hint and the shown list are left as they are.
        if (allApps.size() == 0) {
            return;
        }

        final DrawerSortByFavoriteManager drawerSortByFavoriteManager = DrawerSortByFavoriteManager
                .getInstance(mContext);

        // Recents
        ArrayList<String> list = drawerSortByFavoriteManager
                .getRecentsFavoriteList(MAX_RECENTS_SIZE);

        // Clearing in place also empties selectedApp when it is already this list.
        ArrayList<AppInfo> loadedApps = adapterRecentApp;
        loadedApps.clear();
        // Matches keep allApps order, not recents order; a name listed twice adds its app twice.
        Iterator<AppInfo> iterator = allApps.iterator();
        while (iterator.hasNext()) {
            ItemInfo next = iterator.next();

            for (String s : list) {
                if (next.componentName.flattenToString().equals(s)) {
                    loadedApps.add((AppInfo) next);
                }
            }
        }

        recentsSize = loadedApps.size();
        // With no matches the hint is shown; a list other than recents stays in the adapter.
        if (recentsSize == 0) {
            QuickAppSearch.getEmptyHintView(search).setVisibility(View.VISIBLE);
            QuickAppSearch.getEmptyHintView(search).setText("No recent apps.");
            if (selectedApp == loadedApps) {
                notifyDataSetChanged();
            }
        } else {
            QuickAppSearch.getEmptyHintView(search).setVisibility(View.GONE);

            selectedApp = loadedApps;
            notifyDataSetChanged();
        }
    }

    public final void showSpecialApps() {
        selectedApp = QuickAppSearch.getSpecialApps(search);
        notifyDataSetChanged();
    }
}
