package com.android.wallpaper.module;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

import app.picker2.CacheViewModel;
import app.picker2.LiveDataViewModel;
import app.picker2.Registry;
import app.picker2.SectionNavigator;
import app.picker2.Selectable;
import app.picker2.WallpaperPickerViewModel;

/**
 * The factory of the picker's sections (a0_2.b): SectionControllerFactory implements it.
 */
public interface e_2 {
    /** The picker's section controllers in display order (PermissionFragment lists them). */
    ArrayList createSectionControllers(FragmentActivity activity, LifecycleOwner lifecycleOwner, WallpaperPickerViewModel wallpaperPickerViewModel, LiveDataViewModel liveDataViewModel, CacheViewModel cacheViewModel, Registry registry, Selectable selectable, SectionNavigator navigator, Bundle bundle);
}
