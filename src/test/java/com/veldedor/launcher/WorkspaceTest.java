package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.veldedor.launcher.setting.data.SettingData;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    /** Lets a scroll under way end, then draws the window once, as a frame does. */
    private static void drawFrame(Launcher launcher) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = launcher.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theWallpaperTakesThePagesPlaceWithNoScroll() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        HomeHost.installNumberedApps(21);
        Launcher launcher = HomeHost.start().get();
        Workspace workspace = launcher.getWorkspace();
        // at start, on page 0, the wallpaper shows its left end, not its middle
        drawFrame(launcher);
        assertEquals(0f, workspace.mWallpaperOffset.mCurrentOffset, 0.001f);

        // page 1's icon held at the right edge until the waiting page shows, then dropped there: on this third
        // page of three the wallpaper goes to its place, two thirds along, with no scroll
        workspace.setCurrentPage(1);
        ((CellLayout) workspace.getPageAt(1)).getChildAt(0, 0).performLongClick();
        Rect pages = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(workspace, pages);
        long now = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, pages.right - 5, pages.centerY(), 0));
        drawFrame(launcher);
        assertEquals(2, workspace.getCurrentPage());
        LauncherTest.dragTo(launcher, pages.centerX(), pages.centerY());
        drawFrame(launcher);
        assertEquals(3, workspace.getScreenOrder().size());
        assertEquals(2f / 3, workspace.mWallpaperOffset.mFinalOffset, 0.001f);
    }
}
