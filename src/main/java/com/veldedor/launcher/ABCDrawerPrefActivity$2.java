/*
 * Handles preference clicks by mode on the host activity. Mode 0 opens the portrait drawer grid
 * dialog. Mode 1 builds and shows a feature dialog on an ABCPrimeFeaturesPrefActivity host. Each
 * mode casts the host to the type it needs, so a listener must only be attached to a host of that
 * type. Modes 0 and 1 return false, and any other mode returns true.
 */
package com.veldedor.launcher;

import android.app.Dialog;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

final class ABCDrawerPrefActivity$2 implements Preference.OnPreferenceClickListener {
    public final int mode;
    final PreferenceActivity this$0;

    public ABCDrawerPrefActivity$2(PreferenceActivity activity, int mode) {
        super();
        this.this$0 = activity;
        this.mode = mode;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PreferenceActivity drawer = this.this$0;
        switch (this.mode) {
            case 0: {
                // The same activity is passed twice, once as the screen whose profile and
                // preferences change and once as the context for the dialog.
                ABCDrawerPrefActivity.showPortraitGridDialog(((ABCDrawerPrefActivity)drawer), ((ABCDrawerPrefActivity)drawer));
                break;
            }
            case 1: {
                ABCPrimeFeaturesPrefActivity prime = (ABCPrimeFeaturesPrefActivity) drawer;
                (prime.mDialog = new Dialog(prime, R.style.dialogs)).setContentView(R.layout.large_widget_feature_dialog);
                View view = (ImageView) prime.mDialog.findViewById(R.id.widget_image);
                ((TextView) prime.mDialog.findViewById(R.id.widget_message)).setText(R.string.large_widgets_title);
                view.setBackgroundResource(R.drawable.search_bar_on);
                prime.mDialog.setCanceledOnTouchOutside(true);
                // The window attributes are changed in place and then passed back through
                // onWindowAttributesChanged, which applies them. This moves the dialog 40 pixels
                // on the y axis.
                WindowManager.LayoutParams params = prime.mDialog.getWindow().getAttributes();
                params.x = 0;
                params.y = 40;
                prime.mDialog.onWindowAttributesChanged(params);
                prime.mDialog.show();
                break;
            }
            default: {
                // The hidden-apps settings screen (HideAppsSettingActivity) opened the pattern
                // chooser here; that screen exists nowhere and nothing creates this mode, so the
                // arm is empty.
                return true;
            }
        }
        // Modes 0 and 1 reach this line, so a click they handle still reports false.
        return false;
    }
}
