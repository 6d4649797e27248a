package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics agent (com.umeng.umsdk:common). The served SDK's classes fail
 * bytecode verification on the JVM that runs the app here, so the screens' page-view and event calls
 * land here and are dropped: there is no analytics server to send them to.
 */
public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String event) {
    }

    public static void onEvent(Context context, String event, java.util.Map<String, String> attributes) {
    }
}
