package parallax;

import com.xlib.mesh3dparallax.data.LiveWallpaperConfig;

import java.util.Comparator;

/** Orders parallax layers back to front (lowest z first), so nearer layers are drawn over farther ones. */
public final class LayerOrderComparator implements Comparator<LiveWallpaperConfig.ParallaxLayerOptions> {
    @Override
    public int compare(LiveWallpaperConfig.ParallaxLayerOptions first, LiveWallpaperConfig.ParallaxLayerOptions second) {
        return Float.compare(first.oz, second.oz);
    }
}
