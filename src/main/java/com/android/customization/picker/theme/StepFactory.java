/*
 * Base for the theme-step factories. It stores a step's title and accessibility resource ids, its
 * OptionCategory and its position, and each subclass turns these into an AppListSettingHost
 * through createFragment.
 */
package com.android.customization.picker.theme;

import options.OptionCategory;

public abstract class StepFactory {

    public AppListSettingHost fragment;
    public final int titleRes;
    public final int accessibilityRes;
    public final OptionCategory category;
    public final int position;

    public abstract AppListSettingHost createFragment(String title);

    public StepFactory(final int titleRes, final int accessibilityRes, final OptionCategory category, final int position) {
        this.titleRes = titleRes;
        this.accessibilityRes = accessibilityRes;
        this.category = category;
        this.position = position;
    }
}
