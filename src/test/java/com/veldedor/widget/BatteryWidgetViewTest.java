/*
 * Checks the battery widget on the desktop by sending battery-changed broadcasts. After each one
 * it reads the level text, the ring's sweep angle and charging flag, and the colour drawn where
 * the arc starts. Once the widget is removed from its parent, later broadcasts no longer change
 * it.
 */
package com.veldedor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;

import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.widget.battery.BatteryCircleView;
import com.veldedor.widget.battery.BatteryWidgetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BatteryWidgetViewTest {

    /**
     * Builds the system battery broadcast; the expected percentages are level over scale.
     */
    private static Intent battery(int level, int scale, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale).putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    /** The colour at the top of the ring, where the level's arc starts. */
    private static int arcColour(BatteryCircleView ring) {
        // Fixed 200 by 200 bounds give the ring a size without a parent. The sample point is the
        // horizontal middle of the padded area, 10 px below the top padding.
        ring.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        return bitmap.getPixel((ring.getPaddingLeft() + 200 - ring.getPaddingRight()) / 2, ring.getPaddingTop() + 10);
    }

    /**
     * Native graphics mode makes draw produce real pixels, which arcColour reads back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheLevelOnTheDesktopAndFollowsAChange() {
        Launcher launcher = HomeHost.start().get();
        // Sent sticky before the widget exists, so the 57% shown right after adding, with no
        // looper idle, comes from the kept broadcast: 114 of 200 is 57%.
        launcher.sendStickyBroadcast(battery(114, 200, BatteryManager.BATTERY_STATUS_DISCHARGING));
        BatteryWidgetView widget = new BatteryWidgetView(launcher);
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        launcher.getWorkspace().addInScreen(widget, -100, screen, 0, 2, 2, 2);
        assertEquals("57%", widget.levelText.getText().toString());
        // A full battery sweeps 360 degrees, so 57% gives 57 x 3.6 = 205.2.
        assertEquals(57 * 3.6f, widget.circleView.sweepAngle, 0.01f);
        assertFalse(widget.circleView.charging);
        // green from half full, yellow below
        assertEquals(0xff35c759, arcColour(widget.circleView));
        assertEquals("Batteries", widget.mWidgetTitleView.getText().toString());

        launcher.sendBroadcast(battery(20, 100, BatteryManager.BATTERY_STATUS_CHARGING));
        // Ordinary broadcasts reach the receiver through the main looper, so it is idled before
        // each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20%", widget.levelText.getText().toString());
        assertTrue(widget.circleView.charging);
        assertEquals(0xffffe373, arcColour(widget.circleView));

        // a broadcast without a level leaves the last one shown
        launcher.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20%", widget.levelText.getText().toString());

        // taken off the desktop, it stops listening
        ((android.view.ViewGroup) widget.getParent()).removeView(widget);
        launcher.sendBroadcast(battery(90, 100, BatteryManager.BATTERY_STATUS_FULL));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20%", widget.levelText.getText().toString());
    }
}
