/*
 * Ad callbacks for a theme-download click. A reward marks the activity busy, and showing the ad
 * dismisses the click's dialog.
 */
package app.store.ui;

import com.bumptech.glide.e_2;

public final class DownloadAdListener extends e_2 {

  public final ThemeDownloadClickListener owner;

  public DownloadAdListener(ThemeDownloadClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onAdReward() {
    owner.activity.busy = true;
  }

  @Override
  public void onAdShow() {
    ThemeDownloadClickListener owner = this.owner;
    // Dismisses only while the dialog is showing.
    if (owner.dialog.isShowing()) {
      owner.dialog.dismiss();
    }
  }
}
