/*
 * Empty abstract layer between WallpaperPickerModule and WallpaperDetailModule, with no members.
 */
package text.match;

public abstract class WallpaperPreviewModule extends WallpaperPickerModule {
}
