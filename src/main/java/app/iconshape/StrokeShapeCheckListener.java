/*
 * Copies a switch's checked state into the stroke option's strokeShape flag and saves the stroke
 * option at once on every change.
 */
package app.iconshape;

import android.widget.CompoundButton;

public final class StrokeShapeCheckListener implements CompoundButton.OnCheckedChangeListener {

  public final IconShapePresenter state;

  public StrokeShapeCheckListener(IconShapePresenter state) {
    this.state = state;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

     state.strokeOption.strokeShape = isChecked;

    IconShapePresenter.saveStrokeOption(state);

  }
}
