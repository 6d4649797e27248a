/*
 * Stores a color picked in the picker dialog as the icon stroke color and saves it; returning
 * false leaves the preference's own stored value unchanged.
 */
package app.iconshape;

import android.preference.Preference;

public final class StrokeColorChangeListener implements Preference.OnPreferenceChangeListener {

  public final ColorOptionClickListener holder;

  public StrokeColorChangeListener(ColorOptionClickListener holder) {
    this.holder = holder;
  }

  @Override public boolean onPreferenceChange(Preference preference, Object newValue) {
    holder.adapter.state.strokeOption.strokeColor = (Integer) newValue;

    IconShapePresenter.saveStrokeOption(holder.adapter.state);

    return false;
  }
}
