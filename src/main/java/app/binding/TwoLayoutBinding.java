/*
 * Stores the left and right ConstraintLayouts in public final fields for subclasses such as
 * IconDecLayoutItemBinding, passes 0 local fields to ViewDataBinding, and widens setRootTag to
 * public.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TwoLayoutBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final ConstraintLayout leftLayout;
    public final ConstraintLayout rightLayout;

    static {
        // Equals the 0 passed to ViewDataBinding in the constructor, so no observable fields are
        // registered.
        LOCAL_FIELD_COUNT = 0;
    }

    public TwoLayoutBinding(Object _bindingComponent, View _root, ConstraintLayout leftLayout, ConstraintLayout rightLayout) {
        super(_bindingComponent, _root, 0);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }

    /** The root tag that the wallpaper module's mapper sets (ViewDataBinding's is protected). */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
