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
 * A wallpaper shipped as an image resource of an installed app: packageName names the app,
 * thumbRes and fullRes its thumbnail and full-size drawables. MiscModelCreator (kind 5) reads
 * the three fields back after the parcel constructor.
 */
public class AppResourceWallpaperInfo extends WallpaperInfo {
    public static final Creator<AppResourceWallpaperInfo> CREATOR = new parcel.MiscModelCreator(5);

    public String packageName;
    public int thumbRes;
    public int fullRes;

    /** The fields follow in the parcel; MiscModelCreator reads them. */
    public AppResourceWallpaperInfo(Parcel in) {
    }

    /** The app's label, when the app is installed. */
    @Override
    public List<String> getAttributions(Context context) {
        List<String> attributions = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            attributions.add(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString());
        } catch (PackageManager.NameNotFoundException e) {
            // The app is gone: no credit.
        }
        return attributions;
    }

    /** The thumbnail drawable from the app's resources. */
    @Override
    public Asset getThumbAsset(Context context) {
        return new Asset() {
            @Override
            public Bitmap getBitmap(Context context) {
                try {
                    Resources res = context.getPackageManager().getResourcesForApplication(packageName);
                    return BitmapFactory.decodeResource(res, thumbRes);
                } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                    return null;
                }
            }
        };
    }

    /** In the order MiscModelCreator reads them. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(packageName);
        out.writeInt(thumbRes);
        out.writeInt(fullRes);
    }
}
