/*
 * Concrete wallpaper wall binding that adds no expressions. Its constructor only forwards the
 * views to the base class, and its only state is a one-bit dirty flag. invalidateAll sets the flag
 * and requests a rebind, executeBindings clears it without touching any view, and
 * hasPendingBindings reads it. All three hold the object's monitor, so a call from another thread
 * sees the current value.
 */
package layout.binding;


import com.veldedor.launcher.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midelor.wallpaperwall.views.WallGLSurfaceView;

public final class WallpaperWallBindingImpl extends WallpaperWallBinding {

    /**
     * Maps view ids to indexes 1 through 14. This includes ids with no matching field here, such
     * as mode_lissajous and mode_layers. Indexes 10 to 13 are the interval radio buttons, whose ids
     * the interval listener checks.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wallpaper_wall_title, 1);
        sViewsWithIds.put(R.id.mode_group, 2);
        sViewsWithIds.put(R.id.mode_layers, 3);
        sViewsWithIds.put(R.id.wallpaper_wall_list_container, 4);
        sViewsWithIds.put(R.id.wallpaper_wall_status, 5);
        sViewsWithIds.put(R.id.wallpaper_wall_hint, 6);
        sViewsWithIds.put(R.id.mode_lissajous, 7);
        sViewsWithIds.put(R.id.mode_spiral, 8);
        sViewsWithIds.put(R.id.mode_passHand, 9);
        sViewsWithIds.put(R.id.cb_10min, 10);
        sViewsWithIds.put(R.id.cb_30min, 11);
        sViewsWithIds.put(R.id.cb_1h, 12);
        sViewsWithIds.put(R.id.cb_12h, 13);
        sViewsWithIds.put(R.id.wallpaper_wall_slp, 14);
    }

    public long mDirtyFlags;

    public WallpaperWallBindingImpl(Object obj, View view, TextView titleText, RadioGroup group,
                                    LinearLayout container, RadioButton optionOne, RadioButton optionTwo,
                                    RadioButton optionThree, RadioButton optionFour, RecyclerView listView,
                                    TextView statusText, TextView hintText, WallGLSurfaceView surfaceView) {
        // The view arguments must stay in the base constructor's order, since each one is stored
        // by position.
        super(obj, view, titleText, group, container, optionOne, optionTwo,
                optionThree, optionFour, listView, statusText, hintText, surfaceView);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called outside the synchronized block; requestRebind schedules executeBindings for a
        // later frame rather than running it here.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, because the base passes 0 observable fields, so no change ever
        // asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variableId is reported as set, though nothing is stored.
        return true;
    }
}
