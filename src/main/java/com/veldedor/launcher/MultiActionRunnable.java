/*
 * Runnable whose type selects one of three jobs: 0 opens the launcher settings from the Launcher
 * held by a Launcher$44, 1 starts IronSource for interstitial ads with a stored app key, and any
 * other value tells a Refreshable that an ad reward was earned. target is cast according to type,
 * so each creator must pair them correctly.
 */
package com.veldedor.launcher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import adsconfig.AdConfig;
import ads.AdInitListener;
import com.ironsource.mediationsdk.IronSource;
import com.veldedor.launcher.util.UIUtil;
import app.helpers.Refreshable;

import java.util.Objects;

public final class MultiActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public MultiActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (type) {
            case 0: {
                Launcher launcher = ((Launcher$44) target).launcher;
                launcher.getClass();
                LauncherSetting.startLauncherSetting(launcher);
                return;
            }
            case 1: {
                final String bidding_app_key;
                BitmapDrawable sBackgroundIconBelow = Launcher.sBackgroundIconBelow;
                Launcher launcher = (Launcher) target;
                launcher.getClass();
                // Ad setup runs only when UIUtil.isPrimeAdRemove returns true for this launcher;
                // otherwise the case ends without touching IronSource.
                if (UIUtil.isPrimeAdRemove(launcher)) {
                    if (TextUtils.isEmpty("")) {
                        // The app key is read from the private damixgg_pref preferences and is
                        // empty when none was ever stored.
                        bidding_app_key = launcher.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE)
                                .getString("bidding_app_key", "");
                    } else {
                        bidding_app_key = "";
                    }
                    final AdConfig adConfig = AdConfig.getInstance();
                    final IronSource.AD_UNIT[] ad_unit = {IronSource.AD_UNIT.INTERSTITIAL};
                    Launcher context = launcher;

                    adConfig.getClass();
                    // Setup is skipped when AdConfig is already initialized or no key is stored;
                    // break leaves the switch, ending the method just as the return below would.
                    if (AdConfig.initialized || TextUtils.isEmpty(bidding_app_key)) break;

                    // adConfig receives both the interstitial and the rewarded video callbacks.
                    IronSource.setLevelPlayInterstitialListener(adConfig);
                    // The served ironSource SDK has no offerwall, so no offerwall listener is set.
                    IronSource.setLevelPlayRewardedVideoListener(adConfig);
                    try {
                        // Only the interstitial unit is requested; any exception thrown by init is
                        // caught here and does not reach the caller.
                        IronSource.init(context, bidding_app_key, new AdInitListener(), ad_unit);
                        Objects.toString(ad_unit[0]);
                    } catch (Exception e) {
                    }
                }
                return;
            }
            default: {
                final Refreshable refreshable = (Refreshable) target;
                // A null target is allowed and simply means no reward callback.
                if (refreshable != null) {
                    refreshable.onAdReward();
                }
                return;
            }
        }
    }
}
