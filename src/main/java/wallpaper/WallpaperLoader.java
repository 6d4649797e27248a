package wallpaper;

import android.content.Context;

/** Loads the current wallpaper's bitmap for the context it was made with. */
public class WallpaperLoader {
    public final Context context;

    public WallpaperLoader(Context context) {
        this.context = context;
    }
}
