/*
 * Receives the rewarded-interstitial load result for an AdMobBean. Success stores the ad in
 * rewardedInterstitialAd, attaches the bean's fullScreenCallback and marks the bean loaded.
 * Failure sets loadState to "fail" and counts a "daily_req_ad_no_filled" event. It follows the
 * interstitial load listener step for step but writes a different field.
 */
package ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import registry.AdRegistry;

import java.util.HashMap;
import java.util.Objects;

public final class RewardedInterstitialLoadListener extends RewardedInterstitialAdLoadCallback {
    public final AdMobBean adBean;

    public RewardedInterstitialLoadListener(AdMobBean adBean) {
        this.adBean = adBean;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        RewardedInterstitialAd rewardedInterstitialAd = (RewardedInterstitialAd) obj;
        super.onAdLoaded(rewardedInterstitialAd);
        AdMobBean adMobBean = this.adBean;
        adMobBean.rewardedInterstitialAd = rewardedInterstitialAd;
        // The callback is attached before markLoaded, so the ad can report show and dismiss events
        // as soon as the bean reads as loaded.
        rewardedInterstitialAd.setFullScreenContentCallback(adMobBean.fullScreenCallback);
        adMobBean.markLoaded();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Unlike the app-open listeners, this failure path reports no request time.
        this.adBean.loadState = "fail";
        loadAdError.getMessage();
        Objects.toString(loadAdError.getCause());
        loadAdError.getCode();
        this.adBean.toString();
        HashMap map = AdRegistry.entries;
        AdManager.recordDailyEvent(AdManager.appContext, "daily_req_ad_no_filled");
    }
}
