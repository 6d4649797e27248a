package app.customization.settings;

import android.view.View;
import android.view.WindowInsets;

/**
 * The picker page's title area when its header has no toolbar (PermissionFragment): it starts
 * below the status bar.
 */
public final class SectionInsetsListener implements View.OnApplyWindowInsetsListener {
    public final PermissionFragment fragment;

    public SectionInsetsListener(PermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(), view.getPaddingRight(),
                view.getPaddingBottom());
        return insets;
    }
}
