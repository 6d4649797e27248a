/*
 * Tracks full-screen display of the second app-open slot on an AdMobBean. Showing clears
 * secondAppOpenAd, resets the second slot's state, forwards onAdShow and counts a "daily_show_ad"
 * event. Dismissal forwards onAdClosed, drops the callback and schedules a delayed task on
 * AdManager's handler. A failed show resets only secondLoadState and leaves the callback attached.
 */
package ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.helpers.TaskRunnable;
import registry.AdRegistry;

import java.util.HashMap;
import java.util.Objects;

public final class BasicFullScreenListener extends FullScreenContentCallback {
    public final AdMobBean adBean;

    public BasicFullScreenListener(AdMobBean adBean) {
        this.adBean = adBean;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        HashMap map = AdRegistry.entries;
        AdMobBean adMobBean = this.adBean;
        adMobBean.secondAppOpenAd = null;
        AdEventCallback adEventCallback = adMobBean.callback;
        if (adEventCallback != null) {
            adEventCallback.onAdShow();
        }
        adMobBean.secondLoadState = "none";
        // This resets secondRequestStartTime, leaving the primary requestStartTime untouched.
        adMobBean.secondRequestStartTime = -1L;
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
        // The callback is released after use, so a later display must set a new callback on the
        // bean to be notified.
        adMobBean.callback = null;
        AdManager.getInstance(AdManager.appContext);
        // Runs a TaskRunnable built with this listener and tag 9 on AdManager.handler, 2000 ms
        // after dismissal rather than inline.
        AdManager.handler.postDelayed(new TaskRunnable(this, 9), 2000L);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        Objects.toString(adError);
        HashMap map = AdRegistry.entries;
        // Unlike a successful show, a failure keeps secondAppOpenAd and counts no show event.
        this.adBean.secondLoadState = "none";
    }
}
