/*
 * Empty abstract layer extending WallpaperPageModule; WallpaperPickerModule builds on it.
 */
package text.match;

public abstract class WallpaperSettingsModule extends WallpaperPageModule {
}
