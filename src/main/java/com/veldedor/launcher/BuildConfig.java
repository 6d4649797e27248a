package com.veldedor.launcher;

/**
 * The build's constants, which the Android build writes for an app: the application id is the
 * manifest's package.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.veldedor.launcher";

    private BuildConfig() {
    }
}
