package com.tortadex.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

import scoring.ScoredItem;

/**
 * One live wallpaper of the online feed: its name (also the key its likes and favourite are kept
 * under), preview image, like count and badge flag, and the local thumbnail path kept with a
 * favourite. The preview and editor screens get it as a parcelable extra. The store's live wallpaper list
 * (effects.EffectLoadTask) also gives it a score (its score sort) and its category's English name.
 */
public class WallpaperItem extends ScoredItem implements Parcelable {
    public static final Parcelable.Creator<WallpaperItem> CREATOR = new Parcelable.Creator<WallpaperItem>() {
        @Override
        public WallpaperItem createFromParcel(Parcel in) {
            return new WallpaperItem(in);
        }

        @Override
        public WallpaperItem[] newArray(int size) {
            return new WallpaperItem[size];
        }
    };

    public String name;
    public String imageUrl;
    public String thumbPath;
    public int likeCount;
    public boolean showBadge;
    /** The folder the item's files were unpacked to, where they were saved, and whether they were. */
    public String path;
    public String savePath;
    public boolean downloaded;
    public String category;

    public WallpaperItem() {
    }

    public WallpaperItem(Parcel in) {
        name = in.readString();
        imageUrl = in.readString();
        thumbPath = in.readString();
        likeCount = in.readInt();
        showBadge = in.readInt() != 0;
        path = in.readString();
        savePath = in.readString();
        downloaded = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(thumbPath);
        dest.writeInt(likeCount);
        dest.writeInt(showBadge ? 1 : 0);
        dest.writeString(path);
        dest.writeString(savePath);
        dest.writeInt(downloaded ? 1 : 0);
    }
}
