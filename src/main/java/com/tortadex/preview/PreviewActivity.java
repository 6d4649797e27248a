package com.tortadex.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.util.BitmapLoader;

import com.tortadex.views.DownloadProgressButton;
import com.tortadex.wallpaper.LiveWallpaperServices;
import com.tortadex.wallpaper.WallpaperItem;
import com.veldedor.launcher.R;

import java.lang.ref.WeakReference;

/**
 * The live wallpaper's preview screen, opened from the store's feed with the item under
 * "extra_wallpaper_item". The store's download callbacks drive its download button and loading
 * view; the parallax and video speed bars write parallaxSensitivity, x and videoSpeed. A rewarded ad
 * sets rewardEarned (the effect may then be applied) or adRewarded (the editor may then open).
 */
public class PreviewActivity extends AppCompatActivity {
    public static final String EXTRA_WALLPAPER_ITEM = "extra_wallpaper_item";
    public static final String EXTRA_LOCAL = "extra_local";

    /** The preview on screen, so that a like given in the feed reaches it. */
    private static WeakReference<PreviewActivity> shown = new WeakReference<>(null);

    public WallpaperItem wallpaperItem;
    public boolean local;
    public boolean liked;
    public DownloadProgressButton downloadButton;
    public View loadingView;
    public boolean rewardEarned;
    public boolean adRewarded;
    public boolean wallpaperApplied;
    public float parallaxSensitivity;
    public float x;
    public float videoSpeed = 1.0f;
    /** The downloaded item's pictures, or its effect's picture; one of the two shows. */
    public PreviewImagesView imagePreview;
    public PreviewImagesView effectPreview;

    public static void startPreview(Context context, WallpaperItem item, boolean local) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(EXTRA_WALLPAPER_ITEM, item);
        intent.putExtra(EXTRA_LOCAL, local);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A like changed in the feed: the open preview of the same wallpaper takes the new state. */
    public static void updateLikeState(Context context, WallpaperItem item, boolean like) {
        PreviewActivity activity = shown.get();
        if (activity != null && activity.wallpaperItem != null && item != null
                && android.text.TextUtils.equals(activity.wallpaperItem.name, item.name)) {
            activity.liked = like;
            activity.wallpaperItem.likeCount = item.likeCount;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_wallpaper_preview);
        wallpaperItem = getIntent().getParcelableExtra(EXTRA_WALLPAPER_ITEM);
        local = getIntent().getBooleanExtra(EXTRA_LOCAL, false);
        if (wallpaperItem == null) {
            finish();
            return;
        }
        downloadButton = findViewById(R.id.preview_download_button);
        downloadButton.mDefaultStr = getString(R.string.preview_download);
        downloadButton.mEndStr = getString(R.string.preview_downloaded);
        loadingView = findViewById(R.id.preview_loading);
        imagePreview = findViewById(R.id.preview_images);
        effectPreview = findViewById(R.id.preview_effect);
        shown = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        if (shown.get() == this) {
            shown = new WeakReference<>(null);
        }
        super.onDestroy();
    }

    public void showLoading(boolean show) {
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Sets the app's live wallpaper service, which draws the previewed effect, as the wallpaper. */
    public void applyEffect() {
        BitmapLoader.Companion.openLiveWallpaperChooser(this, LiveWallpaperServices.class);
    }
}
