/*
 * Item decoration that forces every item offset to zero, so flip widget rows sit flush with no
 * spacing.
 */
package com.veldedor.widget.flip;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ZeroOffsetItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Set after super, so anything it wrote is overwritten.
        outRect.set(0, 0, 0, 0);
    }


}
