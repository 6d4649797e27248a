/*
 * Keeps a dirty flag for a layout without variables and a static table of twenty-two view ids with
 * binding indexes 1 to 22, in the form BaseBinding.mapBindings accepts as its viewsWithIds
 * argument. Four R.id names also appear in IconDecLocationBottomLayoutBinding, but at other
 * indexes here: R.id.zoom_label_two is at 8 rather than 3, for example. invalidateAll sets the
 * flag and requests a rebind, executeBindings clears it, and hasPendingBindings reads it, all
 * under synchronized (this).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import com.veldedor.launcher.R;

public final class IconShadowEditBottomLayoutBinding extends BaseBinding {
    // view ids mapped to their binding index
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Most entries are numeric ids used as they stand; only indexes 8, 10, 12 and 14 go
        // through R.id names.
        sparseIntArray.put(2131362260, 1);
        sViewsWithIds.put(2131363955, 2);
        sViewsWithIds.put(2131363639, 3);
        sViewsWithIds.put(2131363641, 4);
        sViewsWithIds.put(2131363640, 5);
        sViewsWithIds.put(2131363956, 6);
        sViewsWithIds.put(2131362866, 7);
        sViewsWithIds.put(R.id.zoom_label_two, 8);
        sViewsWithIds.put(2131362869, 9);
        sViewsWithIds.put(R.id.zoom_seek_bar_one, 10);
        sViewsWithIds.put(2131364481, 11);
        sViewsWithIds.put(R.id.zoom_value_label, 12);
        sViewsWithIds.put(2131364484, 13);
        sViewsWithIds.put(R.id.zoom_seek_bar_three, 14);
        // From index 15 on, each group of four takes consecutive ids listed out of numeric order,
        // so a view's index follows its place in this table and not its id value.
        sViewsWithIds.put(2131361947, 15);
        sViewsWithIds.put(2131361950, 16);
        sViewsWithIds.put(2131361949, 17);
        sViewsWithIds.put(2131361948, 18);
        sViewsWithIds.put(2131363368, 19);
        sViewsWithIds.put(2131363371, 20);
        sViewsWithIds.put(2131363370, 21);
        sViewsWithIds.put(2131363369, 22);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public IconShadowEditBottomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
