package com.android.wallpaper.picker;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.WallpaperUtils2;
import com.veldedor.launcher.R;

import core.PickerSetup;

/**
 * The wallpaper picker's full-screen preview of the wallpaper sent under
 * "com.android.wallpaper.picker.wallpaper_info" (SurfaceGestureListener.createIntent): it hosts the preview
 * fragment the picker's module builds (WallpaperUtils2.getInstance().c), with its bar's Set and Info.
 */
public class PreviewActivity extends AppCompatActivity {
    /** How many previews were opened. */
    public static int b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b++;
        PickerSetup.init(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        WallpaperInfo info = getIntent().getParcelableExtra("com.android.wallpaper.picker.wallpaper_info");
        // a preview made again (the screen turned) is restored by the fragment manager
        if (info == null || savedInstanceState != null) {
            return;
        }
        // mode 1: crop and set the wallpaper, viewed as the home screen
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, WallpaperUtils2.getInstance().c(info, 1, true, false, false))
                .commit();
    }
}
