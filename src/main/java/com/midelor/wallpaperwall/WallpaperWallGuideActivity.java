/*
 * Shows the wallpaper wall guide screen, applies the DeviceFlags window and system-bar setup, and
 * attaches an ActionClickListener2 to the start button when the layout contains one.
 */
package com.midelor.wallpaperwall;


import com.veldedor.launcher.R;
import app.dispatch.ActionClickListener2;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.flags.DeviceFlags;

/** 壁纸隧道引导页 */
public class WallpaperWallGuideActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_wall_guide_layout);
        DeviceFlags.setupWindow(getWindow());
        DeviceFlags.setupSystemBars(getWindow());

        View startButton = findViewById(R.id.btnStartUsing);
        // findViewById returns null if the layout lacks btnStartUsing, so the listener is set only
        // when the button exists.
        if (startButton != null) {
            startButton.setOnClickListener(new ActionClickListener2(this, 23));
        }
    }
}
