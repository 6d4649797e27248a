/*
 * A SectionView holding a dark-mode switch. The constructor reads whether the current
 * configuration has the night bit set. onFinishInflate checks the switch to match, attaches a
 * DarkModeCheckedListener to it, and puts a ClickRouter on the whole section. setEnabled passes
 * the enabled state down to each direct child.
 */
package com.android.customization.picker.mode;


import com.veldedor.launcher.R;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.Nullable;

import app.task.callbacks.ClickRouter;

import darkmode.DarkModeCheckedListener;

import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.picker.SectionViewListener;

public final class DarkModeSectionView extends SectionView {

    /**
     * Set from the configuration in the constructor and then used to seed the switch's checked
     * state in onFinishInflate.
     */
    public boolean darkMode;
    /** Told when a click on the section turns dark mode on or off. */
    public SectionViewListener listener;

    public DarkModeSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        context.getString(R.string.dark_theme_title);
        // Masks uiMode with UI_MODE_NIGHT_YES, so the value is true only when that night bit is
        // present.
        darkMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_YES) != 0;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // The lookup happens here, not in the constructor, because the children exist only once
        // inflation has finished; the layout must provide section_view_switch.
        final Switch darkModeSwitch = findViewById(R.id.section_view_switch);
        darkModeSwitch.setChecked(darkMode);
        darkModeSwitch.setOnCheckedChangeListener(new DarkModeCheckedListener(this, darkModeSwitch));
        setOnClickListener(new ClickRouter(this, 1));
    }

    @Override
    public final void setEnabled(boolean enabled) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            childAt.setEnabled(enabled);
        }
    }
}
