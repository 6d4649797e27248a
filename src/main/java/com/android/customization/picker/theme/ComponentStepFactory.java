/*
 * A StepFactory whose createFragment builds a CustomThemeComponentFragment from the given title
 * plus the position, title and accessibility resources kept by the StepFactory constructor.
 */
package com.android.customization.picker.theme;

import options.OptionCategory;

public final class ComponentStepFactory extends StepFactory {
    @Override
    public final AppListSettingHost createFragment(String title) {
        return CustomThemeComponentFragment.newInstance(title, position, titleRes, accessibilityRes);
    }

    public ComponentStepFactory(int titleRes, int accessibilityRes, OptionCategory category, int position) {
        super(titleRes, accessibilityRes, category, position);
    }
}
