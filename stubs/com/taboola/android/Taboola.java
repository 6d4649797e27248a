/* Stand-in for the Taboola Android SDK (com.taboola.android), which no registry here serves: only the members the app calls. No content network is reached: a fetch reports onAdReceiveFail, so the news card shows its error state. */
package com.taboola.android;

public final class Taboola {
    private Taboola() {
    }

    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        return new TBLClassicPage(pageUrl, pageType);
    }
}
