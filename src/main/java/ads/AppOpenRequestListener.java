/*
 * Handles the load result of a second app-open slot on the same AdMobBean, in the same way as the
 * primary app-open load listener. It writes secondAppOpenAd, secondLoadState and secondLoadTime,
 * and reads secondRequestStartTime and reportSecondRequestTime. Both outcomes count a daily
 * request event, filled or not filled. The request time is reported under the same
 * "openapp_ad_req_time" key that the primary slot uses.
 */
package ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import registry.AdRegistry;

import java.util.HashMap;
import java.util.Objects;

public final class AppOpenRequestListener extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdMobBean adBean;

    public AppOpenRequestListener(AdMobBean adBean) {
        this.adBean = adBean;
    }

    @Override // com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
    public final void onAdLoaded(Object obj) {
        AppOpenAd appOpenAd = (AppOpenAd) obj;
        super.onAdLoaded(appOpenAd);
        AdMobBean adMobBean = this.adBean;
        adMobBean.secondAppOpenAd = appOpenAd;
        adMobBean.secondLoadState = "suc";
        adMobBean.secondLoadTime = System.currentTimeMillis();
        HashMap map = AdRegistry.entries;
        AdManager.recordDailyEvent(AdManager.appContext, "daily_req_ad_filled");
        long currentTimeMillis = System.currentTimeMillis();
        long startTime = adMobBean.secondRequestStartTime;
        if (startTime > 0 && adMobBean.reportSecondRequestTime) {
            long elapsed = currentTimeMillis - startTime;
            // Same rounding up as the primary slot: 999 ms reports 1, 1000 ms reports 1 and 1001
            // ms reports 2.
            long seconds = (int) (elapsed / 1000);
            if (elapsed % 1000 > 0) {
                seconds++;
            }
            com.bumptech.glide.e_2.L(AdManager.appContext, "openapp_ad_req_time", "" + seconds);
            adMobBean.secondRequestStartTime = -1L;
            adMobBean.reportSecondRequestTime = false;
        }
        // The primary listener calls markLoaded too, so the call itself carries no sign of which
        // slot filled.
        adMobBean.markLoaded();
    }

    @Override // com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdMobBean adMobBean = this.adBean;
        adMobBean.secondLoadState = "fail";
        loadAdError.getMessage();
        Objects.toString(loadAdError.getCause());
        loadAdError.getCode();
        HashMap map = AdRegistry.entries;
        AdManager.recordDailyEvent(AdManager.appContext, "daily_req_ad_no_filled");
        // On failure only the flag is cleared and secondRequestStartTime is kept. It is set back
        // to -1 when an ad from this slot is shown.
        if (adMobBean.secondRequestStartTime > 0 && adMobBean.reportSecondRequestTime) {
            com.bumptech.glide.e_2.L(AdManager.appContext, "openapp_ad_req_time", "-1");
            adMobBean.reportSecondRequestTime = false;
        }
    }
}
