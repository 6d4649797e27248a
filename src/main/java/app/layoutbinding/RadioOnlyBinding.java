/*
 * Abstract BaseBinding subclass holding one final AppCompatRadioButton, assigned once in the
 * constructor; IconShapeItemBinding builds on it and adds the dirty-flag lifecycle.
 */
package app.layoutbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import app.binding.BaseBinding;

public abstract class RadioOnlyBinding extends BaseBinding {
    public final AppCompatRadioButton radio;

    public RadioOnlyBinding(Object _bindingComponent, View _root, AppCompatRadioButton radio) {
        super(_bindingComponent, _root, 0);
        this.radio = radio;
    }

}
