/*
 * Abstract BaseBinding subclass with one final TextView, set once in the constructor and extended
 * by ThemeMoreItemBinding.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.TextView;

import app.binding.BaseBinding;

public abstract class TextOnlyBinding extends BaseBinding {
    public final TextView text;

    public TextOnlyBinding(Object _bindingComponent, View _root, TextView text) {
        super(_bindingComponent, _root, 0);
        this.text = text;
    }

}
