/*
 * Each native ad loaded for an AdMobBean marks the bean loaded. The ad is then pushed to the front
 * of nativeAds, so the newest ad comes first.
 */
package ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdMobBean adBean;

    public NativeAdLoadListener(AdMobBean adBean) {
        this.adBean = adBean;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        this.adBean.markLoaded();
        this.adBean.nativeAds.addFirst(nativeAd);
    }
}
