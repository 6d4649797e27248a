package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.view.CustomRecyclerView;
import com.welrovan.theme.store.view.ThemeAppBarLayout;
import com.tortadex.views.DownloadProgressButton;

/**
 * Concrete binding with no variables; all views come through the parent constructor and binding
 * only resets the dirty flag.
 */
public final class ThemeDetailLayoutBinding extends ItemViewHolder {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Fifteen view ids mapped to slots 1 to 15; the same id may also appear in other bindings'
        // tables.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362809, 1);
        sViewsWithIds.put(2131364287, 2);
        sViewsWithIds.put(2131364294, 3);
        sViewsWithIds.put(2131364321, 4);
        sViewsWithIds.put(2131363086, 5);
        sViewsWithIds.put(2131363084, 6);
        sViewsWithIds.put(2131363672, 7);
        sViewsWithIds.put(2131363673, 8);
        sViewsWithIds.put(2131362312, 9);
        sViewsWithIds.put(2131361815, 10);
        sViewsWithIds.put(2131364345, 11);
        sViewsWithIds.put(2131362524, 12);
        sViewsWithIds.put(2131362483, 13);
        sViewsWithIds.put(2131362317, 14);
        sViewsWithIds.put(2131363569, 15);
    }

    /**
     * The twelve views are passed straight to the base; this class looks up no views itself.
     */
    public ThemeDetailLayoutBinding(Object bindingComponent, View root, ThemeAppBarLayout themeAppBarLayout, RecyclerView recyclerView, View view, CustomRecyclerView customRecyclerView, ImageView imageView, TextView tvAuthor, DownloadProgressButton downloadProgressButton, View view2, ConstraintLayout constraintLayout, TextView tvSeeMore, TextView textView) {
        super(bindingComponent, root, themeAppBarLayout, recyclerView, view, customRecyclerView, imageView, tvAuthor, downloadProgressButton, view2, constraintLayout, tvSeeMore, textView);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // Nothing to apply, so clearing the flags completes the pass.
                mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit so hasPendingBindings is true until the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }
}
