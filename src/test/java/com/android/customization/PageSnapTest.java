package com.android.customization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.color.PageGridLayoutManager;
import com.android.customization.model.color.PageSnapHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The colour section's paged grid: a fling moves one whole page, never past either end. */
@RunWith(RobolectricTestRunner.class)
public class PageSnapTest {

    private static RecyclerView grid(PageGridLayoutManager manager, int items) {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 600, 400);
        return recyclerView;
    }

    @Test
    public void flingSnapsToOneWholePage() {
        PageGridLayoutManager manager = new PageGridLayoutManager(2, 3, PageGridLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = grid(manager, 14);
        PageSnapHelper helper = new PageSnapHelper();
        helper.attachToRecyclerView(recyclerView);

        assertEquals(3, manager.getPageCount());
        // A fast fling forward goes to the next page's first item, a slow one does not move.
        assertEquals(6, helper.findTargetSnapPosition(manager, 2000, 0));
        assertEquals(-1, helper.findTargetSnapPosition(manager, 900, 0));
        assertFalse(helper.onFling(800, -900));
        // Backward from the first page stays on it.
        assertEquals(0, helper.findTargetSnapPosition(manager, -2000, 0));
        // Half a page dragged: the snap pulls the first page back to the start.
        recyclerView.scrollBy(250, 0);
        assertArrayEquals(new int[]{-250, 0}, helper.calculateDistanceToFinalSnap(manager, manager.findViewByPosition(2)));
        recyclerView.scrollBy(-250, 0);

        // On the last page a forward fling stays there.
        recyclerView.scrollBy(1200, 0);
        manager.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, manager.currentPage);
        assertEquals(12, helper.findTargetSnapPosition(manager, 2000, 0));
        assertEquals(6, helper.findTargetSnapPosition(manager, -2000, 0));
    }
}
