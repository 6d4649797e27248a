/*
 * Handles a choice from a theme's menu dialog. Option 0 applies the theme at the stored position,
 * 1 shares a text that contains appName, and 2 opens this app's store page. The dialog closes
 * afterward whichever option was picked.
 */
package app.store.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.welrovan.theme.store.MineThemeTabView;
import com.veldedor.launcher.util.UIUtil;
import com.veldedor.launcher.R;

public final class ThemeMenuClickListener implements DialogInterface.OnClickListener {

  public final MineThemeTabView tabView;

  public final int position;

  public final String appName;

  public ThemeMenuClickListener(MineThemeTabView tabView, int position, String appName) {
    this.tabView = tabView;
    this.position = position;
    this.appName = appName;
  }

  @Override
  public void onClick(DialogInterface dialog, int option) {
    Context context;
    String name;
    // Options other than 0, 1 and 2 do nothing except dismiss the dialog.
    if (option != 0) {
      name = this.appName;
      context = tabView.context;
      if (option == 1) {
        // The share text is built from the theme's appName and this app's own package name, not
        // the theme's.
        String packageName = context.getPackageName();

        try {
          Intent intent = new Intent("android.intent.action.SEND");
          intent.setType("text/plain");
          intent.putExtra("android.intent.extra.SUBJECT",
              context.getString(R.string.theme_share_subject));
          intent.putExtra("android.intent.extra.TEXT",
              context.getString(R.string.theme_share_text, name, packageName));
          // The chooser lets the user pick a target. Any exception, such as no activity being able
          // to handle SEND, is ignored, and the dialog still closes.
          context.startActivity(
              Intent.createChooser(intent, context.getString(R.string.share_chooser_title)));
        } catch (Exception ignored) {
        }
      } else if (option == 2) {
        // Passes this app's package name, not the theme's.
        UIUtil.gotoGooglePlay(context, context.getPackageName());
      }
    } else {
      int defaultPosition = MineThemeTabView.DEFAULT_POSITION;
      // Option 0 applies the theme at the position this listener was created with.
      tabView.applyTheme(position);
    }
    // Runs after every branch, including a failed share.
    dialog.dismiss();
  }
}
