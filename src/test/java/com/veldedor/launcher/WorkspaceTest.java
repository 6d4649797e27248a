package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
        // the page waiting for a drop is not counted: on the second of two pages the wallpaper stays a third along
        drawFrame(launcher);
        assertEquals(3, workspace.getChildCount());
        assertEquals(1f / 3, workspace.mWallpaperOffset.mFinalOffset, 0.001f);
        Rect pages = LauncherTest.holdAtTheRightEdge(launcher);
        drawFrame(launcher);
        assertEquals(2, workspace.getCurrentPage());
        LauncherTest.dragTo(launcher, pages.centerX(), pages.centerY());
        drawFrame(launcher);
        assertEquals(3, workspace.getScreenOrder().size());
        assertEquals(2f / 3, workspace.mWallpaperOffset.mFinalOffset, 0.001f);
    }

    /** One event of fingers 0, 1..., each at its x, y (DragLayer coordinates). */
    public static MotionEvent fingers(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    // A thumb rests on an empty desktop cell while another finger long-presses a dock icon and drags it up to a cell:
    // the icon follows that finger (not the thumb, which came down first) and lands where it lifts, the thumb still down.
    @Test
    public void aDockIconDraggedWhileAThumbRestsOnTheDesktopLandsUnderItsOwnFinger() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        CellLayout page = (CellLayout) launcher.getWorkspace().getPageAt(0);
        View gamma = page.getChildAt(2, 0);
        gamma.performLongClick();
        DragLayer layer = launcher.getDragLayer();
        Rect dock = new Rect();
        layer.getViewRectRelativeToSelf(launcher.getHotseat(), dock);
        LauncherTest.dragTo(launcher, dock.left + dock.width() / 8, dock.centerY());
        launcher.exitEditMode();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        int[] thumb = LauncherTest.cellCenter(launcher, 2, 3);
        int[] to = LauncherTest.cellCenter(launcher, 3, 2);
        Rect icon = new Rect();
        layer.getViewRectRelativeToSelf(gamma, icon);
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        layer.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, thumb[0], thumb[1]));
        layer.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | second, thumb[0], thumb[1], icon.centerX(), icon.centerY()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        layer.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, thumb[0], thumb[1], icon.centerX(), icon.centerY() - 20));
        layer.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, thumb[0], thumb[1], to[0], to[1]));
        layer.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | second, thumb[0], thumb[1], to[0], to[1]));
        layer.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, thumb[0], thumb[1]));
        assertEquals(gamma, page.getChildAt(3, 2));
        assertNull(page.getChildAt(2, 3));
    }

    // Two icons touched at the same moment and held still: a two-finger touch, so neither is picked up (no edit mode).
    @Test
    public void twoIconsHeldAtOnceAreNotPickedUp() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        int[] alpha = LauncherTest.cellCenter(launcher, 0, 0);
        int[] gamma = LauncherTest.cellCenter(launcher, 2, 0);
        DragLayer layer = launcher.getDragLayer();
        layer.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, alpha[0], alpha[1]));
        layer.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                alpha[0], alpha[1], gamma[0], gamma[1]));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(launcher.isEditMode());
        assertFalse(launcher.getDragController().isDragging());
    }
}
