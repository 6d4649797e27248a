package com.da.config;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.ArrayDeque;

import ads.AdEventCallback;
import ads.AdEventType;
import ads.AdHolder;
import ads.AdManager;
import ads.InterstitialLoadListener;
import ads.RewardedInterstitialLoadListener;

/**
 * One AdMob ad unit and its state. loadState is "none", "loading", "suc" or "fail"; the load
 * listeners set it. A loaded ad is good for an hour.
 */
public class AdMobBean extends AdHolder {
    public static final long EXPIRE_MILLIS = 60 * 60 * 1000L;
    /** An interstitial is on screen. */
    public static boolean isInterstitialShowing;

    public final String adName;
    /** "interstitial", "reward_interstitial", "app_open" or "native". */
    public final String adType;
    public final String adUnitId;

    public String loadState = "none";
    public long loadTime;
    public long requestStartTime = -1L;
    public boolean reportRequestTime;

    public String secondLoadState = "none";
    public long secondLoadTime;
    public long secondRequestStartTime = -1L;
    public boolean reportSecondRequestTime;

    public AppOpenAd appOpenAd;
    public AppOpenAd secondAppOpenAd;
    public InterstitialAd interstitialAd;
    public RewardedInterstitialAd rewardedInterstitialAd;
    public final ArrayDeque<NativeAd> nativeAds = new ArrayDeque<>();

    public AdEventCallback callback;
    /** Set on each full-screen ad as it loads: it hears the ad shown and closed. */
    public FullScreenContentCallback fullScreenCallback = new ads.FullScreenContentListener(this);

    public AdMobBean(String adName, String adType, String adUnitId) {
        this.adName = adName;
        this.adType = adType;
        this.adUnitId = adUnitId;
    }

    public void markLoaded() {
        loadState = "suc";
        loadTime = System.currentTimeMillis();
    }

    private Object currentAd() {
        if (TextUtils.equals(adType, "interstitial")) {
            return interstitialAd;
        }
        if (TextUtils.equals(adType, "reward_interstitial")) {
            return rewardedInterstitialAd;
        }
        if (TextUtils.equals(adType, "app_open")) {
            return appOpenAd;
        }
        return nativeAds.peekFirst();
    }

    private boolean isExpired() {
        return System.currentTimeMillis() - loadTime > EXPIRE_MILLIS;
    }

    /** Requests an ad unless one is loading or a fresh one is ready. */
    public void loadAd() {
        if (TextUtils.equals(loadState, "loading") || isAvailable()) {
            return;
        }
        loadState = "loading";
        requestStartTime = System.currentTimeMillis();
        reportRequestTime = true;
        if (TextUtils.equals(adType, "interstitial")) {
            InterstitialAd.load(AdManager.appContext, adUnitId, new InterstitialLoadListener(this));
        } else if (TextUtils.equals(adType, "reward_interstitial")) {
            RewardedInterstitialAd.load(AdManager.appContext, adUnitId, new RewardedInterstitialLoadListener(this));
        } else if (TextUtils.equals(adType, "app_open")) {
            AppOpenAd.load(AdManager.appContext, adUnitId, new ads.AppOpenLoadListener(this));
        } else {
            // Native units have no loader in the build yet.
            loadState = "fail";
        }
    }

    /** AD_DISMISSED: the shown ad is spent, so the next one loads. */
    public void onEvent(int event) {
        if (event == AdEventType.AD_DISMISSED) {
            loadAd();
        }
    }

    /** REFRESH: a failed or stale ad loads again (loadAd skips a loading or fresh one). */
    public void handleEvent(int event) {
        if (event == AdEventType.REFRESH) {
            loadAd();
        }
    }

    /** Shows the loaded full-screen ad; false when there is none. */
    public boolean show(Activity activity) {
        if (!isAvailable()) {
            return false;
        }
        if (interstitialAd != null && TextUtils.equals(adType, "interstitial")) {
            interstitialAd.show(activity);
        } else if (rewardedInterstitialAd != null && TextUtils.equals(adType, "reward_interstitial")) {
            // the reward goes to the screen's listener (Callback kind 8, the rewarded-ad listener)
            rewardedInterstitialAd.show(activity, new app.task.callbacks.Callback(this, (com.bumptech.glide.e_2) callback));
        } else if (appOpenAd != null && TextUtils.equals(adType, "app_open")) {
            appOpenAd.show(activity);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void refill(android.content.Context context) {
        loadAd();
    }

    @Override
    public Object obtainAd() {
        return isAvailable() ? currentAd() : null;
    }

    @Override
    public boolean isAvailable() {
        return TextUtils.equals(loadState, "suc") && currentAd() != null && !isExpired();
    }

    @Override
    public String toString() {
        return "AdMobBean{" + adName + ", " + adType + ", " + loadState + "}";
    }
}
