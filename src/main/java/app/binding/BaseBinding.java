package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Common base that hands its local field count straight to ViewDataBinding.
 */
public abstract class BaseBinding extends ViewDataBinding {
    public BaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /** The root tag that the wallpaper module's mapper sets (ViewDataBinding's is protected). */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    /** ViewDataBinding.mapBindings, which is protected, for the wallpaper module's mapper. */
    public static Object[] mapBindings(androidx.databinding.DataBindingComponent component, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(component, root, numBindings, includes, viewsWithIds);
    }
}
