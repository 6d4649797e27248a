package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's SDK set-up (com.umeng.umsdk:common), beside the MobclickAgent stand-in: the
 * served class fails bytecode verification on the JVM that runs the app here (VerifyError on the
 * first call, on the thread that accepts the first-run terms), so the set-up call lands here and
 * does nothing: there is no analytics server to register with.
 */
public final class UMConfigure {
    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
