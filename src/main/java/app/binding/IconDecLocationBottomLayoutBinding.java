/*
 * Hands three seek bars and five text labels to SeekBarBinding, which stores them, and keeps its
 * own dirty flag and an eight-entry static table of R.id names with binding indexes 1 to 8. The
 * constructor takes the views in SeekBarBinding's parameter order, which differs from the index
 * order in the table, so a caller has to match the views by parameter name. invalidateAll marks
 * the binding dirty and requests a rebind; executeBindings clears the mark.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import com.veldedor.launcher.R;

public final class IconDecLocationBottomLayoutBinding extends SeekBarBinding {
    // view ids mapped to their binding index
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The index order is caption, seek bar two, label two, label one, seek bar one, value,
        // footer, seek bar three; for example, R.id.zoom_seek_bar_one sits at index 5 although
        // seekBarOne is the constructor's second view.
        sparseIntArray.put(R.id.zoom_caption_label, 1);
        sViewsWithIds.put(R.id.zoom_seek_bar_two, 2);
        sViewsWithIds.put(R.id.zoom_label_two, 3);
        sViewsWithIds.put(R.id.zoom_label_one, 4);
        sViewsWithIds.put(R.id.zoom_seek_bar_one, 5);
        sViewsWithIds.put(R.id.zoom_value_label, 6);
        sViewsWithIds.put(R.id.zoom_footer_label, 7);
        sViewsWithIds.put(R.id.zoom_seek_bar_three, 8);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public IconDecLocationBottomLayoutBinding(Object _bindingComponent, View _root, TextView labelOne, AppCompatSeekBar seekBarOne, TextView labelTwo, AppCompatSeekBar seekBarTwo, TextView captionLabel, TextView footerLabel, AppCompatSeekBar seekBarThree, TextView valueLabel) {
        super(_bindingComponent, _root, labelOne, seekBarOne, labelTwo, seekBarTwo, captionLabel, footerLabel, seekBarThree, valueLabel);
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
