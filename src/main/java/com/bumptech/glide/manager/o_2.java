package com.bumptech.glide.manager;

/**
 * Marks the listeners that Glide's request managers may hold (ShapeHelper, SectionControllerFactory;
 * WallpaperPalette hands one on to its request manager); it adds no members.
 */
public interface o_2 {
}
