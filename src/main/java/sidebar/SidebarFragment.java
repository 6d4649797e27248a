package sidebar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldedor.launcher.R;
import com.veldedor.slidingmenu.lib.SidebarLayoutCustom;

/**
 * The sidebar in the sliding menu's behind view. The activity's menu listeners forward the
 * menu's scrolling and closing here.
 */
public class SidebarFragment extends Fragment {
    public View rootView;
    public SidebarLayoutCustom sidebarLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hide listener may have taken the root out of its parent and hidden it; it comes back.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sidebar_fragment, container, false);
            sidebarLayout = rootView.findViewById(R.id.sidebar_layout);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView.setVisibility(View.VISIBLE);
        return rootView;
    }

    /** After the editor saved a new module list, the set-up sidebar builds its cards again. */
    @Override
    public void onResume() {
        super.onResume();
        if (SidebarLayoutCustom.refreshPending && sidebarLayout != null && sidebarLayout.initialized) {
            sidebarLayout.initContent(getContext());
        }
    }

    /** While the menu slides open, the sidebar's content shows. */
    public void scrollContent(float offset) {
        if (sidebarLayout != null && sidebarLayout.contentLayout != null && offset != 0f) {
            sidebarLayout.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /** A closed sidebar opens again at the top of its list. */
    public void onSidebarClosed() {
        if (sidebarLayout != null && sidebarLayout.scrollParent != null) {
            sidebarLayout.scrollParent.scrollTo(0, 0);
        }
    }
}
