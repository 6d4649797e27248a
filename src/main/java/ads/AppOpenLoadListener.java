/*
 * Handles the load result of the primary app-open request on an AdMobBean. Success stores the ad
 * in appOpenAd and marks the bean loaded. Failure sets loadState to "fail" and counts a
 * "daily_req_ad_no_filled" event. When requestStartTime is above zero and reportRequestTime is
 * true, the request time is reported once under "openapp_ad_req_time": whole seconds on success,
 * or "-1" on failure. Clearing reportRequestTime then stops later callbacks from reporting again.
 */
package ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import registry.AdRegistry;

import java.util.HashMap;
import java.util.Objects;

public final class AppOpenLoadListener extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdMobBean adBean;

    public AppOpenLoadListener(AdMobBean adBean) {
        this.adBean = adBean;
    }

    @Override // com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
    public final void onAdLoaded(Object obj) {
        AppOpenAd appOpenAd = (AppOpenAd) obj;
        super.onAdLoaded(appOpenAd);
        AdMobBean adMobBean = this.adBean;
        adMobBean.appOpenAd = appOpenAd;
        long currentTimeMillis = System.currentTimeMillis();
        long startTime = adMobBean.requestStartTime;
        if (startTime > 0 && adMobBean.reportRequestTime) {
            long elapsed = currentTimeMillis - startTime;
            // Request duration in seconds, rounded up
            long seconds = (int) (elapsed / 1000);
            // Any leftover millisecond rounds up: 2500 ms gives 2 and then 3, while exactly 3000
            // ms stays 3.
            if (elapsed % 1000 > 0) {
                seconds++;
            }
            com.bumptech.glide.e_2.L(AdManager.appContext, "openapp_ad_req_time", "" + seconds);
            // The start time is reset only on success; the failure path below clears just the
            // flag.
            adMobBean.requestStartTime = -1L;
            adMobBean.reportRequestTime = false;
        }
        adMobBean.markLoaded();
    }

    @Override // com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdMobBean adMobBean = this.adBean;
        adMobBean.loadState = "fail";
        loadAdError.getMessage();
        Objects.toString(loadAdError.getCause());
        loadAdError.getCode();
        HashMap map = AdRegistry.entries;
        AdManager.recordDailyEvent(AdManager.appContext, "daily_req_ad_no_filled");
        if (adMobBean.requestStartTime > 0 && adMobBean.reportRequestTime) {
            com.bumptech.glide.e_2.L(AdManager.appContext, "openapp_ad_req_time", "-1");
            adMobBean.reportRequestTime = false;
        }
    }
}
