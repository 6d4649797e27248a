/*
 * Empty abstract root of this module chain, adding nothing to b0_2.
 */
package text.match;

import com.android.wallpaper.module.b0_2;

public abstract class BaseWallpaperModule extends b0_2 {
}
