package com.xlib.mesh3dparallax.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3D parallax wallpaper's config.json, read with Gson: the format version, the options and the
 * optional parallax layers drawn over the depth-mapped picture. EMPTY stands for a wallpaper
 * without a config file.
 */
public class LiveWallpaperConfig {
    public static final LiveWallpaperConfig EMPTY = new LiveWallpaperConfig();

    public int clwVersion;
    public Options options = new Options();
    public ParallaxOptions parallaxOptions;

    /** The wallpaper's display options; the renderer uses fixed values for all of them. */
    public static class Options {
    }

    public static class ParallaxOptions {
        public List<ParallaxLayerOptions> layers = new ArrayList<>();
    }

    /** One layer image: its file in the wallpaper folder, its depth (z), scale (0 fits it to the view), rotation in degrees and x, y offset. */
    public static class ParallaxLayerOptions {
        public String filename;
        public float oz;
        public float scale;
        public float rotation;
        public float[] offset = new float[2];
    }
}
