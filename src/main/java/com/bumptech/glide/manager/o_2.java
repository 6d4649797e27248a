package com.bumptech.glide.manager;

/**
 * Marks the listeners that Glide's request managers may hold (ShapeHelper, SectionControllerFactory;
 * WallpaperPalette hands one on to its request manager). Its two steps do nothing unless a listener
 * overrides them (SectionControllerFactory overrides both, empty).
 */
public interface o_2 {
    default void b() {
    }

    default void g() {
    }
}
