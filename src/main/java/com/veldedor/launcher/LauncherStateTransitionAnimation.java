package com.veldedor.launcher;

/**
 * Holder of a launcher state change's objects; the code that reads it casts mLauncher to the type it
 * put there (Folder$18 mode 3: the Launcher). Only mLauncher is read by the code in the build.
 */
public class LauncherStateTransitionAnimation {
    public Object mLauncher;
}
