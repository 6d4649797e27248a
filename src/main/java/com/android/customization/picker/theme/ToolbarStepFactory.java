package com.android.customization.picker.theme;

import android.os.Bundle;

import options.OptionCategory;

/**
 * Unlike the other step factories, builds the name step (CustomThemeNameFragment), with the same argument keys
 * but no use_grid flag.
 */
public final class ToolbarStepFactory extends StepFactory {
    @Override
    public final AppListSettingHost createFragment(String title) {
        final CustomThemeNameFragment fragment = new CustomThemeNameFragment();
        final Bundle args = new Bundle();
        args.putCharSequence("ToolbarFragment.title", title);
        args.putInt("CustomThemeStepFragment.position", position);
        args.putInt("CustomThemeStepFragment.title_res", titleRes);
        args.putInt("CustomThemeStepFragment.accessibility_res", accessibilityRes);
        fragment.setArguments(args);
        return fragment;
    }

    public ToolbarStepFactory(int titleRes, int accessibilityRes, OptionCategory category, int position) {
        super(titleRes, accessibilityRes, category, position);
    }
}
