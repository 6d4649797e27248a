package com.bumptech.glide.manager;

/**
 * A two-step listener that R8 moved into Glide's manager package: SectionControllerFactory implements it (both steps
 * empty) and WallpaperPalette hands one on to the request manager it builds.
 */
public interface o_2 {
    void b();

    void g();
}
