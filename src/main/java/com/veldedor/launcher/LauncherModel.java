package com.veldedor.launcher;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * The model members that the built callers use, over the desktop data that LauncherAppState loads
 * (its workspaceItems and workspaceScreens). LauncherModel.kt (the package update task) is still out
 * of the build; when it comes in, these members move into it.
 */
public class LauncherModel {

    /** The loaded desktop data: workspaceItems, workspaceScreens. */
    public final LauncherAppState sBgDataModel;

    /** Every launchable app, as the drawer lists them. */
    public final ArrayList<AppInfo> mBgAllAppsList;

    LauncherModel(LauncherAppState appState) {
        sBgDataModel = appState;
        mBgAllAppsList = appState.getAllApps();
    }

    /** Orders items by their titles, as the current locale sorts words; an item with no title sorts first. */
    public static Comparator<ItemInfo> getAppNameComparator() {
        final Collator collator = Collator.getInstance();
        return (a, b) -> collator.compare(a.title == null ? "" : a.title.toString().trim(),
                b.title == null ? "" : b.title.toString().trim());
    }
}
