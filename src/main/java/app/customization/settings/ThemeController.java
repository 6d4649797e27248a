package app.customization.settings;

import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;

/**
 * The base of the wallpaper preview fragments, and their factory (the module's c(): WallpaperApp):
 * a live wallpaper is previewed by PreviewFragment (its settings as a slice), any other by
 * ExecutorHost (the still image, zoomed and panned).
 */
public class ThemeController extends BottomActionBarFragment {
    /** The wallpaper being previewed. */
    public WallpaperInfo wallpaperInfo;
    /** Shows the wallpaper's Info sheet. */
    public final WallpaperInfoPresenter infoPresenter = new WallpaperInfoPresenter();

    /**
     * The preview of one wallpaper. The wallpaper (read back when the preview is made again), the mode and the
     * three flags (view as home, full screen with the button, testing) are kept in its arguments; no preview
     * reads the mode or the flags yet.
     */
    public static ThemeController create(WallpaperInfo info, int mode, boolean viewAsHome,
            boolean viewFullScreenWithButton, boolean testingModeEnabled) {
        PreviewFragment fragment = info instanceof LiveWallpaperInfo ? new PreviewFragment() : new ExecutorHost();
        fragment.wallpaperInfo = info;
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelable("wallpaper", info);
        args.putInt("preview_mode", mode);
        args.putBoolean("view_as_home", viewAsHome);
        args.putBoolean("view_full_screen", viewFullScreenWithButton);
        args.putBoolean("testing_mode_enabled", testingModeEnabled);
        fragment.setArguments(args);
        return fragment;
    }
}
