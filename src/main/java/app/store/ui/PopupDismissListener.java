/*
 * When the filter popup closes, starts a new thread running FadeProgressRunnable for the activity
 * with false, so the dismiss callback returns without waiting for it.
 */
package app.store.ui;

import android.widget.PopupWindow;

import com.welrovan.theme.store.NewThemeTabActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final NewThemeTabActivity activity;

    public PopupDismissListener(NewThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        new Thread(new FadeProgressRunnable(this.activity, false)).start();
    }
}
