package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.da.config.AdMobBean;

import java.util.ArrayList;

import registry.AdRegistry;

/**
 * The AdMob controller: it keeps the app's ad beans (an interstitial and a rewarded
 * interstitial), loads them, and hands out one that is ready. The int constants are the events
 * the beans and the screens pass on.
 */
public class AdEventType extends AdManager {
    /** A full-screen ad was closed: its bean loads the next one. */
    public static final int AD_DISMISSED = 1;
    /** A screen came back: a bean that failed or went stale loads again. */
    public static final int REFRESH = 2;
    /** A delayed start of the ad work. */
    public static final int DELAYED = 3;

    public static AdEventType instance;
    public static boolean initialized;
    public static Application application;

    public final ArrayList<AdMobBean> beans = new ArrayList<>();
    public final AdMobBean interstitial;
    public final AdMobBean reward;

    public AdEventType(Context context) {
        Context app = context.getApplicationContext();
        AdManager.appContext = app;
        if (app instanceof Application) {
            application = (Application) app;
        }
        interstitial = new AdMobBean("launcher_interstitial", "interstitial", "");
        reward = new AdMobBean("launcher_reward", "reward_interstitial", "");
        beans.add(interstitial);
        beans.add(reward);
        for (AdMobBean bean : beans) {
            AdRegistry.entries.put(bean.adName, bean);
        }
    }

    public static AdEventType getInstance(Context context) {
        if (instance == null) {
            instance = new AdEventType(context);
            initialized = true;
        }
        return instance;
    }

    /** Starts a load of each bean that has no ad ready and none loading. */
    public void loadAd(Context context) {
        for (AdMobBean bean : beans) {
            bean.loadAd();
        }
    }

    /** The interstitial when it is ready, else null (a new load starts). */
    public AdHolder getAd(Activity activity) {
        return getAd(activity, false);
    }

    /** The rewarded ad when asked for (only its reward unlocks), else the interstitial (none with Prime or the ad removal), when ready; else null (a new load starts). */
    public AdHolder getAd(Activity activity, boolean reward) {
        // Prime or the bought ad removal takes the interstitial away, as it does the launcher's ad load (LauncherRunnable)
        if (!reward && com.veldedor.launcher.util.UIUtil.isPrimeAdRemove(activity)) {
            return null;
        }
        AdMobBean bean = reward ? this.reward : interstitial;
        if (bean.isAvailable()) {
            return bean;
        }
        loadAd(activity);
        return null;
    }

    /** The rewarded ad when it is ready, else null; with load, a missing one starts loading. */
    public AdHolder getRewardAd(Activity activity, boolean load) {
        if (reward.isAvailable()) {
            return reward;
        }
        if (load) {
            reward.loadAd();
        }
        return null;
    }

    /** Shows the rewarded ad; false (and a new load) when none is ready. */
    public boolean showRewardVideo(Activity activity, Object callback) {
        AdHolder holder = getRewardAd(activity, true);
        return holder != null && showAd(holder, activity, callback);
    }
}
