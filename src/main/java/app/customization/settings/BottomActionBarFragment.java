/*
 * Fragment base that takes over a shared bottom action bar when its view is created. It finds the
 * bar on a host activity or in its own layout, wipes any state left by the bar's previous user
 * (hidden actions, click and selection listeners, content, callback), and then calls
 * setupActionBar so subclasses add their own wiring on a clean bar. onPrepareActionBar is an empty
 * hook that subclasses may override.
 */
package app.customization.settings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.android.wallpaper.widget.BottomActionBar;


import app.task.SectionClickListener;
import app.theme.listeners.BottomAction;
import app.theme.listeners.BottomActionBarHost;
import app.theme.listeners.ClearClickConsumer;
import com.veldedor.launcher.R;

/**
 * Base class for a Fragment that adds content to the bottom action bar.
 */
public class BottomActionBarFragment extends Fragment {

    /**
     * Null until onViewCreated finds a bar, or when none is found; setupActionBar sets it again.
     */
    public BottomActionBar actionBar;

    public void onPrepareActionBar() {
    }

    /**
     * Records the bar and makes its back button run a SectionClickListener in mode 10 for the
     * current activity; subclasses override this and must call super so the field and the back
     * wiring stay set.
     */
    public void setupActionBar(BottomActionBar bottomActionBar) {
        actionBar = bottomActionBar;
        FragmentActivity activity = getActivity();
        bottomActionBar.findViewById(
                R.id.action_back).setOnClickListener(new SectionClickListener(activity,10));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final BottomActionBar bottomActionBar;

        FragmentActivity activity = getActivity();
        // A host that implements BottomActionBarHost must also be a CustomizationPickerActivity,
        // or the cast below throws ClassCastException.
        if (activity instanceof BottomActionBarHost) {
            bottomActionBar = ((CustomizationPickerActivity) activity).bottomActionBar;
        } else {
            // Without such a host, the bar is looked up inside this fragment's own layout; it
            // stays null if there is none, and all setup below is skipped.
            View view2 = getView();
            if (view2 != null) {
                bottomActionBar = view2.findViewById(R.id.bottom_actionbar);
            } else {
                bottomActionBar = null;
            }
        }
        actionBar = bottomActionBar;
        if (bottomActionBar != null) {
            // Reset order: hide the bar and its actions, re-enable every action button, drop click
            // listeners, clear both listener lists, empty the content area and reset the behavior,
            // so nothing from an earlier user leaks into this fragment.
            bottomActionBar.setVisibility(View.GONE);

            bottomActionBar.hideAllActions();
            for (BottomAction action : BottomAction.values()) {
                // Every BottomAction must have an entry in actionViews, or this throws.
                View button = bottomActionBar.actionViews.get(action);
                button.setEnabled(true);
            }

            bottomActionBar.actionViews.values().forEach(new ClearClickConsumer());
            bottomActionBar
                    .findViewById(R.id.action_back).setOnClickListener(null);
            bottomActionBar.actionViews.keySet().forEach(new StateConsumer(bottomActionBar,1));
            bottomActionBar.visibilityChangeListeners.clear();
            bottomActionBar.actionSelectedListeners.clear();
            bottomActionBar.contentLayout.removeAllViews();
            bottomActionBar.behavior.reset();
            bottomActionBar.actionCallback = null;
            BottomActionBarFragment bottomActionBarFragment = this;
            // Runs last, so subclass setup always sees a fully reset bar.
            bottomActionBarFragment.setupActionBar(bottomActionBarFragment.actionBar);
        }
    }
}
