/*
 * Title and image URL for one theme cell.
 */
package toolbox.ui

class ThemeItem(
        val title: String,
        val url: String
) {}
