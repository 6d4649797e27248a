package ads;

import adsconfig.AdConfig;

import com.ironsource.mediationsdk.sdk.InitializationListener;

/** Told when ironSource has started: from then on it serves the interstitials. */
public final class AdInitListener implements InitializationListener {
    @Override
    public void onInitializationComplete() {
        AdConfig.initialized = true;
        AdConfig.ironSourceEnabled = true;
    }
}
