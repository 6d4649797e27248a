/*
 * Adapts one ad-callback shape to two click listeners, chosen by kind. Kind 0 expects a
 * ThemeClickListener and every other kind expects a SetWallpaperClickListener, so a listener of
 * the wrong type throws ClassCastException. A reward either starts the theme download or marks the
 * wallpaper activity rewarded, and showing an ad closes the listener's dialog.
 */
package app.store.ui;

import android.view.View;

import app.clicks.SwitchTask;
import com.bumptech.glide.e_2;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.tortadex.edit.ThemeClickListener;

public final class AdDialogListener extends e_2 {

  public final View.OnClickListener listener;
  public final int kind;

  public AdDialogListener(int kind, View.OnClickListener listener) {
    super();
    this.kind = kind;
    this.listener = listener;
  }

  @Override
  public void onAdReward() {
    // For kind 0 the owner is cast to ThemeDownloadActivity and its download starts right away.
    View.OnClickListener target = listener;
    switch (kind) {
      case 0: {
        ThemeDownloadActivity activity =
            (ThemeDownloadActivity) ((ThemeClickListener) target).owner;
        activity.downloadTheme();
        break;
      }
      default: {
        WallpaperSetActivity activity = ((SetWallpaperClickListener) target).activity;
        // Sets the flag first, then posts SwitchTask(this, 19) to the UI thread, so the task sees
        // isRewarded as true.
        activity.isRewarded = true;
        activity.runOnUiThread(new SwitchTask(this, 19));
      }
    }
  }

  @Override
  public void onAdShow() {
    switch (kind) {
      case 0: {
        ThemeClickListener clickListener = (ThemeClickListener) listener;
        // Checking isShowing first keeps dismiss from running on a dialog that is already closed.
        if (((OptionDialog) clickListener.viewHolder).isShowing()) {
          ((OptionDialog) clickListener.viewHolder).dismiss();
        }
        break;
      }
      default: {
        SetWallpaperClickListener clickListener = (SetWallpaperClickListener) listener;
        if (clickListener.dialog.isShowing()) {
          clickListener.dialog.dismiss();
        }
      }
    }
  }
}
