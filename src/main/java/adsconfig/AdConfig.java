package adsconfig;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

/**
 * The ironSource side of the ads: one listener for its interstitials and rewarded videos. It is
 * used only once the SDK has been started with the stored app key (initialized); a closed
 * interstitial loads the next one.
 */
public final class AdConfig implements LevelPlayInterstitialListener, LevelPlayRewardedVideoListener {
    private static AdConfig instance;

    /** ironSource has been started. */
    public static boolean initialized;
    /** ironSource serves the interstitials (set once it has been started). */
    public static boolean ironSourceEnabled;

    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    @Override
    public void onAdReady(AdInfo adInfo) {
    }

    @Override
    public void onAdLoadFailed(IronSourceError error) {
    }

    @Override
    public void onAdOpened(AdInfo adInfo) {
    }

    @Override
    public void onAdShowSucceeded(AdInfo adInfo) {
    }

    @Override
    public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        if (ironSourceEnabled) {
            IronSource.loadInterstitial();
        }
    }

    @Override
    public void onAdAvailable(AdInfo adInfo) {
    }

    @Override
    public void onAdUnavailable() {
    }

    @Override
    public void onAdClicked(Placement placement, AdInfo adInfo) {
    }

    @Override
    public void onAdRewarded(Placement placement, AdInfo adInfo) {
    }
}
