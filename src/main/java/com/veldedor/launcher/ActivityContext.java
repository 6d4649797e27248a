package com.veldedor.launcher;

import com.veldedor.slidingmenu.lib.SlidingMenu;

/**
 * What a screen that hosts launcher views hands them: the home screen (Launcher) or the first-run
 * quick setting screen, which has no desktop and answers null for its parts.
 */
public interface ActivityContext {
    SlidingMenu getSlidingMenu();

    DragController getDragController();

    DragLayer getDragLayer();

    Workspace getWorkspace();

    DeviceProfile getDeviceProfile();
}
