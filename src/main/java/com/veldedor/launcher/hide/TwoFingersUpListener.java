/*
 * Handles a dialog button press on the hidden-apps screen by first dismissing the dialog. It then
 * reaches the enclosing HideAppsShowActivity through the owner's this$0 field, and may enable the
 * two-fingers-up gesture.
 */
package com.veldedor.launcher.hide;

import android.content.DialogInterface;
import android.widget.Toast;

import com.android.wallpaper.module.WallpaperUtils2;
import com.veldedor.launcher.Workspace;

import prefs.PrefsHelper;
import com.veldedor.launcher.R;

public final class TwoFingersUpListener
    implements android.content.DialogInterface.OnClickListener
{

    public TwoFingersUpListener(HideAppsShowActivity$3 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        HideAppsShowActivity activity = owner.this$0;
        // When showPrimeFeaturesActivity returns true, nothing else happens. Otherwise the gesture
        // preference is stored as "13", the static Workspace flag is set so it applies at once,
        // and a confirmation toast is shown.
        if(!WallpaperUtils2.showPrimeFeaturesActivity(activity))
        {
            PrefsHelper.getInstance(activity).putString(PrefsHelper.getPrefsName(activity), "pref_guesture_two_fingers_up", "13");
            Workspace.sTwoFingersUpDownOn = true;
            Toast.makeText(activity, R.string.hide_apps_two_fingers_on, Toast.LENGTH_SHORT).show();
        }
    }

    public final HideAppsShowActivity$3 owner;
}
