/*
 * Tracks full-screen display of the interstitial, rewarded interstitial or app-open ad held by an
 * AdMobBean. Showing clears all three ad references, forwards onAdShow, resets loadState and
 * requestStartTime, and counts a "daily_show_ad" event. Dismissal forwards onAdClosed and drops
 * the callback. The static AdMobBean.isInterstitialShowing is true from show to dismiss, and only
 * for beans whose adType is "interstitial".
 */
package ads;

import android.text.TextUtils;

import app.helpers.TaskRunnable;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import registry.AdRegistry;

import java.util.HashMap;
import java.util.Objects;

public final class FullScreenContentListener extends FullScreenContentCallback {
    public final AdMobBean adBean;

    public FullScreenContentListener(AdMobBean adBean) {
        this.adBean = adBean;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        String str = this.adBean.adName;
        HashMap map = AdRegistry.entries;
        AdMobBean adMobBean = this.adBean;
        // All three fields are nulled whatever the adType, so after any show the bean holds no
        // loaded full-screen ad.
        adMobBean.interstitialAd = null;
        adMobBean.rewardedInterstitialAd = null;
        adMobBean.appOpenAd = null;
        AdEventCallback adEventCallback = adMobBean.callback;
        if (adEventCallback != null) {
            adEventCallback.onAdShow();
        }
        if (TextUtils.equals("interstitial", this.adBean.adType)) {
            AdMobBean.isInterstitialShowing = true;
        }
        this.adBean.loadState = "none";
        this.adBean.requestStartTime = -1L;
        AdManager.recordDailyEvent(AdManager.appContext, "daily_show_ad");
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdMobBean adMobBean = this.adBean;
        Objects.toString(adMobBean.callback);
        AdEventCallback adEventCallback = adMobBean.callback;
        if (adEventCallback != null) {
            adEventCallback.onAdClosed();
        }
        if (TextUtils.equals("interstitial", adMobBean.adType)) {
            AdMobBean.isInterstitialShowing = false;
        }
        adMobBean.callback = null;
        // Only app_open and reward_interstitial beans schedule a TaskRunnable with tag 8, 2000 ms
        // after dismissal. Interstitial beans get no follow-up here.
        if (TextUtils.equals(adMobBean.adType, "app_open") || TextUtils.equals(adMobBean.adType, "reward_interstitial")) {
            AdManager.getInstance(AdManager.appContext);
            AdManager.handler.postDelayed(new TaskRunnable(this, 8), 2000L);
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        String str = this.adBean.adName;
        Objects.toString(adError);
        HashMap map = AdRegistry.entries;
        // A failed show resets loadState but leaves the ad references and isInterstitialShowing
        // unchanged.
        this.adBean.loadState = "none";
    }
}
