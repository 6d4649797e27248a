/*
 * Runs deferred launcher work chosen by mode. Mode 0 refreshes the apps view if it exists and
 * drops any exception it throws. Any other mode loads an ad through AdEventType unless
 * UIUtil.isPrimeAdRemove returns true. It then asks IronSource for an interstitial when that
 * source is enabled and none is ready.
 */
package com.veldedor.launcher;

import android.graphics.drawable.BitmapDrawable;

import adsconfig.AdConfig;
import ads.AdEventType;
import com.ironsource.mediationsdk.IronSource;
import com.veldedor.launcher.util.UIUtil;

public final class LauncherRunnable implements Runnable {
    public final int mode;
    public final Launcher launcher;

    public LauncherRunnable(Launcher launcher, int mode) {
        this.mode = mode;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Launcher launcher = this.launcher;
        switch (mode) {
            case 0: {
                AppsCustomizePagedView mAppsCustomizeContent = launcher.mAppsCustomizeContent;
                if (mAppsCustomizeContent != null) {
                    try {
                        mAppsCustomizeContent.refreshAppsView();
                    } catch (Exception e) {
                    }
                }
                return;
            }
            default: {
                BitmapDrawable sBackgroundIconBelow = Launcher.sBackgroundIconBelow;
                launcher.getClass();
                if (!UIUtil.isPrimeAdRemove(launcher)) {
                    // The instance is built only when it is null. If the constructor throws,
                    // initialized isn't set, and getInstance on the next line is still called.
                    if (AdEventType.instance == null) {
                        try {
                            AdEventType.instance = new AdEventType(launcher);
                            AdEventType.initialized = true;
                        } catch (Exception e) {
                        }
                    }
                    AdEventType.getInstance(launcher).loadAd(launcher);
                }
                AdConfig.getInstance().getClass();
                // This check sits outside the isPrimeAdRemove branch, so it runs even when the
                // first ad load was skipped.
                if (AdConfig.ironSourceEnabled && !IronSource.isInterstitialReady()) {
                    IronSource.loadInterstitial();
                }
                return;
            }
        }
    }
}
