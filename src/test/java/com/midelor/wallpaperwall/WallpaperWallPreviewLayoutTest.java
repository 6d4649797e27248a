/*
 * Robolectric tests of the wall's guide and preview screens. One test inflates the preview layout
 * through data binding and checks that a touch on its surface view raises the renderer's switch
 * request. A second writes one PNG into the app's external "wallpaper_wall" folder and registers a
 * resolvable live-wallpaper picker. It then clicks the guide's Start and the preview's hint text
 * and checks the intent each starts. The last test checks that the same click with no picture on
 * the wall shows a toast and starts nothing.
 */
package com.midelor.wallpaperwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.databinding.DataBindingUtil;

import com.veldedor.launcher.R;

import com.midelor.wallpaperwall.service.WallpaperWallServices;

import java.io.File;
import java.io.FileOutputStream;

import layout.binding.WallpaperWallBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The wall's guide and preview screens (declared, as the guide's Start opens the preview); the preview binds through the app's mapper; a tap on its preview surface shows the next picture. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperWallPreviewLayoutTest {

    @Test
    public void previewLayoutBindsAndPreviewSwitchesOnTap() {
        // A bare Activity serves only as the inflater's context; setup() drives it to the resumed
        // state.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cast relies on the app's binding mapper returning this implementation for the
        // preview layout, or it throws ClassCastException. A null parent with attach false keeps
        // the inflated tree detached.
        WallpaperWallBindingImpl binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.wallpaper_wall_preview_layout, null, false);

        // Inflating the preview layout alone puts its renderer in preview mode.
        assertTrue(binding.surfaceView.renderer.previewMode);

        // The down time and event time both come from uptime, so the event carries a current
        // timestamp.
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is sent, with no matching up event, before the check.
        binding.surfaceView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        // Only the request flag is checked here; no frame is drawn, so which picture comes next is
        // not tested.
        assertTrue(binding.surfaceView.renderer.switchRequested);
    }

    /** The guide's Start opens the preview (the screens are declared); its Set hands the wall to the system's live-wallpaper preview. */
    @Test
    public void guideOpensThePreviewWhoseSetPicksTheWallAsLiveWallpaper() throws Exception {
        // The application context is used for both the wall folder and the package manager shadow,
        // so the screens built later see the same files and resolve entries.
        android.app.Application app = RuntimeEnvironment.getApplication();
        File wall = new File(app.getExternalFilesDir(null), "wallpaper_wall");
        wall.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(wall, "wallpaper_image_2026_01_01_10_00_00000.png"))) {
            // A 20x40 bitmap compressed to PNG gives the wall exactly one picture file to load.
            Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With activity checks on, starting an intent that resolves to nothing throws. This fake
        // picker entry lets the preview's Set start ACTION_CHANGE_LIVE_WALLPAPER.
        ResolveInfo livePicker = new ResolveInfo();
        livePicker.activityInfo = new ActivityInfo();
        livePicker.activityInfo.packageName = "com.android.wallpaper.livepicker";
        livePicker.activityInfo.name = "com.android.wallpaper.livepicker.LiveWallpaperChange";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER), livePicker);
        // From here every started intent must resolve against the package manager, so the guide's
        // Start also proves the preview screen is declared.
        shadowOf(app).checkActivities(true);

        WallpaperWallGuideActivity guide = Robolectric.buildActivity(WallpaperWallGuideActivity.class).setup().get();
        // Start both launches the preview and finishes the guide, as the next two checks show.
        guide.findViewById(R.id.btnStartUsing).performClick();
        Intent opened = shadowOf(guide).getNextStartedActivity();
        assertEquals(new ComponentName(app, WallpaperWallPreviewActivity.class), opened.getComponent());
        assertTrue(guide.isFinishing());

        // Building the preview from the guide's own intent starts it as the system would after
        // Start.
        WallpaperWallPreviewActivity preview = Robolectric.buildActivity(WallpaperWallPreviewActivity.class, opened)
                .setup().get();
        // The single PNG written above is the whole wall.
        assertEquals(1, preview.wallpapers.size());
        // The hint text acts as the preview's Set button.
        preview.binding.hintText.performClick();
        Intent set = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
        // The extra names the wall's own wallpaper service, so the system picker opens on it.
        assertEquals(new ComponentName(app, WallpaperWallServices.class),
                set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    /** Set with no picture on the wall says so and starts nothing. */
    @Test
    public void setWithAnEmptyWallSaysSoAndStartsNothing() {
        // No picture is written in this test, so the wall folder holds nothing for the preview to
        // list.
        WallpaperWallPreviewActivity preview = Robolectric.buildActivity(WallpaperWallPreviewActivity.class).setup().get();
        preview.binding.hintText.performClick();
        assertEquals(preview.getString(R.string.wallpaper_wall_empty), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when nothing was started.
        assertEquals(null, shadowOf(preview).getNextStartedActivity());
    }
}
