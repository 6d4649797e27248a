/*
 * Concrete binding over EffectEditorBinding with no variables or expressions. Its static map
 * assigns binding indices to twenty-two view ids, and the constructor forwards fifteen views to
 * the base. A dirty flag, guarded by this object's lock, tracks whether a rebind is pending until
 * executeBindings clears it.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.util.FlowLayout;
import com.tortadex.views.BackEditText;
import com.veldedor.launcher.R;

public final class ThemeLibSearchLayoutBinding extends EffectEditorBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // view resource ids mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        // The seven search-bar ids take indices 1 to 7. Five groups then follow in the order e, d,
        // a, b, c, each using three consecutive indices for its group id, its _title id and its
        // _flow id: e gets 8 to 10, d 11 to 13, a 14 to 16, b 17 to 19 and c 20 to 22.
        sViewsWithIds.put(R.id.theme_search_bar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.theme_search_result_frame, 3);
        sViewsWithIds.put(R.id.theme_search_input, 4);
        sViewsWithIds.put(R.id.theme_search_clear, 5);
        sViewsWithIds.put(R.id.theme_search_results, 6);
        sViewsWithIds.put(R.id.theme_search_content, 7);
        sViewsWithIds.put(R.id.theme_search_group_e, 8);
        sViewsWithIds.put(R.id.theme_search_group_e_title, 9);
        sViewsWithIds.put(R.id.theme_search_group_e_flow, 10);
        sViewsWithIds.put(R.id.theme_search_group_d, 11);
        sViewsWithIds.put(R.id.theme_search_group_d_title, 12);
        sViewsWithIds.put(R.id.theme_search_group_d_flow, 13);
        sViewsWithIds.put(R.id.theme_search_group_a, 14);
        sViewsWithIds.put(R.id.theme_search_group_a_title, 15);
        sViewsWithIds.put(R.id.theme_search_group_a_flow, 16);
        sViewsWithIds.put(R.id.theme_search_group_b, 17);
        sViewsWithIds.put(R.id.theme_search_group_b_title, 18);
        sViewsWithIds.put(R.id.theme_search_group_b_flow, 19);
        sViewsWithIds.put(R.id.theme_search_group_c, 20);
        sViewsWithIds.put(R.id.theme_search_group_c_title, 21);
        sViewsWithIds.put(R.id.theme_search_group_c_flow, 22);
    }

    /**
     * The constructor takes fifteen positional views with repeated types: two ImageViews, five
     * FlowLayouts and four TextViews, with flows and labels interleaved. A swap between two views
     * of the same type compiles and binds the wrong view, so callers must match this order
     * exactly.
     */
    public ThemeLibSearchLayoutBinding(Object _bindingComponent, View _root, ImageView firstImage, ImageView secondImage,
            BackEditText editText, FlowLayout firstFlow, FlowLayout secondFlow, TextView firstLabel,
            FlowLayout thirdFlow, TextView secondLabel, FlowLayout fourthFlow, TextView thirdLabel,
            FlowLayout fifthFlow, TextView fourthLabel, RecyclerView list, FrameLayout frame,
            ScrollView scrollView) {
        // Arguments are forwarded in the order they were received; the base class decides which
        // field each one lands in.
        super(_bindingComponent, _root, firstImage, secondImage, editText, firstFlow, secondFlow, firstLabel,
                thirdFlow, secondLabel, fourthFlow, thirdLabel, fifthFlow, fourthLabel, list, frame, scrollView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 marks the binding dirty and is set before requestRebind, so any check in
                // between sees pending work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means a rebind is owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so field changes never request a rebind.
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The rebind only clears the flag; none of the fifteen views is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
