/*
 * A picker section view that, once its layout is inflated, finds its switch child and attaches
 * listeners: one for clicks on the whole section and one for checked changes on the switch.
 */
package com.android.customization.picker.themedicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import androidx.annotation.Nullable;

import app.task.SectionClickListener;

import listeners.SwitchCheckListener;

import com.android.wallpaper.R;
import com.android.wallpaper.picker.SectionView;

public class ThemedIconSectionView extends SectionView {

    public static final int INITIAL_STATE = 0;
    public Switch mThemedSwitch;

    public ThemedIconSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        context.getString(R.string.themed_icons_title);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // mThemedSwitch stays null until onFinishInflate runs, so any code that reads it before
        // inflation finishes gets null.
        mThemedSwitch = findViewById(R.id.switch_widget);
        this.setOnClickListener(new SectionClickListener(this, 1));
        mThemedSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 0));
    }
}
