package com.android.wallpaper.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import app.asset.Asset;
import app.imaging.support.ActivityTracker;

/**
 * A wallpaper picked from a list of image uris (the picker's online list): its image is read
 * from the uri, over http(s) or through the content resolver.
 */
public class NetworkWallpaperInfo extends WallpaperInfo {
    /** Reads it back from the preview's intent (WallpaperInfo.showPreview), as across processes. */
    public static final Creator<NetworkWallpaperInfo> CREATOR = new Creator<NetworkWallpaperInfo>() {
        @Override
        public NetworkWallpaperInfo createFromParcel(Parcel in) {
            return new NetworkWallpaperInfo(in);
        }

        @Override
        public NetworkWallpaperInfo[] newArray(int size) {
            return new NetworkWallpaperInfo[size];
        }
    };

    public final Uri uri;

    public NetworkWallpaperInfo(Uri uri) {
        this.uri = uri;
    }

    public NetworkWallpaperInfo(Parcel in) {
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    /** No credits are known for an image given only by its address. */
    @Override
    public List<String> getAttributions(Context context) {
        return new ArrayList<>();
    }

    /** The image at the uri, decoded when asked for. */
    @Override
    public Asset getThumbAsset(Context context) {
        return new Asset() {
            @Override
            public Bitmap getBitmap(Context context) {
                Pair<InputStream, HttpURLConnection> stream = ActivityTracker.openStream(context, uri);
                if (stream.first == null) {
                    return null;
                }
                try (InputStream in = stream.first) {
                    return BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    return null;
                } finally {
                    if (stream.second != null) {
                        stream.second.disconnect();
                    }
                }
            }
        };
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(uri, flags);
    }
}
