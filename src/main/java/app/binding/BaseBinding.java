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
}
