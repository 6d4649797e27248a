package com.android.customization.model.color;

/**
 * The two callbacks that ProgressCallback answers besides its named interfaces: b(), which it
 * leaves empty, and refreshPreview(), which applies the live-wallpaper effect once the reward is
 * earned.
 */
public interface l_2 {
    void b();

    void refreshPreview();
}
