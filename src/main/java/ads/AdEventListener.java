/*
 * Relays AdListener events for one AdMobBean into that bean. A load marks it loaded, and a failure
 * sets loadState to "fail". An impression or a close first forwards to the bean's optional
 * callback and then sets loadState back to "none". Other listeners write to the same bean, so
 * these are the state changes the rest of the ad code sees.
 */
package ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import registry.AdRegistry;

import java.util.HashMap;
import java.util.Objects;

public final class AdEventListener extends AdListener {
    public final AdMobBean adBean;

    public AdEventListener(AdMobBean adBean) {
        this.adBean = adBean;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdLoaded() {
        super.onAdLoaded();
        this.adBean.markLoaded();
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdMobBean adMobBean = this.adBean;
        Objects.toString(loadAdError);
        HashMap map = AdRegistry.entries;
        // A failed load here only records "fail" and counts no daily event, unlike the full-screen
        // load listeners.
        adMobBean.loadState = "fail";
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdImpression() {
        super.onAdImpression();
        AdEventCallback adEventCallback = this.adBean.callback;
        if (adEventCallback != null) {
            adEventCallback.onAdShow();
        }
        this.adBean.loadState = "none";
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClosed() {
        super.onAdClosed();
        AdEventCallback adEventCallback = this.adBean.callback;
        if (adEventCallback != null) {
            adEventCallback.onAdClosed();
        }
        // Closing also sets requestStartTime to -1. The app-open load listener only reports a
        // request time when the start time is above zero, so a closed ad's old start time is never
        // timed.
        this.adBean.requestStartTime = -1L;
        this.adBean.loadState = "none";
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClicked() {
        super.onAdClicked();
        AdEventCallback adEventCallback = this.adBean.callback;
    }
}
