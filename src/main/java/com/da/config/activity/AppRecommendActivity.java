package com.da.config.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The "our app" recommendation: one app of the recommend list, its cached icon and a button to its
 * store page (app.clicks.ClickHandler kind 5 opens the store and records the click, PurchaseHelper
 * loads the icon from the cache, app.dispatch.ClickHandler kind 9 closes it).
 */
public class AppRecommendActivity extends Activity {
    /** The recommended app: config names the entry of the recommend list, appInfo the app it opens. */
    public AppInfo config;
    public AppInfo appInfo;

    /** One entry of the recommend list. */
    public static class AppInfo {
        public final String packageName;

        public AppInfo(String packageName) {
            this.packageName = packageName;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new AppInfo(getIntent().getStringExtra("package_name"));
        appInfo = config;
    }
}
