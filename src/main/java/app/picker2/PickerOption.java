/*
 * Base type for entries in the wallpaper picker. Identity rests on the key alone: equals and
 * hashCode use only it, so two options with the same key count as one in sets and maps, whatever
 * their title or sort order. Subclasses supply the thumbnail and launch action and may override
 * the defaults for icon, icon size, wallpaper info and package matching.
 */
package app.picker2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.asset.Asset;

import com.android.wallpaper.model.WallpaperInfo;

public abstract class PickerOption {
    public final int sortOrder;

    public final String key;

    public final String title;

    public PickerOption(String title, String key, int sortOrder) {
        this.title = title;
        this.key = key;
        this.sortOrder = sortOrder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PickerOption)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        String otherKey = ((PickerOption) obj).key;
        // TextUtils.equals is null-safe, so two options whose keys are both null are equal.
        return TextUtils.equals(this.key, otherKey);
    }

    public int getIconSize() {
        return 40;
    }

    public abstract Asset getThumbnail(Context context);

    public WallpaperInfo getWallpaperInfo() {
        return null;
    }

    public boolean isWallpaperAppEntry() {
        return this instanceof ResolverOption;
    }

    public abstract void launchPicker(FragmentActivity fragmentActivity);

    @Override
    public final int hashCode() {
        String str = this.key;
        return str == null ? super.hashCode() : str.hashCode();
    }

    public Drawable getIcon(Context context) {
        return null;
    }

    public boolean isSingleWallpaper() {
        return false;
    }

    public boolean matchesPackage(String packageName) {
        return false;
    }
}
