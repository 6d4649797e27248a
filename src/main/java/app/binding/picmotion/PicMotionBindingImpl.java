/*
 * Completes the picture-motion binding with the data-binding bookkeeping, which here has no
 * expressions to evaluate. One pendingBits word, guarded by the instance lock, records whether a
 * rebind is pending: invalidateAll sets it and asks for a rebind, hasPendingBindings reads it, and
 * executeBindings clears it. A static table maps the layout's view ids to small integers.
 */
package app.binding.picmotion;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortadex.picmotion.PicMotionActivity;
import com.tortadex.picmotion.TestGLSurfaceView;
import com.tortadex.picmotion.TextureCoordinateView;
import com.tortadex.views.PlayView;
import com.veldedor.launcher.R;

public final class PicMotionBindingImpl extends PicMotionBinding
{
    /**
     * Nonzero means a rebind is pending; it is read and written only inside synchronized(this) by
     * the methods below.
     */
    public long pendingBits;
    /**
     * Filled once, when the class loads, with 18 entries, each view id paired with a distinct
     * value from 1 to 18.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static
    {
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_coordinate_view, 1);
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_gl_surface, 2);
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_preview_image, 3);
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_title, 4);
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_panel_middle, 5);
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_root, 6);
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_panel_top, 7);
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_speed_icon, 8);
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_play_icon, 9);
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_play, 10);
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_seek_bar, 11);
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_panel_extra, 12);
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_panel_bottom, 13);
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_speed_panel, 14);
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_effect_panel, 15);
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_speed_text, 16);
        PicMotionBindingImpl.viewIds.put(R.id.back, 17);
        PicMotionBindingImpl.viewIds.put(R.id.picmotion_effect_icon, 18);
    }

    public PicMotionBindingImpl(Object bindingComponent, View root, ImageView previewImage, ImageView thumbnailImage, TextView titleText, ConstraintLayout rootLayout, LinearLayout controlPanelTop, LinearLayout controlPanelMiddle, LinearLayout controlPanelBottom, LinearLayout controlPanelExtra, PlayView playView, ImageView playButtonIcon, LinearLayout speedPanel, ImageView speedIcon, TextView speedText, ImageView effectIcon, LinearLayout effectPanel, SeekBar seekBar, TestGLSurfaceView glSurfaceView, TextureCoordinateView coordinateView)
    {
        super(bindingComponent, root, previewImage, thumbnailImage, titleText, rootLayout, controlPanelTop, controlPanelMiddle, controlPanelBottom, controlPanelExtra, playView, playButtonIcon, speedPanel, speedIcon, speedText, effectIcon, effectPanel, seekBar, glSurfaceView, coordinateView);
    }

    /**
     * Nothing is bound to the views, so running the bindings only clears the pending flag; after
     * this, hasPendingBindings returns false until the next invalidateAll.
     */
    @Override
    public final void executeBindings()
    {
        synchronized(this)
        {
            this.pendingBits = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingBits != 0L;
        }
    }

    /**
     * The flag is set under the lock before requestRebind, so when the scheduled rebind runs
     * hasPendingBindings already reports true.
     */
    @Override
    public final void invalidateAll()
    {
        synchronized(this)
        {
            this.pendingBits = 2L;
        }
        this.requestRebind();
    }

    /**
     * With no observable fields registered (count 0 in the superclass call), no field change can
     * call for a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int n2)
    {
        return false;
    }

    /**
     * Accepts only variable id 3 and reports every other id as not handled by returning false.
     */
    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (3 == variableId)
        {
            PicMotionActivity activity = (PicMotionActivity) value;
            return true;
        }
        return false;
    }
}
