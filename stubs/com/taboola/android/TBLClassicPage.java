// Stand-in for the Taboola SDK's classic page (see Taboola.java in this folder).
package com.taboola.android;

import com.taboola.android.listeners.TBLClassicListener;

public final class TBLClassicPage {
    public final String pageUrl;
    public final String pageType;

    TBLClassicPage(String pageUrl, String pageType) {
        this.pageUrl = pageUrl;
        this.pageType = pageType;
    }

    public void addUnitToPage(TBLClassicUnit unit, String placement, String mode, int placementType,
            TBLClassicListener listener) {
        unit.placement = placement;
        unit.listener = listener;
    }
}
