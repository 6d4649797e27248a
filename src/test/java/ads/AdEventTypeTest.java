package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With no ad network, every request ends on the failure path and the app goes on without an ad. */
@RunWith(RobolectricTestRunner.class)
public class AdEventTypeTest {

    @Test
    public void noFillLeavesNoAdAndCountsTheMiss() {
        Context context = RuntimeEnvironment.getApplication();
        AdEventType.instance = null;
        AdEventType ads = AdEventType.getInstance(context);
        ads.loadAd(context);

        assertEquals("fail", ads.interstitial.loadState);
        assertEquals("fail", ads.reward.loadState);
        assertEquals(2, AdManager.getDailyEventCount(context, "daily_req_ad_no_filled"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(ads.getAd(activity, true));
        assertFalse(ads.showRewardVideo(activity, null));
        assertFalse(AdManager.getInstance(activity).showAd(ads.interstitial, activity, null));
    }

    // The app-open unit goes through its own loader (AppOpenLoadListener): the no-fill is counted and its timing report disarmed.
    @Test
    public void appOpenUnitTakesTheNoFillThroughItsLoader() {
        Context context = RuntimeEnvironment.getApplication();
        AdManager.appContext = context;
        AdMobBean bean = new AdMobBean("launcher_open", "app_open", "");
        bean.loadAd();
        assertEquals("fail", bean.loadState);
        assertFalse(bean.reportRequestTime);
        assertEquals(1, AdManager.getDailyEventCount(context, "daily_req_ad_no_filled"));
        assertNull(bean.appOpenAd);
    }

    /** A loaded interstitial that, shown, reports itself shown and closed, as the ad library does. */
    private static final class ShownAd extends InterstitialAd {
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        }
    }

    // An interstitial that the test's own call reports loaded is shown once: the screen hears it shown and
    // closed (FullScreenContentListener), and the spent ad is not offered again.
    @Test
    public void shownInterstitialIsHeardAndNotOfferedAgain() {
        AdEventType.instance = null;
        AdEventType ads = AdEventType.getInstance(RuntimeEnvironment.getApplication());
        new InterstitialLoadListener(ads.interstitial).onAdLoaded(new ShownAd());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(ads.interstitial, ads.getAd(activity));

        List<String> heard = new ArrayList<>();
        AdEventCallback screen = new AdEventCallback() {
            @Override
            public void onAdShow() {
                heard.add("shown");
            }

            @Override
            public void onAdClosed() {
                heard.add("closed");
            }

            @Override
            public void onAdReward() {
                heard.add("reward");
            }
        };
        assertTrue(AdManager.getInstance(activity).showAd(ads.interstitial, activity, screen));
        assertEquals(Arrays.asList("shown", "closed"), heard);
        assertFalse(AdMobBean.isInterstitialShowing);
        assertNull(ads.getAd(activity));
    }
}
