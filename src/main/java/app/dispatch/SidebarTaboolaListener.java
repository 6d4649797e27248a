/*
 * Taboola listener that switches a SidebarTaboolaNews between its feed and its placeholder,
 * depending on whether ads loaded; the other callbacks only pass through to the base class.
 */
package app.dispatch;

import android.view.View;
import android.view.ViewGroup;

import com.taboola.android.listeners.TBLClassicListener;
import com.veldedor.slidingmenu.custom.SidebarTaboolaNews;

public final class SidebarTaboolaListener extends TBLClassicListener {
    public final SidebarTaboolaNews news;
    public final ViewGroup.LayoutParams params;

    public SidebarTaboolaListener(SidebarTaboolaNews parent, ViewGroup.LayoutParams layoutParams) {
        this.news = parent;
        this.params = layoutParams;
    }

    @Override
    public final void onAdReceiveSuccess() {
        super.onAdReceiveSuccess();
        news.loadingProgress.setVisibility(View.GONE);
        news.placeholderView.setVisibility(View.GONE);
        news.scrollView.setVisibility(View.VISIBLE);
        // On success the container stretches to match its parent (-1) and the feed unit becomes
        // visible, with progress and placeholder hidden.
        params.height = -1;
        news.feedContainer.setLayoutParams(params);
        news.taboolaUnit.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAdReceiveFail(String errorDescription) {
        super.onAdReceiveFail(errorDescription);
        // On failure the last refresh time is reset to -1 and the container shrinks to wrap its
        // content (-2).
        news.lastRefreshTime = -1L;
        params.height = -2;
        // The shared params object is edited in place, so setLayoutParams is called again for the
        // new height to take effect.
        news.feedContainer.setLayoutParams(params);
        news.loadingProgress.setVisibility(View.GONE);
        news.scrollView.setVisibility(View.GONE);
        news.placeholderView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the unit's layout space while it is hidden.
        news.taboolaUnit.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onEvent(int actionType, String data) {
        super.onEvent(actionType, data);
    }

    @Override
    public final boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
        return super.onItemClick(placementName, itemId, clickUrl, isOrganic, customData);
    }

    @Override
    public final void onResize(int height) {
        super.onResize(height);
    }

    @Override
    public final void onTaboolaWidgetOnTop() {
        super.onTaboolaWidgetOnTop();
    }

    @Override
    public final void onUpdateContentCompleted() {
        super.onUpdateContentCompleted();
    }

}
