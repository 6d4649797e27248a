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
 * loadPicture() is handed later) is loaded in the background and shown in the crop view; the user drags it,
 * and "Set wallpaper" crops what is on show and sets it on the home and lock screens.
 */
public class WallpaperCropActivity extends Activity {
    /** The crop view. */
    public CropView cropView;
    /** The progress shown while a picture loads or the wallpaper is being set. */
    public View loadingView;
    /** The set-wallpaper button. */
    public View setWallpaperButton;
    /** The load in progress or last done; a load that another has replaced is not shown. */
    public CropState currentLoad;
    public final ExecutorService loader = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    protected void init() {
        setContentView(R.layout.wallpaper_cropper);
        cropView = findViewById(R.id.cropView);
        loadingView = findViewById(R.id.loading);
        setWallpaperButton = findViewById(R.id.set_wallpaper_button);
        setWallpaperButton.setEnabled(false);
        setWallpaperButton.setOnClickListener(v -> cropImageAndSetWallpaper(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK));
        Uri imageUri = getIntent().getData();
        if (imageUri == null) {
            // Nothing to crop.
            finish();
            return;
        }
        loadPicture(imageUri, null, false);
    }

    /** Loads the picture at uri into the crop view; onLoad runs once it shows. */
    public void loadPicture(Uri uri, Runnable onLoad, boolean moveToLeft) {
        final CropState state = new CropState();
        state.tileInfo = new ToolbarState(new WallpaperSource(this, uri));
        state.callback = onLoad;
        currentLoad = state;
        cropView.setEnabled(true);
        loadingView.setVisibility(View.VISIBLE);
        setWallpaperButton.setEnabled(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int maxSize = Math.max(metrics.widthPixels, metrics.heightPixels);
        loader.execute(() -> {
            state.settings = state.tileInfo.load(maxSize);
            state.isLoaded = true;
            runOnUiThread(new PendingTileRunnable(this, state, moveToLeft));
        });
    }

    /** Shows a loaded picture; one that could not be read ends the screen with a message. */
    public void onPictureLoaded(CropState state, boolean moveToLeft) {
        loadingView.setVisibility(View.GONE);
        if (state.tileInfo.status != ToolbarState.LOADED) {
            Toast.makeText(this, R.string.wallpaper_load_fail, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropView.setImage(state.settings, state.scaler);
        if (moveToLeft) {
            cropView.post(cropView::moveToLeft);
        }
        setWallpaperButton.setEnabled(true);
        if (state.callback != null) {
            state.callback.run();
        }
    }

    /** A picture loaded for a request that a later one replaced: it is not shown, so it goes. */
    public void discardStaleLoad(CropSettings stale) {
        if (stale != null) {
            stale.preview.recycle();
        }
    }

    /** Crops what the crop view shows, at the view's size, and sets it on the given targets. */
    public void cropImageAndSetWallpaper(int which) {
        CropState state = currentLoad;
        if (state == null || state.settings == null) {
            return;
        }
        RectF crop = cropView.getCrop();
        setWallpaperButton.setEnabled(false);
        CropTask[] task = new CropTask[1];
        task[0] = new CropTask(this, state.tileInfo.source, this, crop, cropView.getWidth(), cropView.getHeight(), state.tileInfo.rotation, success -> {
            loadingView.setVisibility(View.GONE);
            if (success) {
                if (this instanceof WallpaperPickerActivity) {
                    // The picker keeps a picked picture, as set, among its saved ones.
                    ((WallpaperPickerActivity) this).saveImage(task[0].picture);
                }
                setResult(RESULT_OK);
                finish();
            } else {
                setWallpaperButton.setEnabled(true);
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
