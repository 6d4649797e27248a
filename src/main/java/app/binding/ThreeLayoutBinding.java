/*
 * Stores the bottom, middle and top ConstraintLayouts in public final fields for subclasses such
 * as IconBackLayoutItemBinding, passes 0 local fields to ViewDataBinding, and widens setRootTag to
 * public.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeLayoutBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout middleLayout;
    public final ConstraintLayout topLayout;

    static {
        // The same 0 that the constructor passes as the local field count.
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The parameter order is bottom, middle, top, matching the indexes 1, 6 and 11 that
     * IconBackLayoutItemBinding gives these layouts.
     */
    public ThreeLayoutBinding(Object _bindingComponent, View _root, ConstraintLayout bottomLayout, ConstraintLayout middleLayout, ConstraintLayout topLayout) {
        super(_bindingComponent, _root, 0);
        this.bottomLayout = bottomLayout;
        this.middleLayout = middleLayout;
        this.topLayout = topLayout;
    }

    /** No view id (View.NO_ID). */
    public static final int NO_ID = View.NO_ID;

    /** The root tag that the wallpaper module's mapper sets (ViewDataBinding's is protected). */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
