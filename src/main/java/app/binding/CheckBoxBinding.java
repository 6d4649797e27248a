package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout exposing one AppCompatCheckBox, with no local fields.
 */
public abstract class CheckBoxBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;

    public CheckBoxBinding(Object _bindingComponent, View _root, AppCompatCheckBox checkBox) {
        super(_bindingComponent, _root, 0);
        this.checkBox = checkBox;
    }

    /** The root tag that the wallpaper module's mapper sets (ViewDataBinding's is protected). */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
