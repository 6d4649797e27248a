/*
 * Click listener that stores an integer code given at construction; the library pane installs it
 * with code 0.
 */
package com.veldedor.launcher;

import android.view.View;

final class OSAppLibraryLayout$2 implements View.OnClickListener {
    public final int code;

    public OSAppLibraryLayout$2(int i) {
        this.code = i;
    }

    private final void onPrimeFeaturesPrefClick(View view) {
    }

    private final void onLibraryClick(View view) {
    }

    @Override
    public final void onClick(View view)
    {
        int classId = this.code;
    }

}
