/*
 * Sidebar card listing recently used apps in two four-column grids: the top one always shown, a
 * second one shown or hidden by the expand button. addRecentIntent resolves launch intents and
 * spreads up to eight apps into each backing list. A refresh is posted on the main-thread handler
 * five seconds after the view is attached, and every pending post is dropped when it detaches.
 * Colors follow the base widget's tint, and refresh pushes the dark-text flag into both adapters.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.IconCache;
import com.veldedor.launcher.ShortcutInfo;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.compat.LauncherActivityInfoCompat;
import com.veldedor.launcher.compat.LauncherAppsCompat;
import com.veldedor.launcher.compat.UserHandleCompat;
import com.veldedor.slidingmenu.lib.BlurConstraintLayoutWidget;

import java.util.ArrayList;
import com.veldedor.launcher.R;

public final class SidebarRecentAppsWidget extends BlurConstraintLayoutWidget implements View.OnClickListener {
    public static final int INITIAL_STATE = 0;
    public final AppListAdapter topAdapter;
    public final AppListAdapter bottomAdapter;
    /**
     * Holds at most eight apps; addRecentIntent sends later ones to overflowApps, which also stops
     * at eight.
     */
    public final ArrayList<IconItem> recentApps = new ArrayList<>();
    public final ArrayList<IconItem> overflowApps = new ArrayList<>();
    public final AppCompatImageView expandButton;
    public final RecyclerView collapsibleGrid;
    /**
     * Starts false and is flipped by each expand-button click.
     */
    public boolean expanded;
    public boolean refreshScheduled;
    public final Handler handler;
    public final Context context;
    public final ImageView iconView;
    public final TextView labelView;

    public SidebarRecentAppsWidget(Context context) {
        super(context, null);
        // Bound to the main looper, so the delayed refresh runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.refreshScheduled = false;
        LayoutInflater.from(context).inflate(R.layout.sidebar_recent_apps, this, true);
        RecyclerView topGrid = findViewById(R.id.recent_apps_top_grid);
        this.collapsibleGrid = findViewById(R.id.recent_apps_more_grid);
        this.expandButton = findViewById(R.id.recent_apps_expand);
        expandButton.setOnClickListener(this);

        topGrid.setItemAnimator(new DefaultItemAnimator());
        collapsibleGrid.setItemAnimator(new DefaultItemAnimator());
        topAdapter = new AppListAdapter(context, darkText);
        topGrid.setAdapter(topAdapter);
        bottomAdapter = new AppListAdapter(context, darkText);
        collapsibleGrid.setAdapter(bottomAdapter);
        // Four columns per grid, so eight apps fill exactly two rows.
        topGrid.setLayoutManager(new GridLayoutManager(context, 4));
        collapsibleGrid.setLayoutManager(new GridLayoutManager(context, 4));
        this.iconView = findViewById(R.id.recent_apps_icon);
        this.labelView = findViewById(R.id.recent_apps_label);
        Integer.toHexString(getTintColor());
        labelView.setTextColor(getTintColor());
        LinearLayout searchContainer = findViewById(R.id.recent_apps_search_container);

        // Outside the iOS-style launcher the header label and icon are hidden and the search
        // container loses its bottom padding.
        if (!Utilities.IS_IOS_LAUNCHER) {
            labelView.setVisibility(GONE);
            iconView.setVisibility(GONE);
            searchContainer.setPadding(searchContainer.getPaddingLeft(), searchContainer.getPaddingTop(), searchContainer.getPaddingRight(), 0);
        }

        expandButton.setColorFilter(getTintColor());
        // The tint alpha is a 0 to 1 fraction scaled to the drawable's 0 to 255 range; for example
        // 0.6 becomes 153 after the int cast truncates.
        expandButton.getDrawable().setAlpha((int) (getTintAlpha() * 255.0f));
        labelView.setAlpha(getTintAlpha());
    }

    public final void scheduleRefresh() {
        // Skip only when a refresh was already scheduled and apps are loaded
        if (!this.refreshScheduled || !com.bumptech.glide.d.isNotEmptyCollection(recentApps)) {
            // Clearing every pending message first means repeated calls restart the five-second
            // delay instead of queuing several refreshes.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(new DispatchRunnable3(this, INITIAL_STATE), 5000L);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleRefresh();
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.recent_apps_expand) {
            this.expanded = !this.expanded;
            RecyclerView grid = this.collapsibleGrid;
            // The arrow turns to 90 degrees when expanding and back to 0 when collapsing, both
            // over 268 ms, alongside the grid change.
            if (this.expanded) {
                this.expandButton.animate().rotation(90.0f).setDuration(268L).start();
                setGridExpanded(grid, true);
            } else {
                this.expandButton.animate().rotation(0.0f).setDuration(268L).start();
                setGridExpanded(grid, false);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping pending posts stops a queued refresh from running after the view has left the
        // window.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void refresh(boolean darkText) {
        super.refresh(darkText);
        AppListAdapter adapter = topAdapter;
        // The adapters are assigned only after super(...) returns, so a call made before then sees
        // null and skips the update.
        if (adapter != null) {
            adapter.darkText = darkText;
            topAdapter.notifyDataSetChanged();
        }

        adapter = bottomAdapter;
        if (adapter != null) {
            adapter.darkText = darkText;
            bottomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns count plus one whenever the intent resolves to an activity with a component,
     * otherwise count unchanged. It counts resolved apps even when both lists are full: with
     * sixteen stored, a seventeenth resolved intent is dropped but 16 still becomes 17.
     */
    public static int addRecentIntent(SidebarRecentAppsWidget widget, IconCache cache, Intent intent, int count) {
        LauncherActivityInfoCompat activityInfo = LauncherAppsCompat.getInstance(widget.context).resolveActivity(intent, UserHandleCompat.myUserHandle());
        if (activityInfo != null && activityInfo.getComponentName() != null) {
            ShortcutInfo shortcutInfo = new ShortcutInfo();
            // The passed intent is changed in place to name the resolved component explicitly, and
            // that same object is kept on the shortcut.
            intent.setComponent(activityInfo.getComponentName());
            shortcutInfo.intent = intent;
            cache.getTitleAndIcon(shortcutInfo, activityInfo.getComponentName(), activityInfo, UserHandleCompat.myUserHandle(), false);
            IconItem appItem = new IconItem(shortcutInfo, shortcutInfo.title, activityInfo.getComponentName().toString(), shortcutInfo.getIcon(cache));

            // The first eight apps fill the top grid, the next eight the collapsible one
            if (widget.recentApps.size() < 8) {
                widget.recentApps.add(appItem);
            } else if (widget.overflowApps.size() < 8) {
                widget.overflowApps.add(appItem);
            }
            count++;
        }
        return count;
    }

}
