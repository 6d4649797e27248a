/* Stand-in for the Taboola Android SDK (com.taboola.android), which no registry here serves: only the members the app calls. No content network is reached: a fetch reports onAdReceiveFail, so the news card shows its error state. */
package com.taboola.android;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicPage {
    public final String pageUrl;
    public final String pageType;

    TBLClassicPage(String pageUrl, String pageType) {
        this.pageUrl = pageUrl;
        this.pageType = pageType;
    }

    /** Joins the unit to this page under a placement; the listener hears of its fetches. */
    public TBLClassicUnit addUnitToPage(TBLClassicUnit unit, String placement, String mode, int placementType,
            TBLClassicListener listener) {
        unit.placement = placement;
        unit.mode = mode;
        unit.listener = listener;
        return unit;
    }
}
