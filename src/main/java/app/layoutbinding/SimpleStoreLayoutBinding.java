package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import com.veldedor.launcher.R;

/**
 * Binding with no variables and no observed fields; its views arrive through the parent
 * constructor, so a binding pass only clears the dirty flag.
 */
public final class SimpleStoreLayoutBinding extends CheckedChangeListener {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Maps each view id to its slot in the bindings array, using slots 1 to 6.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.frame_layout, 1);
        sViewsWithIds.put(R.id.store_tab_group, 2);
        sViewsWithIds.put(R.id.theme_tab, 3);
        sViewsWithIds.put(R.id.wallpaper_tab, 4);
        sViewsWithIds.put(R.id.live_wallpaper_tab, 5);
        sViewsWithIds.put(R.id.mine_tab, 6);
    }

    public SimpleStoreLayoutBinding(Object bindingComponent, View root, AppCompatRadioButton appCompatRadioButton, AppCompatRadioButton appCompatRadioButton2, RadioGroup radioGroup, AppCompatRadioButton appCompatRadioButton3, AppCompatRadioButton appCompatRadioButton4) {
        super(bindingComponent, root, appCompatRadioButton, appCompatRadioButton2, radioGroup, appCompatRadioButton3, appCompatRadioButton4);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // There is nothing to apply, so clearing the flags is the whole binding pass.
                mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag used here; requestRebind then schedules
                // executeBindings.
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
        // Every variable id is reported as accepted, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
