package metadata;

import android.app.WallpaperInfo;

import java.util.List;

/**
 * What is known of a wallpaper that is set: its attribution lines, the action link with its label
 * and icon, its collection, and for a live wallpaper its component (null for a still one).
 */
public class WallpaperMetadata {
    public final List<String> attributions;
    public final String actionUrl;
    public final int actionLabelRes;
    public final int actionIconRes;
    public final String collectionId;
    public final WallpaperInfo wallpaperComponent;

    public WallpaperMetadata(List<String> attributions, String actionUrl, int actionLabelRes, int actionIconRes,
                             String collectionId, WallpaperInfo wallpaperComponent) {
        this.attributions = attributions;
        this.actionUrl = actionUrl;
        this.actionLabelRes = actionLabelRes;
        this.actionIconRes = actionIconRes;
        this.collectionId = collectionId;
        this.wallpaperComponent = wallpaperComponent;
    }
}
