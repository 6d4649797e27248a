/*
 * WebViewClient for the FAQ activity that ties its progress dialog and the WebView cache mode to
 * page loads. -1 is WebSettings.LOAD_DEFAULT: only loads in that mode show the spinner. An error
 * in that mode retries the URL with LOAD_CACHE_ELSE_NETWORK. A page finishing in any other mode
 * puts the view back to default.
 */
package app.feedback;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.feedback_client.FeedbackFAQActivity;

public final class FeedbackPageClient extends WebViewClient {

    public final FeedbackFAQActivity activity;

    public FeedbackPageClient(final FeedbackFAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(final WebView webView, final String url) {
        // This restores default mode after a cache-first retry, so the next load shows the spinner
        // again.
        if (webView.getSettings().getCacheMode() != -1) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        final Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onPageStarted(final WebView webview, final String url, final Bitmap favicon) {
        if (webview.getSettings().getCacheMode() == -1) {
            // The dialog is created on first use and kept in the activity after that; being
            // cancelable lets the user dismiss it with back.
            if (activity.progressDialog == null) {
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                activity.progressDialog.setMessage("loading…");
                activity.progressDialog.setCancelable(true);
            }
            activity.progressDialog.show();
        }
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        // on a network error, retry the page from the cache
        if (view.getSettings().getCacheMode() == -1) {
            view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            view.loadUrl(failingUrl);
        }
        // The dialog is dismissed even though a retry has just started, because that retry runs in
        // cache-first mode and onPageStarted does not show it again.
        final Dialog dialog = this.activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
