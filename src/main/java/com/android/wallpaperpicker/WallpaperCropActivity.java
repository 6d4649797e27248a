package com.android.wallpaperpicker;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.veldedor.launcher.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.asset.ToolbarState;
import app.wallpaper.crop.CropCancelListener;
import app.wallpaper.crop.CropState;
import app.wallpaper.crop.CropTask;
import app.wallpaper.crop.PendingTileRunnable;
import app.wallpaper.settings.CropSettings;
import app.wallpaper.source.WallpaperSource;

/**
 * Crops a picture and sets it as the wallpaper: the picture (the intent's data uri, or one that
 * m() is handed later) is loaded in the background and shown in the crop view; the user drags it,
 * and "Set wallpaper" crops what is on show and sets it on the home and lock screens.
 */
public class WallpaperCropActivity extends Activity {
    /** The crop view. */
    public CropView a;
    /** The progress shown while a picture loads or the wallpaper is being set. */
    public View b;
    /** The set-wallpaper button. */
    public View d_3;
    /** The load in progress or last done; a load that another has replaced is not shown. */
    public CropState g;
    public final ExecutorService loader = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    protected void init() {
        setContentView(R.layout.wallpaper_cropper);
        a = findViewById(R.id.cropView);
        b = findViewById(R.id.loading);
        d_3 = findViewById(R.id.set_wallpaper_button);
        d_3.setEnabled(false);
        d_3.setOnClickListener(v -> cropImageAndSetWallpaper(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK));
        Uri imageUri = getIntent().getData();
        if (imageUri == null) {
            // Nothing to crop.
            finish();
            return;
        }
        m(imageUri, null, false);
    }

    /** Loads the picture at uri into the crop view; onLoad runs once it shows. */
    public void m(Uri uri, Runnable onLoad, boolean moveToLeft) {
        final CropState state = new CropState();
        state.tileInfo = new ToolbarState(new WallpaperSource(this, uri));
        state.callback = onLoad;
        g = state;
        a.setEnabled(true);
        b.setVisibility(View.VISIBLE);
        d_3.setEnabled(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int maxSize = Math.max(metrics.widthPixels, metrics.heightPixels);
        loader.execute(() -> {
            state.settings = state.tileInfo.load(maxSize);
            state.isLoaded = true;
            runOnUiThread(new PendingTileRunnable(this, state, moveToLeft));
        });
    }

    /** Shows a loaded picture; one that could not be read ends the screen with a message. */
    public void n(CropState state, boolean moveToLeft) {
        b.setVisibility(View.GONE);
        if (state.tileInfo.status != ToolbarState.LOADED) {
            Toast.makeText(this, R.string.wallpaper_load_fail, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        a.setImage(state.settings, state.scaler);
        if (moveToLeft) {
            a.post(a::moveToLeft);
        }
        d_3.setEnabled(true);
        if (state.callback != null) {
            state.callback.run();
        }
    }

    /** A picture loaded for a request that a later one replaced: it is not shown, so it goes. */
    public void l(CropSettings stale) {
        if (stale != null) {
            stale.preview.recycle();
        }
    }

    /** Crops what the crop view shows, at the view's size, and sets it on the given targets. */
    public void cropImageAndSetWallpaper(int which) {
        CropState state = g;
        if (state == null || state.settings == null) {
            return;
        }
        RectF crop = a.getCrop();
        d_3.setEnabled(false);
        CropTask[] task = new CropTask[1];
        task[0] = new CropTask(this, state.tileInfo.source, this, crop, a.getWidth(), a.getHeight(), state.tileInfo.rotation, success -> {
            b.setVisibility(View.GONE);
            if (success) {
                if (this instanceof WallpaperPickerActivity) {
                    // The picker keeps a picked picture, as set, among its saved ones.
                    ((WallpaperPickerActivity) this).saveImage(task[0].picture);
                }
                setResult(RESULT_OK);
                finish();
            } else {
                d_3.setEnabled(true);
                // The picker hid its set bar on Set (ButtonClickListener 0): it shows again for another try.
                new CropCancelListener(this).onCancel(null);
                Toast.makeText(this, R.string.wallpaper_set_fail, Toast.LENGTH_SHORT).show();
            }
        });
        task[0].execute(which);
    }

    @Override
    protected void onDestroy() {
        loader.shutdownNow();
        super.onDestroy();
    }
}
