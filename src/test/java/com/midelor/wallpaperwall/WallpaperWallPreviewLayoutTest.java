package com.midelor.wallpaperwall;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.databinding.DataBindingUtil;

import com.veldedor.launcher.R;

import layout.binding.WallpaperWallBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wall's preview screen binds through the app's mapper; a tap on its preview surface shows the next picture. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperWallPreviewLayoutTest {

    @Test
    public void previewLayoutBindsAndPreviewSwitchesOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperWallBindingImpl binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.wallpaper_wall_preview_layout, null, false);

        assertTrue(binding.surfaceView.renderer.previewMode);

        long now = SystemClock.uptimeMillis();
        binding.surfaceView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        assertTrue(binding.surfaceView.renderer.switchRequested);
    }
}
