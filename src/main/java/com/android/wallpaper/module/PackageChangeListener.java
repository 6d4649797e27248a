package com.android.wallpaper.module;

/** Told of a package event: 1 added, 2 changed, 3 removed (see PackageChangeCallback). */
public interface PackageChangeListener {
    void onPackageEvent(int event, String packageName);
}
