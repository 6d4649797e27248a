/*
 * Robolectric test of applying a wallpaper from the preview screen. It builds PreviewActivity with
 * a WallpaperItem extra and drives a ProgressCallback by hand. It checks that refreshPreview
 * starts nothing before onAdReward and starts the live-wallpaper change intent afterwards. It also
 * checks that the app's wallpaper service is declared with the BIND_WALLPAPER permission.
 */
package com.tortadex.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import app.ui.callbacks.ProgressCallback;

import com.tortadex.wallpaper.LiveWallpaperServices;
import com.tortadex.wallpaper.WallpaperItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplyLiveWallpaperTest {

    /** The preview applies the effect (the live wallpaper chooser on the app's service) only once the rewarded ad has paid out. */
    @Test
    public void applyWaitsForTheRewardThenSetsTheLiveWallpaper() throws Exception {
        WallpaperItem item = new WallpaperItem();
        item.name = "aurora";
        // The item travels as an extra under the screen's own key, as it would from the wallpaper
        // list.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra(PreviewActivity.EXTRA_WALLPAPER_ITEM, item)).setup().get();
        ProgressCallback ad = new ProgressCallback(preview, 0);

        // Before the reward, refreshPreview starts no activity.
        ad.refreshPreview();
        assertNull(shadowOf(preview).getNextStartedActivity());

        // The reward has to come first; only the refreshPreview after it starts the chooser.
        ad.onAdReward();
        ad.refreshPreview();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        // The chooser is pointed at this app's live wallpaper service.
        assertEquals(new ComponentName(preview, LiveWallpaperServices.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The chooser shows only a declared wallpaper service.
        assertEquals(android.Manifest.permission.BIND_WALLPAPER, preview.getPackageManager().getServiceInfo(
                new ComponentName(preview, LiveWallpaperServices.class), 0).permission);
    }
}
