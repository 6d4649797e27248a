package com.android.wallpaper.picker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.wallpaper.model.WallpaperInfo;

/**
 * The wallpaper picker's full-screen preview of the wallpaper sent under
 * "com.android.wallpaper.picker.wallpaper_info" (SurfaceGestureListener.createIntent); its image is loaded off the main
 * thread.
 */
public class PreviewActivity extends AppCompatActivity {
    /** How many previews were opened. */
    public static int b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b++;
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(imageView);
        WallpaperInfo info = getIntent().getParcelableExtra("com.android.wallpaper.picker.wallpaper_info");
        if (info == null) {
            return;
        }
        new Thread(() -> {
            Bitmap bitmap = info.j(getApplicationContext()).getBitmap(getApplicationContext());
            runOnUiThread(() -> imageView.setImageBitmap(bitmap));
        }).start();
    }
}
