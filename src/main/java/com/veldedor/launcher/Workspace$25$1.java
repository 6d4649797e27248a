/*
 * Color picker callback, holding no state, whose onColorSelected ignores the color it receives.
 */
package com.veldedor.launcher;

import com.veldedor.launcher.dialog.ColorIconEditBottomDialogFragment;

final class Workspace$25$1 implements ColorIconEditBottomDialogFragment.ColorPickerHubCallback {
    @Override // com.veldedor.launcher.dialog.ColorIconEditBottomDialogFragment$ColorPickerHubCallback
    public final void onColorSelected(int color) {
    }

    public Workspace$25$1() {
    }
}
