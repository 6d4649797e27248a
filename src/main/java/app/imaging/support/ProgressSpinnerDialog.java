/*
 * ProgressDialog that on creation shows either a caller-given layout or a default spinner layout,
 * then sizes its window to wrap its content.
 */
package app.imaging.support;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.veldedor.launcher.R;

public final class ProgressSpinnerDialog extends ProgressDialog {
    public int layoutResId;

    /**
     * This constructor always uses the no-border theme. The three-argument one takes the caller's
     * theme, ignores extra and leaves layoutResId at 0.
     */
    public ProgressSpinnerDialog(Context context, int i) {
        super(context, R.style.ThemeOverlayNoBorder);
        this.layoutResId = i;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getContext();
        // -1 selects the default spinner layout.
        if (this.layoutResId != -1) {
            setContentView(this.layoutResId);
        } else {
            setContentView(R.layout.progress_spinner_dialog);
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // -2 is WRAP_CONTENT for both width and height.
        layoutParams.width = -2;
        layoutParams.height = -2;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public final void show() {
        super.show();
    }

    public ProgressSpinnerDialog(Context context, int theme, int extra) {
        super(context, theme);
    }
}
