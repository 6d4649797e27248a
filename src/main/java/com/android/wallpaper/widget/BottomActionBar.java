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
    public final EnumMap<BottomAction, ActionItem> actions = new EnumMap<>(BottomAction.class);
    public final QueueStateBottomSheetBehavior behavior = new QueueStateBottomSheetBehavior();
    /** The bar's main button, from its layout; accessibility moves from it to the action tapped last. */
    public View button;

    public BottomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The action views shown on the bar, by action. */
    public final EnumMap<BottomAction, View> actionViews = new EnumMap<>(BottomAction.class);
    /** The action selected now, or null. */
    public BottomAction selectedAction;
    /** The action selected last. */
    public BottomAction lastSelectedAction;

    /** Marks an action's view selected or not. */
    public void setActionSelected(BottomAction action, boolean selected) {
        View view = actionViews.get(action);
        if (view != null) {
            view.setSelected(selected);
        }
    }

    /** Whether the action has content in the bottom sheet (so selecting it opens the sheet). */
    public boolean hasSheetContent(BottomAction action) {
        return actions.containsKey(action);
    }

    /** Shows the views of the given actions (the others keep their visibility). */
    public void showActions(BottomAction... shown) {
        for (BottomAction action : shown) {
            View view = actionViews.get(action);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Hides the view of one action (ActionBarVisibilityConsumer: an action not in the shown set). */
    public void hideAction(BottomAction action) {
        View view = actionViews.get(action);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Hides every action's view. */
    public void hideAllActions() {
        for (View view : actionViews.values()) {
            view.setVisibility(View.GONE);
        }
    }

    /** Sets what a tap on the action's view does. */
    public void setActionClickListener(BottomAction action, View.OnClickListener listener) {
        View view = actionViews.get(action);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** An action's panel or dialog closed: the action's view is no longer selected. */
    public void notifyAction(BottomAction action) {
        setActionSelected(action, false);
        if (selectedAction == action) {
            selectedAction = null;
        }
    }

    /** Told when the bar is shown or hidden; emptied when a fragment takes the bar over. */
    public final java.util.Set<Object> visibilityChangeListeners = new java.util.HashSet<>();
    /** Told when an action is selected; emptied when a fragment takes the bar over. */
    public final java.util.Set<Object> actionSelectedListeners = new java.util.HashSet<>();
    /** The bottom sheet's content, which the selected action fills. */
    public final FrameLayout contentLayout = addContentLayout();
    /** What the bar reports its actions to; null until a fragment sets it. */
    public Object actionCallback;

    /** Puts the bar's back button and one view per action (layout bottom_actions_layout) above the sheet's content. */
    private FrameLayout addContentLayout() {
        View.inflate(getContext(), com.veldedor.launcher.R.layout.bottom_actions_layout, this);
        int[] ids = {com.veldedor.launcher.R.id.action_rotation, com.veldedor.launcher.R.id.action_delete,
                com.veldedor.launcher.R.id.action_information, com.veldedor.launcher.R.id.action_edit,
                com.veldedor.launcher.R.id.action_customize, com.veldedor.launcher.R.id.action_effects,
                com.veldedor.launcher.R.id.action_download, com.veldedor.launcher.R.id.action_progress,
                com.veldedor.launcher.R.id.action_apply, com.veldedor.launcher.R.id.action_apply_text};
        for (BottomAction action : BottomAction.values()) {
            actionViews.put(action, findViewById(ids[action.ordinal()]));
        }
        FrameLayout content = new FrameLayout(getContext());
        addView(content);
        return content;
    }
}
