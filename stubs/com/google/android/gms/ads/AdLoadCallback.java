/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry here serves: only the members the app calls. No ad network is reached; every load fails with LoadAdError code 3 (no fill), so the app takes its own failure paths. */
package com.google.android.gms.ads;

/** Load result of one full-screen ad; the app's callbacks override onAdLoaded(Object). */
public abstract class AdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
