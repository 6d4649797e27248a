/*
 * Abstract BaseBinding subclass holding one final ImageView, assigned once in the constructor,
 * with 0 passed as BaseBinding's third argument.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;

import app.binding.BaseBinding;

public abstract class IconBinding extends BaseBinding {
    public final ImageView icon;

    public IconBinding(Object _bindingComponent, View _root, ImageView icon) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
    }

}
