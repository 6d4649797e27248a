/*
 * Receives the loaded options manager for a CustomThemeComponentFragment. It stores the manager as
 * the fragment's ThemeManager, attaches the fragment's header container to it, and restores the
 * state held in the fragment's view model.
 */
package com.android.customization.picker.theme;

import loader.OptionsLoadedListener;

import managers.BaseManager;

import themes.ThemeManager;
import themes.ThemeViewModel;

public final class ThemeLoadedCallback implements OptionsLoadedListener {

    public final CustomThemeComponentFragment fragment;

    public ThemeLoadedCallback(CustomThemeComponentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOptionsLoaded(BaseManager result) {
        CustomThemeComponentFragment fragment = this.fragment;
        // The cast throws ClassCastException if the result is any BaseManager other than a
        // ThemeManager.
        fragment.themeManager = (ThemeManager) result;
        fragment.themeManager.attachHeader(fragment.headerContainer);
        ThemeViewModel viewModel = fragment.themeViewModel;
        fragment.themeManager.restoreState(viewModel.state);
    }
}
