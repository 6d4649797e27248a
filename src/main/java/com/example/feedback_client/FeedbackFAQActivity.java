package com.example.feedback_client;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import app.feedback.FeedbackPageClient;

import com.veldedor.launcher.R;

/**
 * The feedback FAQ page, a web page of the support server. FeedbackPageClient shows
 * progressDialog while a page loads and retries a failed page from the cache.
 */
public class FeedbackFAQActivity extends AppCompatActivity {

    /** Setting that holds the support server's base address, e.g. http://127.0.0.1:8080. */
    public static final String SERVER_KEY = "feedback_server";

    public ProgressDialog progressDialog;
    public WebView webView;

    public static String serverUrl(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SERVER_KEY, "");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_faq);
        webView = findViewById(R.id.faq_web_view);
        webView.setWebViewClient(new FeedbackPageClient(this));
        webView.loadUrl(serverUrl(this) + "/faq");
    }
}
