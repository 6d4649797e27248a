/*
 * Receives a color chosen in a picker dialog and applies it in one of two ways, chosen by mode.
 * Mode 0 stores the color as the icon stroke color and saves it. Any other mode needs the listener
 * to be a WallpaperPickerActivity: the color is stored as the wallpaper color, the activity's
 * swatch is tinted, and the change is broadcast to the app's own package.
 */
package app.iconshape;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.wallpaperpicker.WallpaperPickerActivity;

public final class ColorPreferenceListener implements Preference.OnPreferenceChangeListener {
  public final int mode;
  public final View.OnClickListener listener;

  public ColorPreferenceListener(int mode, View.OnClickListener adapter) {

    this.mode = mode;

    this.listener = adapter;
  }

  @Override public boolean onPreferenceChange(Preference preference, Object newValue) {
    switch (mode) {
    case 0:
      ColorOptionClickListener holder = (ColorOptionClickListener) listener;
      holder.adapter.state.strokeOption.strokeColor = (Integer) newValue;

      IconShapePresenter.saveStrokeOption(holder.adapter.state);

      // Returning false tells the preference not to keep the new value itself; the presenter state
      // holds it instead.
      return false;
    default:
      WallpaperPickerActivity activity = (WallpaperPickerActivity) listener;
      int color = (Integer) newValue;
      PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
          .putInt("pref_desktop_kk_color_wallpaper", color).commit();
      View view = activity.colorSwatch;
      if (view != null) {
        view.setBackgroundColor(color);
      }
      Intent intent = new Intent("action_update_color_wallpaper");
      intent.putExtra("action_update_color_wallpaper_intent_key", color);
      intent.setPackage(activity.getPackageName());
      activity.sendBroadcast(intent);
      return true;
    }
  }

}
