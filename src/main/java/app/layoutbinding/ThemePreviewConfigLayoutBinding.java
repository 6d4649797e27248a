/*
 * Binds a theme-preview configuration screen. The public constructor has mapBindings fill a
 * 20-slot array using idMap. The private constructor casts each slot to its view type and passes
 * the views to the superclass in FragmentShapeBinding's argument order. It then clears the root
 * FrameLayout's tag, attaches this binding to the root and calls invalidateAll, so a fresh
 * instance has a pending rebind. No data is bound; the dirty flag is the only state, and it is
 * read and written under the instance lock.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.veldedor.launcher.R;

public final class ThemePreviewConfigLayoutBinding extends FragmentShapeBinding {

    /**
     * Nineteen view ids mapped to slots 1 to 19. Slot 0 is the FrameLayout stored in rootLayout2.
     */
    public static final SparseIntArray idMap;
    /**
     * Starts at -1 when the field initialiser runs after super, then invalidateAll in the
     * constructor replaces it with 1.
     */
    public long dirtyFlags = -1;
    public final FrameLayout rootLayout2;

    static {
        idMap = new SparseIntArray();
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.theme_preview_top_bar, 1);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.back, 2);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.theme_preview_apply, 3);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.theme_preview_list, 4);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.theme_preview_shape_container, 5);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.shape_pager, 6);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.page_indicator, 7);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.scale_seek_bar, 8);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.mask_label, 9);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.store_tab_group, 10);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.mask_on_button, 11);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.no_color_button, 12);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.color_label, 13);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.mask_group, 14);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.custom_color_button, 15);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.white_color_button, 16);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.tab_group, 17);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.pick_color_button, 18);
        ThemePreviewConfigLayoutBinding.idMap.put(R.id.translucent_color_button, 19);
    }

    public ThemePreviewConfigLayoutBinding(final View root, final DataBindingComponent bindingComponent) {
        // A size of 20 covers slots 0 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, ThemePreviewConfigLayoutBinding.idMap));
    }

    private ThemePreviewConfigLayoutBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots are passed out of numeric order to match the superclass parameters. For example,
        // mask_on_button is slot 11 and goes first, back is slot 2 and goes third, and the five
        // AppCompatRadioButton slots are passed as 15, 18, 19, 17, 16. Swapping two slots of
        // different types fails with ClassCastException, but swapping two slots of the same type
        // goes unnoticed.
        super(bindingComponent, root, (RadioButton) bindings[11], (ImageView) bindings[3], (ImageView) bindings[2], (ConstraintLayout) bindings[1], (RadioButton) bindings[12], (RecyclerView) bindings[4], (TextView) bindings[9], (TextView) bindings[13], (ViewPager2) bindings[6], (LinearLayout) bindings[7], (AppCompatRadioButton) bindings[15], (RadioGroup) bindings[14], (RadioGroup) bindings[10], (AppCompatSeekBar) bindings[8], (AppCompatRadioButton) bindings[18], (AppCompatRadioButton) bindings[19], (AppCompatRadioButton) bindings[17], (AppCompatRadioButton) bindings[16]);
        // not stored; the cast only checks the view type
        final ScrollView scrollView = (ScrollView) bindings[5];
        this.rootLayout2 = (FrameLayout) bindings[0];
        // Clears the plain tag on the root layout before setRootTag records this binding on the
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
