package com.android.wallpaper.module;

/**
 * The factory of the picker's sections (a0_2.b): SectionControllerFactory implements it.
 * Its section-building method (SectionControllerFactory.createSectionControllers, as PermissionFragment
 * calls it) takes the picker's view models, which are out of the build for now.
 */
public interface e_2 {
}
