/*
 * Robolectric tests of the FAQ screen: each writes the support server setting into the default
 * shared preferences, builds the activity, then drives its WebView's FeedbackPageClient by hand
 * and checks the loaded URL, cache mode and progress dialog. The client's callbacks are called
 * directly rather than through a real page load, so their order in the second test sets the
 * sequence being checked.
 */
package com.example.feedback_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.preference.PreferenceManager;

import app.feedback.FeedbackPageClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFAQActivityTest {

    /**
     * The setting is written with commit(), not apply(), so it is stored before setup() runs the
     * activity's create through resume.
     */
    private FeedbackFAQActivity open(final String server) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString(FeedbackFAQActivity.SERVER_KEY, server).commit();
        return Robolectric.buildActivity(FeedbackFAQActivity.class).setup().get();
    }

    // The FAQ page opens on the support server named by the setting.
    @Test
    public void opensTheFaqPageOfTheConfiguredServer() {
        final FeedbackFAQActivity activity = open("http://127.0.0.1:4567");
        assertEquals("http://127.0.0.1:4567/faq", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(shadowOf(activity.webView).getWebViewClient() instanceof FeedbackPageClient);
    }

    // A failed page is retried once from the cache, without a spinner; a failing retry is not retried again.
    @Test
    public void failedPageIsRetriedOnceFromTheCache() {
        final FeedbackFAQActivity activity = open("http://127.0.0.1:1");
        final WebView web = activity.webView;
        final FeedbackPageClient client = (FeedbackPageClient) shadowOf(web).getWebViewClient();
        // A device's WebView starts in LOAD_DEFAULT; Robolectric's settings start elsewhere.
        web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        client.onPageStarted(web, "http://127.0.0.1:1/faq", null);
        assertTrue(activity.progressDialog.isShowing());

        // The URL reloaded is the failing one passed here (#a), not the one whose start was
        // reported.
        client.onReceivedError(web, -2, "refused", "http://127.0.0.1:1/faq#a");
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());
        assertEquals("http://127.0.0.1:1/faq#a", shadowOf(web).getLastLoadedUrl());

        // The retry's own start must leave the dialog hidden.
        client.onPageStarted(web, "http://127.0.0.1:1/faq#a", null);
        assertFalse(activity.progressDialog.isShowing());
        // This error names #b, yet the last loaded URL stays #a, showing no second reload was
        // made.
        client.onReceivedError(web, -2, "refused", "http://127.0.0.1:1/faq#b");
        assertEquals("http://127.0.0.1:1/faq#a", shadowOf(web).getLastLoadedUrl());
    }
}
