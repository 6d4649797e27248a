/*
 * Offsets each option cell in a four-column page grid so the cells are spread across the page
 * width.
 */
package iconmask;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MaskGridItemDecoration extends RecyclerView.ItemDecoration {

    public final DisplayMetrics metrics;
    public final MaskPagerAdapter adapter;

    public MaskGridItemDecoration(MaskPagerAdapter adapter, DisplayMetrics metrics) {
        this.adapter = adapter;
        this.metrics = metrics;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The cell width mirrors MaskOptionAdapter: 73% of a quarter of the padded screen width,
        // e.g. 1080 px with no padding gives 270, then 197.
        int width = (metrics.widthPixels - adapter.section.sectionView.getPaddingLeft() - adapter.section.sectionView.getPaddingRight()) / 4;
        width = (int) (width * 0.73f);
        int spaceSum = (parent.getMeasuredWidth() - width * 4) / (4 + 1);
        int spaceBetween = (parent.getMeasuredWidth() - width * 4) / 4;

        int position = parent.getChildAdapterPosition(view);
        // With a 1080 px parent, the 292 spare px give spaceSum 58 and spaceBetween 73, so columns
        // 0 to 3 get left offsets 58, 43, 28 and 13.
        outRect.left = spaceSum * (position % 4 + 1) - spaceBetween * (position % 4);
        outRect.right = 0;
    }
}
