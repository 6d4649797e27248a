package app.customization.settings;

import android.view.View;
import android.view.WindowInsets;

/**
 * The picker page's section list (PermissionFragment): it ends above the navigation bar, and the
 * system window insets stop there, so the sections are not padded again.
 */
public final class ItemViewHolder implements View.OnApplyWindowInsetsListener {
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                insets.getSystemWindowInsetBottom());
        return insets.consumeSystemWindowInsets();
    }
}
