package com.android.billingclient.api;

import android.content.Context;

import com.example.search.view.RippleView;

import app.search.GoogleSearchWidgetView;
import ripple.OnRippleCompleteListener;

/**
 * The search widget's bar button (its second ripple): once the ripple ends, the launcher's search page opens, as a tap
 * on the widget's picture does (app.clicks.ClickHandler 11). TaskRunnable 17 casts PurchaseCache's purchase to this
 * type (null while no purchase is cached).
 */
public final class s_2 implements OnRippleCompleteListener {
    public final GoogleSearchWidgetView host;
    public final Context context;

    public s_2(GoogleSearchWidgetView host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        GoogleSearchWidgetView.launchLauncherSearch(host, context);
    }
}
