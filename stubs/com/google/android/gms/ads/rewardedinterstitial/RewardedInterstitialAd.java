/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry here serves: only the members the app calls. No ad network is reached; every load fails with LoadAdError code 3 (no fill), so the app takes its own failure paths. */
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedInterstitialAd {
    /** No ad network here: the callback gets the no-fill error at once. */
    public static void load(Context context, String adUnitId, AdLoadCallback callback) {
        callback.onAdFailedToLoad(LoadAdError.NO_FILL);
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener rewardListener);
}
