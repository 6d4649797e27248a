// Stand-in for the Taboola Android SDK (com.taboola.android), which no registry serves. It is an ad
// and news service and is not rebuilt: a classic page hands each unit its listener, and every fetch
// answers with no items, so the caller's failure path runs.
package com.taboola.android;

public final class Taboola {
    private Taboola() {
    }

    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        return new TBLClassicPage();
    }
}
