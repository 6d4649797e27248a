/*
 * Click handler that asks the AdManager for the activity to show an ad for the given AdHolder. Ad
 * callbacks go to a DownloadAdListener, which reads this listener's activity and dialog.
 */
package app.store.ui;

import android.app.Application;
import android.view.View;

import ads.AdHolder;
import ads.AdManager;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.veldedor.launcher.LauncherApplication;

public final class ThemeDownloadClickListener implements View.OnClickListener {

  public final ThemeDownloadActivity activity;

  public final Application application;

  public final AdHolder theme;

  public final OptionDialog dialog;

  public ThemeDownloadClickListener(ThemeDownloadActivity activity,
      Application application,
      AdHolder theme,
      OptionDialog dialog) {
    this.activity = activity;
    this.application = application;
    this.theme = theme;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // The application must be a LauncherApplication, or this cast throws.
    LauncherApplication host = (LauncherApplication) application;
    // The ad listener keeps a reference to this listener, so its callbacks can set activity.busy
    // and dismiss this dialog.
    DownloadAdListener adListener = new DownloadAdListener(this);
    host.getClass();
    AdManager.getInstance(activity)
        .showAd(theme, activity,
            adListener);
  }
}
