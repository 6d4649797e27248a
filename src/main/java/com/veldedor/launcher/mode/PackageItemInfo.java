package com.veldedor.launcher.mode;

/** The package a group of widgets in the widget list comes from. */
public class PackageItemInfo {
    public final String packageName;
    public CharSequence title;

    public PackageItemInfo(String packageName) {
        this.packageName = packageName;
    }
}
