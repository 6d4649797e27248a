/*
 * Binds the theme preview screen. mapBindings fills a 15-slot array from idMap, and the private
 * constructor casts eleven of the slots into ThemeDetailBase's parameters. It stores slot 0 as
 * rootLayout2 and slot 14 as loadingView, then clears the root tag, attaches this binding to the
 * root and calls invalidateAll. After construction the dirty flag reads 1 and a rebind has been
 * requested. executeBindings only resets the flag, since no data is bound.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.R;

/**
 * Maps 15 slots onto ThemeDetailBase; slots 6 and 8 are only type-checked and not kept.
 */
public final class ThemePreviewLayoutBinding extends ThemeDetailBase {
    public final FrameLayout rootLayout2;
    /**
     * Maps a view id to a slot from 1 to 14; slot 0 is rootLayout2.
     */
    public static final SparseIntArray idMap;
    /**
     * Set to -1 by the initialiser after super returns, then to 1 by invalidateAll before the
     * constructor ends.
     */
    public long dirtyFlags = -1L;

    static {
        idMap = new SparseIntArray();
        ThemePreviewLayoutBinding.idMap.put(R.id.theme_preview_mask, 1);
        ThemePreviewLayoutBinding.idMap.put(R.id.theme_preview_wallpaper, 2);
        ThemePreviewLayoutBinding.idMap.put(R.id.theme_preview_top_bar, 3);
        ThemePreviewLayoutBinding.idMap.put(R.id.back, 4);
        ThemePreviewLayoutBinding.idMap.put(R.id.theme_preview_list, 5);
        ThemePreviewLayoutBinding.idMap.put(R.id.theme_preview_bottom_bar, 6);
        ThemePreviewLayoutBinding.idMap.put(R.id.theme_name, 7);
        ThemePreviewLayoutBinding.idMap.put(R.id.theme_like, 8);
        ThemePreviewLayoutBinding.idMap.put(R.id.like_status, 9);
        ThemePreviewLayoutBinding.idMap.put(R.id.theme_like_text, 10);
        ThemePreviewLayoutBinding.idMap.put(R.id.theme_preview_shape, 11);
        ThemePreviewLayoutBinding.idMap.put(R.id.theme_preview_apply, 12);
        ThemePreviewLayoutBinding.idMap.put(R.id.theme_preview_shape_container, 13);
        ThemePreviewLayoutBinding.idMap.put(R.id.theme_preview_loading, 14);
    }

    public ThemePreviewLayoutBinding(final View root, final DataBindingComponent bindingComponent) {
        // The size 15 must exceed the highest slot, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, ThemePreviewLayoutBinding.idMap));
    }

    private ThemePreviewLayoutBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Superclass order differs from slot order: apply (slot 12) comes first, back (slot 4)
        // second, and the mask at slot 1 is passed as a plain View.
        super(bindingComponent, root, (TextView) bindings[12], (ImageView) bindings[4], (TextView) bindings[11], (FrameLayout) bindings[13], (ConstraintLayout) bindings[3], (RecyclerView) bindings[5], (ImageView) bindings[9], (View) bindings[1], (TextView) bindings[10], (TextView) bindings[7], (ImageView) bindings[2]);
        // not stored; the casts only check the view types
        final LinearLayout linearLayout = (LinearLayout) bindings[6];
        final LinearLayout secondLinearLayout = (LinearLayout) bindings[8];
        this.rootLayout2 = (FrameLayout) bindings[0];
        // loadingView is inherited from ThemeDetailBase and is assigned here rather than through
        // the superclass constructor.
        this.loadingView = (View) bindings[14];
        // The FrameLayout's plain tag is cleared, and setRootTag then records this binding on the
        // root view.
        this.rootLayout2.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only non-zero value written here, so hasPendingBindings returns true until
            // executeBindings sets 0.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
