package wallpaper;

/** Told when the (static) wallpaper has changed (MultiTaskRunnable kind 10, CallbackAdapter). */
public interface WallpaperChangeListener {
    void onWallpaperChanged();
}
