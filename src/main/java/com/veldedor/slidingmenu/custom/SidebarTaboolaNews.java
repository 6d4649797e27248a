/*
 * Shows a news feed unit inside a white rounded-corner card. The constructor builds a classic
 * page, inflates the feed layout and adds the unit to the page with a listener that gets this view
 * and the feed container's layout params. It then fetches content while the unit stays invisible
 * behind a progress bar, and lastRefreshTime records that fetch. refreshIfStale scrolls the unit
 * back to the top and, once more than ten minutes have passed, refreshes it and shows the scroll
 * view again.
 */
package com.veldedor.slidingmenu.custom;


import com.veldedor.launcher.R;
import app.dispatch.SidebarTaboolaListener;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.taboola.android.TBLClassicPage;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.Taboola;
import com.taboola.android.utils.TBLLogger;
import com.veldedor.launcher.drawable.BezierRoundCornerDrawable;
import com.veldedor.launcher.views.ObservableNestedScrollView;
import com.veldedor.slidingmenu.lib.BlurConstraintLayoutWidget;

public class SidebarTaboolaNews extends BlurConstraintLayoutWidget {

    public TBLClassicUnit taboolaUnit;
    public ProgressBar loadingProgress;
    /**
     * -1 means no fetch was recorded; the constructor sets it after its fetch, so it stays -1 only
     * if setup threw first.
     */
    public long lastRefreshTime = -1;
    public View placeholderView;
    public View feedContainer;
    public ObservableNestedScrollView scrollView;

    /**
     * Does nothing while taboolaUnit is null. Every call with a unit, stale or not, resets
     * lastRefreshTime, so the ten minutes run from the latest call: calls 9 and 18 minutes after
     * the first fetch refresh nothing.
     */
    public final void refreshIfStale() {
        TBLClassicUnit tempTaboolaUnit = taboolaUnit;
        if (tempTaboolaUnit != null){
            tempTaboolaUnit.scrollTo(0,0);
            long currentTimeMillis = System.currentTimeMillis();
            // 600_000 ms is ten minutes.
            if (currentTimeMillis - lastRefreshTime > 600_000L){
                tempTaboolaUnit.refresh();
                scrollView.setVisibility(View.VISIBLE);
                // Fetches and shows the progress bar only when no earlier fetch was recorded.
                if (lastRefreshTime == -1L){
                    tempTaboolaUnit.fetchContent();
                    loadingProgress.setVisibility(View.VISIBLE);
                }
                placeholderView.setVisibility(INVISIBLE);
            }
            lastRefreshTime = currentTimeMillis;
        }

    }

    public SidebarTaboolaNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        TBLLogger.setLogLevel(Log.VERBOSE);

        BezierRoundCornerDrawable roundCornerDrawable = new BezierRoundCornerDrawable();
        roundCornerDrawable.setColor(Color.WHITE);
        roundCornerDrawable.setRadius(getResources().getDimension(R.dimen.sidebar_news_corner_radius));
        setBackgroundDrawable(roundCornerDrawable);

        // A failure here is only printed; fields assigned before it keep their values and the rest
        // stay null.
        try {
            TBLClassicPage classicPage = Taboola.getClassicPage("public-web-url-which-reflects-the-current-content", "homepage");
            LayoutInflater.from(context).inflate(R.layout.sidebar_taboola_news, this, true);

            feedContainer = this.findViewById(R.id.feed_container);
            scrollView = this.findViewById(R.id.feed_scroll_view);

            ViewGroup.LayoutParams layoutParams = feedContainer.getLayoutParams();
            // Changes the container's params object in place; the same object is handed to the
            // listener below.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            taboolaUnit = this.findViewById(R.id.taboola_unit);
            loadingProgress = this.findViewById(R.id.loading);
            placeholderView = this.findViewById(R.id.txt_loading_error);

            classicPage.addUnitToPage(taboolaUnit, "Below Homepage Thumbnails App", "alternating-thumbnails-a",
                    2, new SidebarTaboolaListener(this, layoutParams));

            taboolaUnit.setVisibility(View.INVISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.INVISIBLE);

            taboolaUnit.fetchContent();
            taboolaUnit.setHapticFeedbackEnabled(false);
            lastRefreshTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
