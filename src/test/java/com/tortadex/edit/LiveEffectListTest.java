/*
 * Robolectric tests of the live effect list, plus one config round trip. A bare Activity hosts an
 * EffectContainerView panel, whose effectItems are the effects on the wallpaper. A
 * JalraRoContainerView row of candidate effects is tied to one slot of that panel. tile() creates
 * and binds a row holder by hand, so its click target can be pressed without layout. Clicking a
 * light's tile starts its settings screen carrying the panel's own item; another effect is put in
 * the slot and its badge shown. The last test round-trips a PhotoItem through toJson and
 * readConfig.
 */
package com.tortadex.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.R;

import com.tortadex.JalraRoItem;
import com.android.wallpaper.model.WallpaperParcelTest;
import com.tortadex.photo.PhotoItem;
import com.tortadex.rgbLight.BreathLightItem;
import com.tortadex.rgbLight.BreathLightSettingActivity;
import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.rgbLight.RGBLightSettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiveEffectListTest {
    /**
     * Sets key and name to the same string and returns the item, so items of any subclass can be
     * built inline.
     */
    private static JalraRoItem effect(JalraRoItem item, String key) {
        item.key = key;
        item.name = key;
        return item;
    }

    /**
     * Each call creates and binds a fresh holder with view type 0, so its badge shows the panel's
     * state at the moment of the call.
     */
    private static EffectViewHolder tile(JalraRoContainerView row, int position) {
        EffectViewHolder holder = (EffectViewHolder) row.adapter.onCreateViewHolder(row, 0);
        row.adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /** The edge light's tile opens its settings with the light on the wallpaper; another effect is put in the slot and marked. */
    @Test
    public void edgeLightOpensItsSettingsAndOtherEffectsApply() {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        // The AppCompat theme lets the panel and row inflate their AppCompat views from this
        // activity.
        editor.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        EffectContainerView panel = new EffectContainerView(editor, null);
        JalraRoItem onWallpaper = effect(new RGBLightItem(), "rgb_light");
        panel.effectItems.add(onWallpaper);
        JalraRoItem snow = effect(new JalraRoItem(), "snow");
        JalraRoContainerView row = new JalraRoContainerView(editor, panel,
                new ArrayList(Arrays.asList(effect(new RGBLightItem(), "rgb_light"), snow)), 2);

        tile(row, 0).clickTarget.performClick();
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(RGBLightSettingActivity.class.getName(), started.getComponent().getClassName());
        // The extra is the panel's item on the wallpaper, not the row's own copy at tile 0.
        assertSame(onWallpaper, started.getParcelableExtra("extra_rgb_light_item"));
        // Opening the settings records the row's slot as the panel's current position.
        assertEquals(2, panel.currentPosition);

        // The snow tile is not a light, so clicking it puts that effect into slot 2 instead of
        // opening a screen.
        tile(row, 1).clickTarget.performClick();
        assertSame(snow, panel.effectItems.get(2));
        // Freshly bound tiles show the badge on the applied effect and hide it on the other.
        assertEquals(View.VISIBLE, tile(row, 1).badgeView.getVisibility());
        assertEquals(View.GONE, tile(row, 0).badgeView.getVisibility());
    }

    /** On a device the started intent crosses a parcel: the light settings screens read the wallpaper's light back whole. */
    @Test
    public void lightSettingsReadTheWallpapersLightThroughTheParcel() {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        editor.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        EffectContainerView panel = new EffectContainerView(editor, null);
        RGBLightItem edge = (RGBLightItem) effect(new RGBLightItem(), "rgb_light");
        // These values differ from the item's defaults set elsewhere, so each check below shows
        // the value crossed the parcel.
        edge.cycleTime = 4000;
        edge.topRadius = 60;
        edge.notchEnabled = true;
        BreathLightItem breath = (BreathLightItem) effect(new BreathLightItem(), "breath_light");
        breath.colors = new int[] {Color.RED, Color.BLUE};
        breath.stripWidth = 40;
        breath.lengthRatio = 0.5F;
        breath.period = 3000;
        panel.effectItems.addAll(Arrays.asList(edge, breath));
        // The row works on slot 0, and both lights are already on the panel.
        JalraRoContainerView row = new JalraRoContainerView(editor, panel, new ArrayList(Arrays.asList(
                effect(new RGBLightItem(), "rgb_light"), effect(new BreathLightItem(), "breath_light"))), 0);

        tile(row, 0).clickTarget.performClick();
        // The intent goes through a parcel before the screen is built, so every value checked
        // below must survive being written and read.
        Intent started = WallpaperParcelTest.marshal(shadowOf(editor).getNextStartedActivity());
        RGBLightSettingActivity edgeScreen = Robolectric.buildActivity(RGBLightSettingActivity.class, started).setup().get();
        assertEquals(4000, edgeScreen.cycleTime);
        assertEquals(60, edgeScreen.lightView.getBorderEffect().topRadius);
        // The notch flag set above shows the notch panel on the settings screen.
        assertEquals(View.VISIBLE, edgeScreen.previewView.getVisibility());

        tile(row, 1).clickTarget.performClick();
        started = WallpaperParcelTest.marshal(shadowOf(editor).getNextStartedActivity());
        BreathLightSettingActivity breathScreen = Robolectric.buildActivity(BreathLightSettingActivity.class, started).setup().get();
        assertArrayEquals(new int[] {Color.RED, Color.BLUE}, breathScreen.colors);
        assertEquals(40, breathScreen.stripWidth);
        assertEquals(0.5F, breathScreen.lengthRatio, 0.0F);
        // The period reaches the drawable the screen's effect view draws.
        assertEquals(3000, breathScreen.effectView.getBreathLightDrawable().period);
    }

    /** A photo layer's file and colour filter survive the wallpaper config; a colour that can't be read keeps the last one. */
    @Test
    public void photoLayerConfigRoundTrip() throws Exception {
        PhotoItem photo = new PhotoItem();
        photo.filePath = "/sdcard/Pictures/beach.jpg";
        photo.colorFilter = 0x80FF0000;
        PhotoItem read = new PhotoItem();
        // A fresh item reads the config produced by toJson.
        read.readConfig(photo.toJson());
        assertEquals("/sdcard/Pictures/beach.jpg", read.filePath);
        assertEquals(0x80FF0000, read.colorFilter);

        // A colour value that isn't a number leaves colorFilter as it was.
        read.readConfig(new JSONObject().put("file_path", "a.png").put("color_filter", "reddish"));
        assertEquals(0x80FF0000, read.colorFilter);
        // A config without color_filter resets it to Color.TRANSPARENT, so a missing key and an
        // unreadable value are handled differently.
        read.readConfig(new JSONObject().put("file_path", "a.png"));
        assertEquals(Color.TRANSPARENT, read.colorFilter);
    }
}
