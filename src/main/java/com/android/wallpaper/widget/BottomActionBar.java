package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.theme.listeners.ActionItem;
import app.theme.listeners.BottomAction;

import java.util.EnumMap;

/**
 * Bottom bar of the customization screens: one item per action, one of them shown at a time,
 * above a bottom sheet. Only the members that toolbox.ui.ClickAction and SelectedTabConsumer
 * read are written here so far.
 */
public class BottomActionBar extends FrameLayout {
    public static int j;

    public final EnumMap<BottomAction, ActionItem> actions = new EnumMap<>(BottomAction.class);
    public final BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
    /** The bar's main button, from its layout; accessibility moves from it to the action tapped last. */
    public View button;

    public BottomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
