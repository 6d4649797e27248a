package com.welrovan.theme.store;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The theme and wallpaper store's analytics helper: each store action (apply, download, favourite, set wallpaper, ...)
 * is counted as a Umeng event under the name the caller gives.
 */
public final class MobclickThemeReceiver {
    private MobclickThemeReceiver() {
    }

    public static void logEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }
}
