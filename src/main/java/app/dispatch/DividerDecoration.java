/*
 * Sets the spacing between RecyclerView items for a vertical list divider. The constructor reads
 * the theme's android.R.attr.listDivider drawable, and getItemOffsets reserves that drawable's
 * intrinsic size below every item except the last. Drawing is left to DividerItemDecoration.
 * setDrawable keeps the local divider field in step with the drawable the superclass paints, so
 * the offsets and the painted divider use the same size.
 */
package app.dispatch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.slidingmenu.custom.SidebarEditActivity;

public final class DividerDecoration extends DividerItemDecoration {
    /**
     * Fixed at 1, the same value handed to super as the orientation, so getItemOffsets takes the
     * bottom-offset branch.
     */
    public final int orientation = 1;
    public Drawable divider;

    public DividerDecoration(Context context) {
        super(context, 1);
        // The TypedArray must be recycled once the drawable has been read, which the constructor
        // does after the null check.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.divider = typedArray.getDrawable(0);
        if (this.divider == null) {
            int sidebarState = SidebarEditActivity.DEFAULT_VALUE;
        }
        typedArray.recycle();
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (this.divider != null) {
            // Position of the last item. With 5 items it is 4, so positions 0 to 3 get an offset
            // and position 4 gets none.
            int itemCount = state.getItemCount() - 1;
            int adapterPosition = recyclerView.getChildAdapterPosition(view);
            // the last item gets no divider offset
            if (this.orientation == 1) {
                if (adapterPosition < itemCount) {
                    rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
                    return;
                }
            } else if (adapterPosition < itemCount) {
                rect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
                return;
            }
        }
        // Reached for the last item and whenever there is no divider drawable. It clears any
        // offset left in the Rect, which is reused between calls.
        rect.set(0, 0, 0, 0);
    }

    @Override
    public final void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
        // Keeps getItemOffsets measuring the same drawable that the superclass draws.
        this.divider = drawable;
    }
}
