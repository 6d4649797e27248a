package app.customization.settings;

import android.view.View;
import android.view.WindowInsets;

/**
 * The picker page's collapsing header without its toolbar (PermissionFragment): the insets pass
 * through untouched, so the header keeps the height the page gave it instead of growing by the
 * status bar.
 */
public final class CollapsingToolbarInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        return insets;
    }
}
