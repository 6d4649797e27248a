package app.dispatch;

/**
 * ShortcutLoaderTask.onPostExecute posts new ShortcutLoadCallback(0,
 * count, widget) one second after the recent apps were loaded. Kind 0 hands the two lists that
 * addRecentIntent filled to the widget's two grids (eight each) and shows the expand button only when
 * the second grid has apps; the widget then counts as loaded, so scheduleRefresh skips until the next
 * DispatchRunnable3 kind 0 clears refreshScheduled. A null count (the task found no widget) changes
 * nothing.
 */
public final class ShortcutLoadCallback implements Runnable {
    public final int kind;
    public final Integer count;
    public final SidebarRecentAppsWidget widget;

    public ShortcutLoadCallback(int kind, Integer count, SidebarRecentAppsWidget widget) {
        this.kind = kind;
        this.count = count;
        this.widget = widget;
    }

    @Override
    public void run() {
        if (count == null) {
            return;
        }
        widget.topAdapter.items = widget.recentApps;
        widget.bottomAdapter.items = widget.overflowApps;
        widget.topAdapter.notifyDataSetChanged();
        widget.bottomAdapter.notifyDataSetChanged();
        widget.expandButton.setVisibility(widget.overflowApps.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
        widget.refreshScheduled = true;
    }
}
