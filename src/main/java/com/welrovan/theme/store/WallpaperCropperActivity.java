package com.welrovan.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.veldedor.launcher.R;
import com.welrovan.theme.store.view.CropImageView;

import app.store.ui.CropRatioListener;
import app.store.ui.WallpaperCropTarget;
import model.WallpaperData;

/**
 * The store's wallpaper cropper: shows a store wallpaper ("wallpaper_data") or a picked picture
 * (intent data) in the crop view, with single / double screen ratio buttons, back and apply. WallpaperLoaderTask
 * crops what the frame holds and sets it, or, with "only_crop" (returnResult), saves it for the
 * caller and ends with RESULT_OK.
 */
public class WallpaperCropperActivity extends Activity {
    public WallpaperManager wallpaperManager;
    public Uri wallpaperUri;
    public WallpaperData wallpaperData;
    /** "only_crop": hand the crop back to the caller instead of setting it. */
    public boolean returnResult;
    /** The picture is a local file the user picked, not a store wallpaper. */
    public boolean isLocal;
    public CropImageView cropImageView;
    public RadioGroup ratioGroup;
    public RadioButton singleScreenButton;
    public RadioButton doubleScreenButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_cropper);
        wallpaperManager = WallpaperManager.getInstance(this);
        wallpaperUri = getIntent().getData();
        wallpaperData = (WallpaperData) getIntent().getSerializableExtra("wallpaper_data");
        returnResult = getIntent().getBooleanExtra("only_crop", false);
        isLocal = wallpaperUri != null;
        cropImageView = findViewById(R.id.crop_image_view);
        ratioGroup = findViewById(R.id.crop_ratio_group);
        singleScreenButton = findViewById(R.id.crop_single_screen);
        doubleScreenButton = findViewById(R.id.crop_double_screen);
        ratioGroup.setOnCheckedChangeListener(new CropRatioListener(this));
        // The handlers of the cropper's own buttons: back closes it, apply crops (and sets or returns it).
        findViewById(R.id.back).setOnClickListener(new app.dispatch.ClickHandler(this, 18));
        findViewById(R.id.wallpaper_set_button).setOnClickListener(new app.dispatch.ViewClickListener(this, 25));
        if (wallpaperData == null && wallpaperUri == null) {
            finish();
            return;
        }
        // A store wallpaper comes from its url; a picked picture from its uri.
        final Uri source = wallpaperData != null ? Uri.parse(wallpaperData.url) : wallpaperUri;
        // The target takes any resource (it checks for a bitmap), so it goes in untyped.
        Glide.with(this).load(source).into((Target) new WallpaperCropTarget(this));
    }

    /**
     * The crop, brought down to the display's height when it is taller, so that the set or
     * saved wallpaper is no bigger than the screen shows. Throws when there is no crop.
     */
    public Bitmap prepareBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalStateException("nothing to crop");
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int maxHeight = Math.max(metrics.heightPixels, metrics.widthPixels);
        if (bitmap.getHeight() <= maxHeight) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * (float) maxHeight / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, maxHeight, true);
    }
}
