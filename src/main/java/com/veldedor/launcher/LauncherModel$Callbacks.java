package com.veldedor.launcher;

import java.util.ArrayList;

/** What the model hands its changes to: the Launcher. */
public interface LauncherModel$Callbacks {
    /** New pages, then the items laid on them, and the apps the drawer gained. */
    void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
                       ArrayList<ItemInfo> addAnimated, ArrayList<AppInfo> addedApps);

    /** Apps whose title or icon changed. */
    void bindAppsUpdated(ArrayList<AppInfo> apps);

    /** Packages (packageRemoved) or single apps that are gone. */
    void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> appInfos, boolean packageRemoved);
}
