/*
 * Holds the clock theme screen's seven views as final public fields, which a subclass fills once
 * through the constructor after mapping them from the inflated tree.
 */
package com.veldedor.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The clock theme screen: the grid of clock themes, the adapt-to-wallpaper-colour row with its switch, and the cancel and ok buttons.
 */
public abstract class ClockThemeListViewBinding extends ViewDataBinding {

    /**
     * This is the row that holds the switch; the switch itself is the separate
     * wallpaperColorSwitch field.
     */
    @NonNull
    public final LinearLayout adaptWallpaperColor;
    @NonNull
    public final TextView cancel;
    @NonNull
    public final TextView clockColorTitle;
    @NonNull
    public final RecyclerView clockRvView;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final TextView ok;
    @NonNull
    public final SwitchCompat wallpaperColorSwitch;

    /**
     * Parameters come in alphabetical field order, and ClockThemeListViewBindingImpl passes
     * bindings slots 1 to 7 in that same order, so a new view must go at the same position in
     * both.
     */
    public ClockThemeListViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout adaptWallpaperColor
        , TextView cancel
        , TextView clockColorTitle
        , RecyclerView clockRvView
        , View dividerLine
        , TextView ok
        , SwitchCompat wallpaperColorSwitch
    ) {
        // _localFieldCount is the number of observable fields the base class tracks; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.adaptWallpaperColor = adaptWallpaperColor;
        this.cancel = cancel;
        this.clockColorTitle = clockColorTitle;
        this.clockRvView = clockRvView;
        this.dividerLine = dividerLine;
        this.ok = ok;
        this.wallpaperColorSwitch = wallpaperColorSwitch;
    }
}
