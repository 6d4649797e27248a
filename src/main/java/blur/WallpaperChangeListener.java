package blur;

/**
 * Hears the blurred wallpaper of app.blur.BlurWallpaperTask: a new blurred picture, and a new
 * horizontal shift of it as the workspace scrolls the wallpaper.
 */
public interface WallpaperChangeListener {
    void onWallpaperChanged();

    void onOffsetChanged(int offset);
}
