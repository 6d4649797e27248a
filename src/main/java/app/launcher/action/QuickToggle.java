/*
 * Abstract base for a quick toggle that keeps the view or activity it acts on, plus a controller
 * object. Subclasses supply image binding, drag, scroll and fling handling, show and hide, a label
 * and a ControllerState holder. The shared checkWriteSettings treats the held object as an
 * Activity to test the write-settings permission, and it raises a dialog when the permission is
 * missing.
 */
package app.launcher.action;

import android.app.Activity;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.OverScroller;

import app.controller.ControllerState;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.veldedor.launcher.ResetDialogListener;
import com.veldedor.launcher.R;

public abstract class QuickToggle {
  public int type;

  public final KeyEvent.Callback view;
  public Object controller;

  public QuickToggle(Activity activity) {
    this.type = 0;
    // This constructor leaves type at 0 and controller null; only the view constructor creates a
    // ControllerState.
    this.view = activity;
  }

  public QuickToggle(int type, View view) {
    this.type = type;
    this.view = view;
    this.controller = new ControllerState();
  }

  public abstract void bindImage(ImageView view);

  public abstract boolean onDrag(float a, int b);

  public abstract void onHide();

  public abstract void onShow();

  public abstract void scroll(OverScroller scroller, int a, int b);

  public abstract void fling(OverScroller scroller, int a, int b);

  public abstract String getLabel();

  public abstract ControllerState createHolder(int height, int fontSize);

  // Returns whether system settings may be written; asks for the permission otherwise.
  public boolean checkWriteSettings() {
    // Starts true, so a null activity reports that writing is allowed, without a prompt.
    boolean empty = true;

    // The cast needs the held object to be an Activity, which the Activity constructor provides.
    Activity activity = (Activity) this.view;
    if (activity != null) {
      boolean canWrite = Settings.System.canWrite(activity);
      empty = canWrite;
      if (!canWrite) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, R.style.Theme_EyeProtection_Dialog).setTitle(R.string.eye_permission_title);
        dialogBuilder.setMessage(R.string.write_settings_permission_message);
        dialogBuilder.setPositiveButton(R.string.write_settings_go, new ResetDialogListener(this, 1));
        dialogBuilder.show();
      }
    }

    return empty;
  }
}
