/*
 * Receives the interstitial load result for an AdMobBean. On success it stores the ad, attaches
 * the bean's fullScreenCallback and marks the bean loaded. On failure it sets loadState to "fail"
 * and counts a "daily_req_ad_no_filled" event.
 */
package ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import registry.AdRegistry;

import java.util.HashMap;
import java.util.Objects;

public final class InterstitialLoadListener extends InterstitialAdLoadCallback {
    public final AdMobBean adBean;

    public InterstitialLoadListener(AdMobBean adBean) {
        this.adBean = adBean;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        super.onAdLoaded(interstitialAd);
        AdMobBean adMobBean = this.adBean;
        adMobBean.interstitialAd = interstitialAd;
        // The callback is set before markLoaded, so the ad already has its display callback by the
        // time the bean reports loaded.
        interstitialAd.setFullScreenContentCallback(adMobBean.fullScreenCallback);
        adMobBean.markLoaded();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        this.adBean.loadState = "fail";
        loadAdError.getDomain();
        loadAdError.getMessage();
        Objects.toString(loadAdError.getCause());
        loadAdError.getCode();
        this.adBean.toString();
        HashMap map = AdRegistry.entries;
        AdManager.recordDailyEvent(AdManager.appContext, "daily_req_ad_no_filled");
    }
}
