package app.customization.settings;

/**
 * How the customization picker opens a wallpaper's preview (WallpaperInfo.showPreview): enabled once a section
 * asks for a preview, and preview set when the wallpaper is only shown (the wallpaper section's card).
 * The picker's WallpaperWorker holds one set, which each request changes in place.
 */
public final class PreviewOptions {
    public boolean enabled;
    public boolean preview;
}
