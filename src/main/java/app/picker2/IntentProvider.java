/*
 * Builds an intent for a given wallpaper and reports whether the context supports it.
 */
package app.picker2;

import android.content.Context;
import android.content.Intent;

import com.android.wallpaper.model.WallpaperInfo;

public interface IntentProvider {
    Intent createIntent(Context context, WallpaperInfo wallpaperInfo);

    boolean isSupported(Context context);
}
