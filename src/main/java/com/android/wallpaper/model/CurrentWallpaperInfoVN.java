package com.android.wallpaper.model;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.asset.Asset;

/**
 * The static wallpaper set now on the home screen (which 1) or the lock screen (which 2), as
 * CompositeCallback builds it from the stored wallpaper metadata. EffectParcelCreator reads the
 * rest of its fields back after the parcel constructor.
 */
public class CurrentWallpaperInfoVN extends WallpaperInfo {
    public static final Creator<CurrentWallpaperInfoVN> CREATOR = new app.ui.callbacks.EffectParcelCreator(7);

    public List<String> attributions;
    public String actionUrl;
    public int actionLabelRes;
    public int actionIconRes;
    public String collectionId;
    /** WallpaperManager.FLAG_SYSTEM (1) or FLAG_LOCK (2). */
    public int which;
    public int wallpaperId;
    public String title;
    public String filePath;
    public int width;
    public int height;

    public CurrentWallpaperInfoVN(List<String> attributions, String actionUrl, int actionLabelRes, int actionIconRes, String collectionId, int which) {
        this.attributions = attributions;
        this.actionUrl = actionUrl;
        this.actionLabelRes = actionLabelRes;
        this.actionIconRes = actionIconRes;
        this.collectionId = collectionId;
        this.which = which;
    }

    /** Reads the fields up to which; EffectParcelCreator reads the others in writeToParcel's order. */
    public CurrentWallpaperInfoVN(Parcel in) {
        this.actionUrl = in.readString();
        this.actionLabelRes = in.readInt();
        this.actionIconRes = in.readInt();
        this.collectionId = in.readString();
        this.which = in.readInt();
    }

    @Override
    public List<String> getAttributions(Context context) {
        return attributions != null ? attributions : new ArrayList<>();
    }

    /** The wallpaper the system shows now for which: its file, else the drawable it draws. */
    @Override
    public Asset getThumbAsset(Context context) {
        return new Asset() {
            @Override
            public Bitmap getBitmap(Context context) {
                WallpaperManager manager = WallpaperManager.getInstance(context);
                try (ParcelFileDescriptor file = manager.getWallpaperFile(which)) {
                    if (file != null) {
                        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
                        if (bitmap != null) {
                            return bitmap;
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    // Fall back to the drawable below.
                }
                Drawable drawable;
                try {
                    drawable = manager.getDrawable();
                } catch (SecurityException e) {
                    // Refused without storage access (always from Android 14 on): no picture, as for the file.
                    return null;
                }
                if (drawable == null) {
                    return null;
                }
                if (drawable instanceof BitmapDrawable) {
                    return ((BitmapDrawable) drawable).getBitmap();
                }
                int w = Math.max(1, drawable.getIntrinsicWidth());
                int h = Math.max(1, drawable.getIntrinsicHeight());
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(new Canvas(bitmap));
                return bitmap;
            }
        };
    }

    @Override
    public String getActionUrl(Context context) {
        return actionUrl;
    }

    @Override
    public int getActionLabelRes() {
        return actionLabelRes;
    }

    @Override
    public int getActionIconRes() {
        return actionIconRes;
    }

    @Override
    public String getCollectionId(Context context) {
        return collectionId;
    }

    /** The constructor's share, then the fields EffectParcelCreator reads after it, in its order. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(actionUrl);
        out.writeInt(actionLabelRes);
        out.writeInt(actionIconRes);
        out.writeString(collectionId);
        out.writeInt(which);
        out.writeStringList(attributions != null ? attributions : new ArrayList<>());
        out.writeInt(wallpaperId);
        out.writeString(title);
        out.writeString(filePath);
        out.writeInt(width);
        out.writeInt(height);
    }
}
