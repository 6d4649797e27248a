/*
 * Adds a toolbar to the bottom-bar fragment base: subclasses supply the toolbar id, color, title
 * and subtitle, and call initToolbar while creating their view. initToolbar finds the toolbar,
 * colors it and the status bar, sets the title, and in selection mode, when the host allows it,
 * shows a navigate-up icon. The host must implement NavigationListener, which is captured in
 * onAttach and consulted by both initToolbar and setupActionBar. As a result, the bottom bar's
 * back button is hidden in the same case that the toolbar shows its up arrow.
 */
package app.customization.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import com.android.wallpaper.widget.BottomActionBar;

import app.iconrender.StorageMigrator;
import app.shape.preview.ShapeClickListener;
import com.veldedor.launcher.R;

/**
 * A Fragment with a toolbar at the top.
 */
public abstract class ToolbarFragment extends BottomActionBarFragment
        implements Toolbar.OnMenuItemClickListener {
    /**
     * Set by initToolbar and read by setupActionBar, so initToolbar must run first (onCreateView
     * comes before onViewCreated).
     */
    public boolean mIsSelectionMode;

    public Toolbar mToolbar;
    public TextView mToolbarTitleView;
    /**
     * Set in onAttach; null before that.
     */
    public NavigationListener mNavigationListener;

    public int getToolbarId() {
        return R.id.toolbar;
    }

    public int getToolbarColor() {
        return R.color.toolbar_color;
    }

    public CharSequence getTitle() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    /**
     * Does nothing before initToolbar has found the toolbar. When there is a custom title view,
     * the toolbar's own title is cleared so the text appears only once.
     */
    public final void setToolbarTitle(CharSequence title) {
        if (mToolbar == null) {
            return;
        }

        if (mToolbarTitleView != null) {
            mToolbar.setTitle(null);
            mToolbarTitleView.setText(title);
        } else {
            mToolbar.setTitle(title);
        }

        if (getActivity() != null) {
            String subtitle = getSubtitle();
            // Use the subtitle as the activity title if one is provided
            CharSequence activityTitle = TextUtils.isEmpty(subtitle) ? title : subtitle;
            getActivity().setTitle(activityTitle);
        }
    }

    public final void initToolbar(View rootView, final boolean isSelectionMode) {
        mIsSelectionMode = isSelectionMode;
        mToolbar = rootView.findViewById(getToolbarId());
        mToolbarTitleView = mToolbar.findViewById(R.id.custom_toolbar_title);
        mToolbar.setBackgroundResource(getToolbarColor());
        // The toolbar color is a color resource id, used both as the toolbar background and,
        // resolved, for the status bar.
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().
                 getColor(getToolbarColor()));

        final CharSequence title;
        if (getArguments() != null) {
            // A title in the arguments overrides getTitle, which is used when the argument is
            // absent.
            title = getArguments().getCharSequence(
                    "ToolbarFragment.title", getTitle());
        } else {
            title = getTitle();
        }
        if (!TextUtils.isEmpty(title)) {
            setToolbarTitle(title);
        }

        // No up arrow unless in selection mode and the host enables navigate-up;
        // mNavigationListener is consulted only in selection mode.
        if (!isSelectionMode || !mNavigationListener.isNavigateUpEnabled()) {
            return;
        }

        final Drawable navigationIcon =
                getResources().getDrawable(R.drawable.picker_navigate_up, null).mutate();
        // Auto-mirrored, so the arrow flips in right-to-left layouts.
        navigationIcon.setAutoMirrored(true);
        navigationIcon.setTint(StorageMigrator.getColorAttr(getActivity(), android.R.attr.textColorPrimary));
        mToolbar.setNavigationIcon(navigationIcon);
        mToolbar.setNavigationContentDescription(R.string.navigate_up);
        mToolbar.setNavigationOnClickListener(
                new ShapeClickListener(this, 3));
    }



    @Override
    public void setupActionBar(BottomActionBar bottomActionBar) {
        // Hides the back button exactly when the toolbar shows its up arrow, then lets the base
        // class record the bar and wire the button.
        bottomActionBar.findViewById(
                R.id.action_back).setVisibility(mIsSelectionMode
                        && mNavigationListener.isNavigateUpEnabled() ? View.GONE : View.VISIBLE);
        super.setupActionBar(bottomActionBar);
    }

    public final void inflateToolbarMenu(int menuResource) {
        mToolbar.inflateMenu(menuResource);
        // Menu clicks go to onMenuItemClick, which returns false (not handled) unless a subclass
        // overrides it.
        mToolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host does not implement NavigationListener.
        mNavigationListener = (NavigationListener) context;
    }

}
