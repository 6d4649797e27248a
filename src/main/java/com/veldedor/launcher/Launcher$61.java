/*
 * Animator listener with two uses, chosen by which constructor built it. Branch 0 launches an app
 * when its launch animation ends, falling back to the generic settings screen or a toast when the
 * launch fails. Branch 1 finishes the transition from the workspace to the AppsCustomizeTabHost
 * drawer. The intent and user fields are typed Object because they hold an Intent and a
 * UserHandleCompat in branch 0, but the drawer and the Workspace in branch 1.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.veldedor.launcher.compat.LauncherAppsCompat;
import com.veldedor.launcher.compat.UserHandleCompat;

final class Launcher$61 extends AnimatorListenerAdapter {
    public final int branch;
    final Launcher owner;
    final Object intent;
    final Object user;
    /**
     * In branch 0, true starts the intent directly with a custom animation, while false starts it
     * through LauncherAppsCompat for the given user profile; in branch 1 the flag is passed on to
     * dispatchOnLauncherTransitionEnd.
     */
    final boolean normalStart;

    public Launcher$61(Launcher launcher, boolean normalStart, Intent intent, UserHandleCompat user) {
        this.branch = 0;
        this.owner = launcher;
        this.normalStart = normalStart;
        this.intent = intent;
        this.user = user;
    }

    public Launcher$61(Launcher launcher, AppsCustomizeTabHost intent, Workspace user, boolean normalStart) {
        this.branch = 1;
        this.owner = launcher;
        this.intent = intent;
        this.user = user;
        this.normalStart = normalStart;
    }

    public final void onAnimationEnd(Animator animation) {
        switch (branch) {
            case 0:
                Launcher launcher = owner;
                super.onAnimationEnd(animation);
                try {
                    if (normalStart) {
                        launcher.startActivity((Intent) intent, ActivityOptions.makeCustomAnimation(launcher.getApplicationContext(), 0, R.anim.fast_close_enter).toBundle());
                    } else {
                        LauncherAppsCompat.getInstance(launcher).startActivityForProfile(((Intent) intent).getComponent(), (UserHandleCompat) user, ((Intent) intent).getSourceBounds(), null);
                    }
                    // A successful launch returns here, so the cleanup and toasts below run only
                    // after a failure.
                    return;
                } catch (SecurityException e) {
                    // Only a SecurityException on the stock Settings component gets a second try,
                    // using the generic settings action; any other component falls through to the
                    // toast.
                    if (((Intent) intent).getComponent() != null && TextUtils.equals(((Intent) intent).getComponent().flattenToString(), "com.android.settings/com.android.settings.Settings")) {
                        Intent settingsintent = new Intent(Settings.ACTION_SETTINGS);
                        settingsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        // When the Settings component is app-locked, no fallback launch is made
                        // and control falls through to the toast.
                        if (!Launcher.isAppLock(launcher, ((Intent) intent).getComponent())) {
                            try {
                                launcher.startActivity(settingsintent, ActivityOptions.makeCustomAnimation(launcher.getApplicationContext(), 0, R.anim.fast_close_enter).toBundle());
                                return;
                            } catch (Exception e2) {
                            }
                        }
                    }
                } catch (ActivityNotFoundException | NullPointerException e3) {
                }
                // After a failed launch, the drag layer's circle radius is set back to 0 when the
                // drag layer exists.
                if (Launcher.getDragLayer(launcher) != null) {
                    Launcher.getDragLayer(launcher).setCircleRadius(0);
                }
                Uri data = ((Intent) intent).getData();
                if (data != null) {
                    String scheme = data.getScheme();
                    // Data with no scheme or a non-tel scheme ends here without a toast; only tel
                    // URIs get their own message.
                    if (scheme == null || !scheme.startsWith("tel")) {
                        return;
                    }
                    Toast.makeText(LauncherApplication.getContext(), 2131953796, Toast.LENGTH_SHORT).show();
                } else {
                    // An intent without data gets the general failure toast.
                    Toast.makeText(launcher, 2131951690, Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                launcher = owner;
                View mWorkspace = (View) user;
                boolean z = normalStart;
                // Both views are told the transition ended before the search bar, if present, is
                // hidden.
                launcher.dispatchOnLauncherTransitionEnd(mWorkspace, z, false);
                launcher.dispatchOnLauncherTransitionEnd((AppsCustomizeTabHost) intent, z, false);
                if (launcher.mSearchDropTargetBar != null) {
                    launcher.mSearchDropTargetBar.hideSearchBar();
                }
                System.currentTimeMillis();
                return;
            default:
        }
    }

    public void onAnimationStart(Animator animation) {
        switch (branch) {
            case 0:
                super.onAnimationStart(animation);
                return;
            case 1:
                System.currentTimeMillis();
                // At the start the drawer is moved back to zero translation, made visible and
                // raised above its siblings.
                AppsCustomizeTabHost mAppsCustomizeTabHost = (AppsCustomizeTabHost) intent;
                mAppsCustomizeTabHost.setTranslationX(0.0f);
                mAppsCustomizeTabHost.setTranslationY(0.0f);
                mAppsCustomizeTabHost.setVisibility(View.VISIBLE);
                mAppsCustomizeTabHost.bringToFront();
                return;
            default:
        }
    }
}
