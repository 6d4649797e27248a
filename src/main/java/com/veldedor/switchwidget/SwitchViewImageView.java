package com.veldedor.switchwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import toggle.QuickToggle;

/**
 * One switch of the switch widget (WidgetHolderView.bindSwitches): the quick-settings toggle set
 * as {@link #toggle} shows its state on this icon once attached, and a tap switches it. unbind lets
 * the old toggle stop listening before another one is set or the widget is detached.
 */
public class SwitchViewImageView extends AppCompatImageView {
    public QuickToggle toggle;

    public SwitchViewImageView(Context context) {
        this(context, null);
    }

    public SwitchViewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (toggle != null) {
                toggle.toggle();
            }
        });
    }

    public void unbind() {
        if (toggle != null) {
            toggle.detach();
            toggle = null;
        }
    }
}
