/*
 * Empty abstract layer directly above BaseWallpaperModule; it adds no members.
 */
package text.match;

public abstract class WallpaperPageModule extends BaseWallpaperModule {
}
