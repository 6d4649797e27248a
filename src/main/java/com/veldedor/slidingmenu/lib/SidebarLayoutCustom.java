package com.veldedor.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldedor.launcher.R;
import com.veldedor.launcher.views.ObservableNestedScrollView;
import com.veldedor.slidingmenu.custom.SidebarTaboolaNews;

import java.util.ArrayList;

import app.task.SidebarNewsTask;
import com.veldedor.slidingmenu.custom.SidebarClockWidget;
import prefs.PrefsHelper;

/**
 * The sidebar: a scrolling list of cards (modules) in the order the sidebar editor saved under
 * "sidebar_list_cfg". contentLayout and its parts are set up once, then initContent fills
 * container with the cards.
 */
public class SidebarLayoutCustom extends FrameLayout {
    public static boolean DEBUG_MODE = false;
    /** Raised when the editor saved a new module list, so the cards are built again. */
    public static boolean refreshPending;

    public boolean initialized;
    public ConstraintLayout contentLayout;
    public ViewGroup userInfoPart;
    public BlurConstraintLayout listParent;
    public TextView clockText;
    public ObservableNestedScrollView scrollParent;
    public View marginView;
    public LinearLayout container;
    public final ArrayList<View> cardViews = new ArrayList<>();
    public SidebarTaboolaNews taboolaNews;
    public View menuView;
    public View loadingBar;
    public boolean darkText;

    public SidebarLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the cards of the saved modules into the list, in the saved order, each with a side
     * margin of 2.8% of the short screen side. The shown content is the set-up contentLayout.
     */
    public void initContent(Context context) {
        container = contentLayout.findViewById(R.id.sidebar_container);
        container.removeAllViews();
        cardViews.clear();
        taboolaNews = null;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int margin = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.028f);
        String[] modules = PrefsHelper.getInstance(context)
                .getString(R.string.sidebar_default_modules, "sidebar_pref_name", "sidebar_list_cfg").split(";");
        for (String module : modules) {
            switch (module) {
                case "news":
                    new SidebarNewsTask(this, margin, margin, context, 0).run();
                    break;
                case "recent": {
                    app.dispatch.SidebarRecentAppsWidget recent = new app.dispatch.SidebarRecentAppsWidget(context);
                    addCard(recent, margin);
                    recent.refresh(darkText);
                    break;
                }
                case "weather":
                case "weather_os14":
                    // the weather page of the sidebar's modules (as app.dispatch.SidebarWidget makes it); it shows the saved weather
                    weatherView = new app.dispatch.WeatherWidget(context);
                    addCard(weatherView, margin);
                    break;
                case "clock": {
                    SidebarClockWidget clock = new SidebarClockWidget(context, null);
                    addCard(clock, margin);
                    clock.refresh(darkText);
                    clock.updateTime();
                    break;
                }
            }
        }
        menuView = contentLayout;
        refreshPending = false;
    }

    /** Adds a card to the end of the list, full width with the side and top margin. */
    private void addCard(View card, int margin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = margin;
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        container.addView(card, lp);
        cardViews.add(card);
    }

    /**
     * Inflated in the sidebar fragment: sets itself up once (DispatchRunnable3 kind 3) and holds the
     * content, which shows when the menu opens.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        new app.dispatch.DispatchRunnable3(this, 3).run();
        addView(contentLayout);
    }

    /** The text of every card follows the background: dark text on a light background. */
    public void refresh(boolean darkText) {
        this.darkText = darkText;
        for (View card : cardViews) {
            if (card instanceof BlurConstraintLayoutWidget) {
                ((BlurConstraintLayoutWidget) card).refresh(darkText);
            }
        }
    }

    /** The weather module's card. */
    public app.dispatch.WeatherWidget weatherView;

    /** The sidebar's clock card while it is shown; SidebarHideListener stops its ticking when the sidebar hides. */
    public app.dispatch.IosClockWidget clockWidget;
}
