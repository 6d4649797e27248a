/*
 * Deepest empty abstract layer, six inheritance levels below b0_2.
 */
package text.match;

public abstract class WallpaperDetailModule extends WallpaperPreviewModule {
}
