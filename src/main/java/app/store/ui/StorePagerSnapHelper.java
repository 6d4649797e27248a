/*
 * PagerSnapHelper subclass whose findSnapView only calls the parent, so it snaps exactly as
 * PagerSnapHelper does.
 */
package app.store.ui;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class StorePagerSnapHelper extends PagerSnapHelper {
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return super.findSnapView(layoutManager);
    }
}
