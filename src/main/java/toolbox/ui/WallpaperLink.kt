/*
 * A title and a URL, the same two values as ThemeItem.
 */
package toolbox.ui

class WallpaperLink(
        val title: String,
        val url: String
) {}
