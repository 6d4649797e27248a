/*
 * Empty abstract layer between WallpaperSettingsModule and WallpaperPreviewModule, with no
 * members.
 */
package text.match;

public abstract class WallpaperPickerModule extends WallpaperSettingsModule {
}
