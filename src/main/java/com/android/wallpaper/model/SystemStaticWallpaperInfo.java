package com.android.wallpaper.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import app.asset.Asset;

/**
 * A static wallpaper that a system package ships as a drawable (packageName, resName), as
 * MiscModelCreator reads it back from a parcel.
 */
public class SystemStaticWallpaperInfo extends WallpaperInfo {
    /** MiscModelCreator gives this type for any kind past 6. */
    public static final Creator<SystemStaticWallpaperInfo> CREATOR = new parcel.MiscModelCreator(7);

    public final String packageName;
    public final String resName;

    public SystemStaticWallpaperInfo(Parcel in) {
        this.packageName = in.readString();
        this.resName = in.readString();
    }

    @Override
    public List<String> getAttributions(Context context) {
        return new ArrayList<>();
    }

    /** The named drawable of the system package. */
    @Override
    public Asset getThumbAsset(Context context) {
        return new Asset() {
            @Override
            public Bitmap getBitmap(Context context) {
                try {
                    Resources res = context.getPackageManager().getResourcesForApplication(packageName);
                    int id = res.getIdentifier(resName, "drawable", packageName);
                    return id == 0 ? null : BitmapFactory.decodeResource(res, id);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
        };
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(packageName);
        out.writeString(resName);
    }
}
