package com.android.customization.model.color;

import android.widget.CompoundButton;

import com.veldedor.widget.clock.ClockSettingActivity;

/**
 * A switch listener; kind 1: the clock settings' "adapt to the wallpaper colour" switch, whose
 * state the clock previews take at once (the OK button saves it).
 */
public final class z_2 implements CompoundButton.OnCheckedChangeListener {
    public final Object host;
    public final int kind;

    public z_2(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        ClockSettingActivity activity = (ClockSettingActivity) host;
        activity.adaptWallpaper = checked;
        if (activity.adapter != null) {
            activity.adapter.adaptWallpaper = checked;
            activity.adapter.notifyDataSetChanged();
        }
    }
}
