/*
 * Shows a guide screen with a web page and two actions: opening the subscription screen, and
 * watching reward videos to earn a temporary prime state. The number of videos watched lives in
 * default shared preferences under "prime_reward_watch_count". onCreate reads it before
 * checkVipState first renders the counter or the "got" state, and each granted reward increments
 * it, saves it and renders again. When the count reaches two, the current day of year is stored
 * under "is_reward_video_prime_user" and the saved count goes back to zero. The web view is fully
 * configured before it loads a fixed URL, and load errors replace the page with a short message.
 */
package com.veldedor.launcher.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import ads.AdEventType;

import navigation.ThemeNavigator;

import com.android.wallpaper.module.WallpaperUtils2;
import com.bumptech.glide.e_2;
import com.veldedor.launcher.PrimeSubsectionActivity;
import com.veldedor.launcher.R;
import com.veldedor.launcher.databinding.PrimeGuideActivityBinding;
import com.veldedor.launcher.util.UIUtil;

import java.util.Calendar;

import app.flags.DeviceFlags;

@Deprecated
public class PrimeGuideActivity extends AppCompatActivity {
    private PrimeGuideActivityBinding binding;
    /**
     * Rewards earned in the current round. It mirrors the preference "prime_reward_watch_count"
     * and is loaded from it in onCreate before the first checkVipState call.
     */
    int watchVideoCount = 0;

    /**
     * Needs binding, so it may only run after setContentView in onCreate; it is called once there
     * and again after every granted reward.
     */
    private void checkVipState(){
        // Once WallpaperUtils2.isRewardVideoPrimeUser reports the reward state, the watch button is swapped for the "got" label
        // and the counter text is no longer shown.
        if (WallpaperUtils2.isRewardVideoPrimeUser(this)) {
            binding.primeGuideContainer.watchButton.setVisibility(View.GONE);
            binding.primeGuideContainer.watchButtonGot.setVisibility(View.VISIBLE);
            binding.primeGuideContainer.watchVideoCount.setText(R.string.prime_reward_watch_video_got);
        } else {
            // The tip is formatted with the in-memory count, so after one reward it shows 1.
            binding.primeGuideContainer.watchVideoCount.setText(getResources().getString(R.string.prime_reward_watch_video_tip, watchVideoCount));
        }
    }

    private WebSettings webSettings;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DeviceFlags.applyWindowStyle(getWindow());

        // The binding must exist before any of the listeners below are attached, since they all
        // reach views through it.
        binding =
                DataBindingUtil.setContentView(this, R.layout.prime_guide_activity);
        binding.primeGuideContainer.getVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Context context = PrimeGuideActivity.this;
                Intent startIntent =
                        new Intent(PrimeGuideActivity.this,
                                PrimeSubsectionActivity.class);
                try {
                    // If the subscription screen fails to launch, the stack trace is printed and
                    // the click event is still logged.
                    context.startActivity(startIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WallpaperUtils2.logEvent(context, "202302_userguide_click_get_click");
            }
        });
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        binding.primeGuideContainer.watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Users who already have the reward get a toast instead of another video.
                if (WallpaperUtils2.isRewardVideoPrimeUser(PrimeGuideActivity.this)) {
                    Toast.makeText(PrimeGuideActivity.this, R.string.already_vip_tip,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // showRewardVideo returns whether a video could be shown; the callback below
                    // runs later, and only when the ad grants its reward.
                    boolean rewardVideoPlayed =
                            AdEventType.getInstance(PrimeGuideActivity.this).showRewardVideo(
                                    PrimeGuideActivity.this, new e_2() {
                                        @Override
                                        public void onAdReward(){
                                            // The count is raised, committed synchronously and
                                            // shown before the threshold check, so the tip
                                            // reflects the new value.
                                            watchVideoCount++;
                                            PreferenceManager.getDefaultSharedPreferences(PrimeGuideActivity.this).edit()
                                                    .putInt(
                                                            "prime_reward_watch_count",
                                                            watchVideoCount).commit();
                                            checkVipState();
                                            // Enough videos watched: remember today's day of year and reset the counter.
                                            if (watchVideoCount >= 2){
                                                SharedPreferences pref =  PreferenceManager.getDefaultSharedPreferences(PrimeGuideActivity.this);
                                                int dayOfYear =
                                                        Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                                // Both keys are written in one commit, so the day
                                                // and the reset count are stored together.
                                                pref.edit().putInt("is_reward_video_prime_user", dayOfYear).putInt("prime_reward_watch_count",0).commit();
                                            }
                                        }
                                    });
                    // A false return means no video was available, and the user is told they are
                    // out of time.
                    if (!rewardVideoPlayed) {
                        Toast.makeText(PrimeGuideActivity.this, R.string.out_of_time_for_reward_video,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // Logged on every tap, whether the user was already rewarded, a video played or
                // none was available.
                WallpaperUtils2.logEvent(PrimeGuideActivity.this,
                        "202302_userguide_click_watch_click");
            }
        });
        // Restores progress from earlier sessions; with no stored value the count starts at 0.
        watchVideoCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("prime_reward_watch_count", 0);
        checkVipState();

        webSettings = binding.webview.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(false);

        webSettings.setDisplayZoomControls(false);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.supportMultipleWindows();

        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);
        binding.webview.setVerticalScrollBarEnabled(false);
        binding.webview.setHorizontalScrollBarEnabled(false);

        webSettings.setAllowFileAccess(true);

        webSettings.setNeedInitialFocus(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadsImagesAutomatically(true);

        // With a network, pages load normally; offline, cached copies are used even when stale,
        // and the network is tried only when nothing is cached.
        webSettings.setCacheMode(ThemeNavigator.isNetworkAvailable() ?
                WebSettings.LOAD_DEFAULT :
                WebSettings.LOAD_CACHE_ELSE_NETWORK);
        binding.webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url){
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon){
                super.onPageStarted(view, url, favicon);
            }

            // A 404 code, or a description containing "ERR", swaps the page body for a failure
            // message via a javascript: URL; when both hold, the script is loaded twice.
            @Override
            public void onReceivedError(WebView view,int errorCode,String description,String failingUrl){
                super.onReceivedError(view, errorCode, description, failingUrl);
                switch (errorCode) {
                    case 404:
                        view.loadUrl("javascript:document.body.innerHTML=\"connection fails！\"");
                        break;
                }
                if (description.contains("ERR")) {
                    view.loadUrl("javascript:document.body.innerHTML=\"connection fails！\"");
                }
            }
        });
        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title){
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage){
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress){
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsPrompt(WebView view,String url,String message,String defaultValue,JsPromptResult result){
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsAlert(WebView view,String url,String message,JsResult result){
                // Alerts are confirmed at once without a dialog, so page scripts that call alert()
                // do not block.
                result.confirm();
                return true;
            }
        });

        // The premium dialog is attached to the window's decor view, and the popup event is logged
        // only when the call reports true.
        if (UIUtil.showPremiumDialog(this, (ViewGroup) getWindow().getDecorView())){
            WallpaperUtils2.logEvent(this, "202302_userguide_click_ad_popup");
        }

        // The page loads last, so the settings and both clients above already apply to the first
        // load.
        binding.webview.loadUrl("https://guide.example/intro/xos/");
    }

    public static final int DEFAULT_INDEX = 0;
}
