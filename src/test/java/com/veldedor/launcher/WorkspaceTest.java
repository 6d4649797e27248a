package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkspaceTest {

    @Test
    public void theWallpaperFollowsThePages() {
        HomeHost.installNumberedApps(21);
        Workspace workspace = HomeHost.start().get().getWorkspace();
        assertEquals(2, workspace.getChildCount());

        // two pages take the first third of the wallpaper's width (at least three steps are assumed)
        workspace.setCurrentPage(1);
        assertEquals(1f / 3, workspace.mWallpaperOffset.mCurrentOffset, 0.001f);
        workspace.setCurrentPage(0);
        assertEquals(0f, workspace.mWallpaperOffset.mCurrentOffset, 0.001f);
    }
}
