package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.da.config.AdMobBean;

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
}
