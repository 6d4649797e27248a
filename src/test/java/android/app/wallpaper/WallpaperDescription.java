package android.app.wallpaper;

/**
 * Test-classpath stand-in for the SDK 36 class that Robolectric 4.18.1's WallpaperManager shadow
 * names in a method signature; without it the shadow cannot load on SDK 35. Nothing uses it.
 */
public final class WallpaperDescription {
}
