package com.android.wallpaper.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.asset.Asset;

/**
 * A live wallpaper: a wallpaper service described by the system's android.app.WallpaperInfo, as
 * the current home wallpaper (CompositeCallback) or read back from a parcel (MiscModelCreator).
 */
public class LiveWallpaperInfo extends WallpaperInfo {
    public static final Creator<LiveWallpaperInfo> CREATOR = new parcel.MiscModelCreator(6);

    public final android.app.WallpaperInfo info;
    public final boolean visibleTitle;
    public final String collectionId;

    public LiveWallpaperInfo(android.app.WallpaperInfo info, boolean visibleTitle, String collectionId) {
        this.info = info;
        this.visibleTitle = visibleTitle;
        this.collectionId = collectionId;
    }

    public LiveWallpaperInfo(Parcel in) {
        this.info = in.readParcelable(android.app.WallpaperInfo.class.getClassLoader());
        this.visibleTitle = in.readInt() != 0;
        this.collectionId = in.readString();
    }

    /** The service's label, author and description, those it has. */
    @Override
    public List<String> getAttributions(Context context) {
        PackageManager pm = context.getPackageManager();
        List<String> attributions = new ArrayList<>();
        CharSequence label = info.loadLabel(pm);
        if (!TextUtils.isEmpty(label)) {
            attributions.add(label.toString());
        }
        try {
            CharSequence author = info.loadAuthor(pm);
            if (!TextUtils.isEmpty(author)) {
                attributions.add(author.toString());
            }
        } catch (Resources.NotFoundException e) {
            // The service names no author.
        }
        try {
            CharSequence description = info.loadDescription(pm);
            if (!TextUtils.isEmpty(description)) {
                attributions.add(description.toString());
            }
        } catch (Resources.NotFoundException e) {
            // The service names no description.
        }
        return attributions;
    }

    /** The service's thumbnail, drawn into a bitmap; null when it has none. */
    @Override
    public Asset getThumbAsset(Context context) {
        return new Asset() {
            @Override
            public Bitmap getBitmap(Context context) {
                Drawable thumbnail = info.loadThumbnail(context.getPackageManager());
                if (thumbnail == null || thumbnail.getIntrinsicWidth() <= 0 || thumbnail.getIntrinsicHeight() <= 0) {
                    return null;
                }
                Bitmap bitmap = Bitmap.createBitmap(thumbnail.getIntrinsicWidth(), thumbnail.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                thumbnail.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                thumbnail.draw(canvas);
                return bitmap;
            }
        };
    }

    @Override
    public String getCollectionId(Context context) {
        return collectionId;
    }

    @Override
    public android.app.WallpaperInfo getWallpaperComponent() {
        return info;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(info, flags);
        out.writeInt(visibleTitle ? 1 : 0);
        out.writeString(collectionId);
    }

    /**
     * The live wallpapers installed on the device, less those of the excluded packages (null
     * excludes none). A service whose description cannot be read is left out.
     */
    public static ArrayList getInstalled(Context context, Set excludedPackages) {
        ArrayList result = new ArrayList();
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> services = pm.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        for (ResolveInfo service : services) {
            if (excludedPackages != null && excludedPackages.contains(service.serviceInfo.packageName)) {
                continue;
            }
            try {
                result.add(new LiveWallpaperInfo(new android.app.WallpaperInfo(context, service), true, null));
            } catch (Exception e) {
                // XmlPullParserException or IOException: an unreadable description
            }
        }
        return result;
    }
}
