package com.tortadex.rgbLight;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.marquee.MarqueeBorderEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The edge light's settings: its bars reshape the border that the preview draws. */
@RunWith(RobolectricTestRunner.class)
public class RGBLightSettingActivityTest {

    private static SeekBar bar(View panel, int index) {
        return (SeekBar) ((LinearLayout) panel).getChildAt(index);
    }

    @Test
    public void barsSetTheBorderSpeedRadiusAndNotch() {
        RGBLightItem item = new RGBLightItem();
        item.notchEnabled = true;
        Intent intent = new Intent().putExtra("extra_rgb_light_item", item);
        RGBLightSettingActivity activity = Robolectric.buildActivity(RGBLightSettingActivity.class, intent).setup().get();
        MarqueeBorderEffect border = activity.lightView.getBorderEffect();
        ViewGroup root = (ViewGroup) activity.lightView.getParent();
        View borderBars = root.getChildAt(2);
        assertEquals(View.VISIBLE, activity.previewView.getVisibility());

        // speed 90 turns the colours once a second; 0 stops them
        bar(borderBars, 0).setProgress(90);
        assertEquals(1000, border.cycleTime);
        bar(borderBars, 0).setProgress(0);
        assertEquals(0, border.cycleTime);
        bar(borderBars, 1).setProgress(80);
        assertEquals(80, border.topRadius);
        assertEquals(80, activity.topRadius);

        // the notch's widths take no value of 10 or less
        bar(activity.previewView, 0).setProgress(420);
        assertEquals(420, border.notchTopWidth);
        bar(activity.previewView, 0).setProgress(6);
        assertEquals(420, border.notchTopWidth);
        bar(activity.previewView, 2).setProgress(150);
        assertEquals(150, border.notchHeight);
        // the notch's top radius (SeekBarRouter's RGB kind)
        assertEquals(5, ((LinearLayout) activity.previewView).getChildCount());
        bar(activity.previewView, 4).setProgress(70);
        assertEquals(70, border.notchTopRadius);
    }
}
