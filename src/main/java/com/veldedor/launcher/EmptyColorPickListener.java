/*
 * Color-picker callback whose onColorSelected does nothing with the chosen color.
 */
package com.veldedor.launcher;

import com.veldedor.launcher.dialog.ColorIconEditBottomDialogFragment;

final class EmptyColorPickListener implements ColorIconEditBottomDialogFragment.ColorPickerHubCallback {

    @Override
    public final void onColorSelected(int color) {

    }

    public EmptyColorPickListener() {}
}
