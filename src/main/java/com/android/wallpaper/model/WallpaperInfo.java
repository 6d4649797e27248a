package com.android.wallpaper.model;

import android.content.Context;
import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.asset.Asset;
import app.picker2.CachedColors;

/**
 * One wallpaper the picker offers (a subclass per source: live, app resource, system, network).
 * WallpaperPersistTask stores its attributions, action and ids with the wallpaper it sets;
 * ColorExtractor keeps the colours of its thumbnail in a.
 */
public abstract class WallpaperInfo implements Parcelable {
    /** Runs the colour extraction off the main thread. */
    public static final ExecutorService colorExecutor = Executors.newCachedThreadPool();

    /** The colours taken from the thumbnail; empty until ColorExtractor fills it. */
    public CachedColors colors = new CachedColors();

    /** The lines that credit the wallpaper (title, author, source). */
    public abstract List<String> getAttributions(Context context);

    /** The thumbnail image. */
    public abstract Asset getThumbAsset(Context context);

    /** Where the wallpaper's action leads; none by default. */
    public String getActionUrl(Context context) {
        return null;
    }

    /** The action's label string; 0 when there is no action. */
    public int getActionLabelRes() {
        return 0;
    }

    /** The action's icon; 0 when there is no action. */
    public int getActionIconRes() {
        return 0;
    }

    public String getCollectionId(Context context) {
        return null;
    }

    public String getRemoteId() {
        return null;
    }

    /** 1 lets the set wallpaper be backed up. */
    public int getBackupMode() {
        return 1;
    }

    /** The live wallpaper service behind this wallpaper; null for a static one. */
    public android.app.WallpaperInfo getWallpaperComponent() {
        return null;
    }

    /** No wallpaper kind writes a file descriptor into its parcel. */
    @Override
    public int describeContents() {
        return 0;
    }

    /** The wallpaper's full image, for the preview; the same picture as the thumbnail asset j unless a kind has a larger one. */
    public Asset getAsset(Context context) {
        return getThumbAsset(context);
    }

    /**
     * Opens this wallpaper's full-screen preview from activity for a result under requestCode, when the
     * options are enabled.
     */
    public void showPreview(android.app.Activity activity, app.customization.settings.PreviewOptions options, int requestCode) {
        if (options.enabled) {
            activity.startActivityForResult(new android.content.Intent(activity, com.android.wallpaper.picker.PreviewActivity.class)
                    .putExtra("com.android.wallpaper.picker.wallpaper_info", this), requestCode);
        }
    }
}
