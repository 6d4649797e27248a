/*
 * On click, shows an ad for the held AdHolder on the wallpaper-set screen through AdEventType. The
 * AdDialogListener it uses is given this listener, so the stored activity, callback and dialog are
 * available to it.
 */
package app.store.ui;

import android.app.Application;
import android.view.View;

import ads.AdEventType;
import ads.AdHolder;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.veldedor.launcher.LauncherApplication;

public final class SetWallpaperClickListener implements View.OnClickListener {
    public final WallpaperSetActivity activity;
    public final Application application;
    public final AdHolder loader;
    public final OnFinishedCallback callback;
    public final OptionDialog dialog;

    public SetWallpaperClickListener(WallpaperSetActivity wallpaperSetActivity, Application application, AdHolder adHolder, OnFinishedCallback callback, OptionDialog dialog) {
        this.activity = wallpaperSetActivity;
        this.application = application;
        this.loader = adHolder;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The application must be a LauncherApplication, or these casts throw
        // ClassCastException.
        LauncherApplication host = (LauncherApplication) this.application;
        AdDialogListener listener = new AdDialogListener(1, this);
        // The result is unused. The call only dereferences host, which throws NullPointerException
        // if the application is null.
        host.getClass();
        WallpaperSetActivity baseActivity = this.activity;
        AdEventType.getInstance(baseActivity).showAd(this.loader, baseActivity, listener);
    }
}
