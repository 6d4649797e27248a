package app.iconrender;

/**
 * The wallpaper section's model, as WallpaperSectionController holds it and SectionLoadRunnable hands it
 * on to WallpaperPickerState.sectionModel. No member of it is called.
 */
public class WallpaperSectionModel {
}
