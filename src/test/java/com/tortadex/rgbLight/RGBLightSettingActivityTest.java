package com.tortadex.rgbLight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.colorpicker2.ColorPickerDelegate;
import app.marquee.BreathLightDrawable;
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
        // it opens at the light's speed: a 2.5 s turn is 75
        assertEquals(75, bar(borderBars, 0).getProgress());

        // the speed bar's end (90) turns the colours once a second; 0 stops them
        bar(borderBars, 0).setProgress(50);
        bar(borderBars, 0).setProgress(100);
        assertEquals(1000, border.cycleTime);
        bar(borderBars, 0).setProgress(0);
        assertEquals(0, border.cycleTime);
        bar(borderBars, 1).setProgress(80);
        assertEquals(80, border.topRadius);
        assertEquals(80, activity.topRadius);
        bar(borderBars, 2).setProgress(60);
        assertEquals(60, border.bottomRadius);

        // the notch's widths take no value of 10 or less
        bar(activity.previewView, 0).setProgress(420);
        assertEquals(420, border.notchTopWidth);
        bar(activity.previewView, 0).setProgress(6);
        assertEquals(420, border.notchTopWidth);
        bar(activity.previewView, 1).setProgress(380);
        assertEquals(380, border.notchBottomWidth);
        bar(activity.previewView, 2).setProgress(150);
        assertEquals(150, border.notchHeight);
        // the notch's top radius (SeekBarRouter's RGB kind)
        assertEquals(5, ((LinearLayout) activity.previewView).getChildCount());
        bar(activity.previewView, 4).setProgress(70);
        assertEquals(70, border.notchTopRadius);
    }

    /** The edge light's colour swatches set its colours (the first also ends the list), its switch shows the notch and its panel. */
    @Test
    public void swatchesSetTheColoursAndTheSwitchTheNotch() {
        RGBLightItem item = new RGBLightItem();
        Intent intent = new Intent().putExtra("extra_rgb_light_item", item);
        RGBLightSettingActivity activity = Robolectric.buildActivity(RGBLightSettingActivity.class, intent).setup().get();
        MarqueeBorderEffect border = activity.lightView.getBorderEffect();
        ViewGroup root = (ViewGroup) activity.lightView.getParent();
        assertEquals(View.GONE, activity.previewView.getVisibility());

        ((android.widget.CompoundButton) ((ViewGroup) root.getChildAt(2)).getChildAt(3)).setChecked(true);
        assertTrue(border.notchEnabled);
        assertEquals(View.VISIBLE, activity.previewView.getVisibility());

        // one swatch a colour: the last slot repeats the first and has none
        assertEquals(border.gradientColors.length - 1, ((ViewGroup) root.getChildAt(3)).getChildCount());
        ((ViewGroup) root.getChildAt(3)).getChildAt(0).performClick();
        activity.getFragmentManager().executePendingTransactions();
        ColorPickerDelegate picker = (ColorPickerDelegate) activity.getFragmentManager().findFragmentByTag("colorDialog");
        picker.onColorSelected(Color.GREEN);
        assertEquals(Color.GREEN, border.gradientColors[0]);
        assertEquals(Color.GREEN, border.gradientColors[border.gradientColors.length - 1]);
    }

    /** The breath light's settings: its bars set the strips' length and width (10 or less is refused), its swatches the colours. */
    @Test
    public void breathLightControlsSetTheStripsAndColours() {
        BreathLightItem item = new BreathLightItem();
        item.colors = new int[] {0xFFFF0000, 0xFF0000FF};
        item.lengthRatio = 0.8F;
        item.stripWidth = 32;
        Intent intent = new Intent().putExtra("extra_rgb_light_item", item);
        BreathLightSettingActivity activity = Robolectric.buildActivity(BreathLightSettingActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) activity.effectView.getParent();
        SeekBar length = bar(root.getChildAt(2), 0);
        SeekBar width = bar(root.getChildAt(2), 1);
        assertEquals(80, length.getProgress());
        assertEquals(32, width.getProgress());

        length.setProgress(50);
        width.setProgress(60);
        BreathLightDrawable light = activity.effectView.getBreathLightDrawable();
        assertEquals(0.5F, light.lengthRatio, 0.0F);
        assertEquals(60, light.stripWidth);
        length.setProgress(5);
        width.setProgress(8);
        assertEquals(0.5F, light.lengthRatio, 0.0F);
        assertEquals(60, light.stripWidth);

        // the second swatch opens the colour picker; the picked colour ends the second strip pair
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        activity.getFragmentManager().executePendingTransactions();
        ColorPickerDelegate picker = (ColorPickerDelegate) activity.getFragmentManager().findFragmentByTag("colorDialog");
        picker.onColorSelected(Color.GREEN);
        assertEquals(Color.GREEN, item.colors[1]);
        assertEquals(Color.GREEN, light.colors[1][1]);
    }

    /** One colour pair each period: past the last pair the breath light starts again at the first. */
    @Test
    public void breathLightGoesRoundItsColours() throws Exception {
        BreathLightItem item = new BreathLightItem();
        item.colors = new int[] {0xFFFF0000, 0xFF0000FF};
        item.lengthRatio = 0.8F;
        item.stripWidth = 32;
        item.period = 50;
        BreathLightSettingActivity activity = Robolectric.buildActivity(BreathLightSettingActivity.class,
                new Intent().putExtra("extra_rgb_light_item", item)).setup().get();
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 6; frame++) {
            Thread.sleep(60);
            activity.effectView.draw(canvas);
        }
        assertEquals(1, activity.effectView.getBreathLightDrawable().colorIndex);
    }
}
