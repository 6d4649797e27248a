package ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.da.config.AdMobBean;
import com.veldedor.launcher.Launcher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's ad controller. getInstance hands out the AdMob controller (AdEventType); the base
 * behaviour is the one with no ad ready: no holders, nothing shown inline.
 */
public abstract class AdManager {
    public static Context appContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());

    static final String DAILY_PREFS = "ad_daily_events";

    public static AdManager getInstance(Context context) {
        return AdEventType.getInstance(context);
    }

    /** Counts an ad event (request filled or not, ad shown) for today. */
    public static void recordDailyEvent(Context context, String event) {
        if (context == null) {
            return;
        }
        String key = event + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        SharedPreferences prefs = context.getSharedPreferences(DAILY_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    /** Today's count of an ad event. */
    public static int getDailyEventCount(Context context, String event) {
        String key = event + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return context.getSharedPreferences(DAILY_PREFS, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public void attachToLauncher(Launcher launcher) {
    }

    public AdHolder createHolder(Context context, boolean reload) {
        return null;
    }

    public AdHolder createNativeHolder(Context context) {
        return null;
    }

    public AdHolder newHolder(Context context) {
        return null;
    }

    public void preload(Context context) {
    }

    public void showInline(AdHolder nativeHolder, Activity activity, ViewGroup nativeContainer) {
    }

    /**
     * Shows the holder's ad when one is ready; the listener, when it is an AdEventCallback, hears
     * of it. With no ad ready, or the screen gone, nothing is shown and false is returned.
     */
    public boolean showAd(AdHolder holder, Activity activity, Object listener) {
        if (!(holder instanceof AdMobBean) || !holder.isAvailable() || activity.isDestroyed()) {
            return false;
        }
        AdMobBean bean = (AdMobBean) holder;
        if (listener instanceof AdEventCallback) {
            bean.callback = (AdEventCallback) listener;
        }
        return bean.show(activity);
    }
}
