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

/**
 * Builds on EffectEditorBinding; the view arguments are passed through in the same positional
 * order.
 */
public final class ThemeLibSearchLayoutBinding extends EffectEditorBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // view resource ids mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        // Twenty-two ids map to indices 1 to 22 without gaps; each id must be unique, since put
        // replaces existing keys.
        sViewsWithIds.put(2131363824, 1);
        sViewsWithIds.put(2131362061, 2);
        sViewsWithIds.put(2131363796, 3);
        sViewsWithIds.put(2131362585, 4);
        sViewsWithIds.put(2131362154, 5);
        sViewsWithIds.put(2131363687, 6);
        sViewsWithIds.put(2131364325, 7);
        sViewsWithIds.put(2131363483, 8);
        sViewsWithIds.put(2131363485, 9);
        sViewsWithIds.put(2131363484, 10);
        sViewsWithIds.put(2131363480, 11);
        sViewsWithIds.put(2131363482, 12);
        sViewsWithIds.put(2131363481, 13);
        sViewsWithIds.put(2131363471, 14);
        sViewsWithIds.put(2131363473, 15);
        sViewsWithIds.put(2131363472, 16);
        sViewsWithIds.put(2131363474, 17);
        sViewsWithIds.put(2131363476, 18);
        sViewsWithIds.put(2131363475, 19);
        sViewsWithIds.put(2131363477, 20);
        sViewsWithIds.put(2131363479, 21);
        sViewsWithIds.put(2131363478, 22);
    }

    /**
     * Five FlowLayouts and four TextViews share types, so swapping two of them still compiles but
     * binds the wrong view; keep this order in step with the superclass.
     */
    public ThemeLibSearchLayoutBinding(Object _bindingComponent, View _root, ImageView firstImage, ImageView secondImage,
            BackEditText editText, FlowLayout firstFlow, FlowLayout secondFlow, TextView firstLabel,
            FlowLayout thirdFlow, TextView secondLabel, FlowLayout fourthFlow, TextView thirdLabel,
            FlowLayout fifthFlow, TextView fourthLabel, RecyclerView list, FrameLayout frame,
            ScrollView scrollView) {
        super(_bindingComponent, _root, firstImage, secondImage, editText, firstFlow, secondFlow, firstLabel,
                thirdFlow, secondLabel, fourthFlow, thirdLabel, fifthFlow, fourthLabel, list, frame, scrollView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Marks a full rebind under the lock; requestRebind is called after the lock is
                // released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the pending state only; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
