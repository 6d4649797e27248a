// Stand-in for the Taboola SDK's classic page (see Taboola.java in this folder).
package com.taboola.android;

import com.taboola.android.listeners.TBLClassicListener;

public final class TBLClassicPage {
    TBLClassicPage() {
    }

    public void addUnitToPage(TBLClassicUnit unit, String placement, String mode, int placementType,
            TBLClassicListener listener) {
        unit.listener = listener;
    }
}
