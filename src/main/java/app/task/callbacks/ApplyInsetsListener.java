package app.task.callbacks;

import android.view.View;
import android.view.WindowInsets;

/**
 * Pads a picker screen's root below the status bar and above the navigation bar. Kind 0 (GridFragment) keeps the
 * side padding and consumes the system window insets, so children are not padded again.
 */
public final class ApplyInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int kind;

    public ApplyInsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(), view.getPaddingRight(),
                insets.getSystemWindowInsetBottom());
        return insets.consumeSystemWindowInsets();
    }
}
