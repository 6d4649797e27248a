/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry here serves: only the members the app calls. No ad network is reached; every load fails with LoadAdError code 3 (no fill), so the app takes its own failure paths. */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
