package app.system;

/** A page that redraws on a wallpaper change; DispatchRunnable3's last branch calls it. */
public interface WallpaperChangeListener {
    void onWallpaperChange();
}
