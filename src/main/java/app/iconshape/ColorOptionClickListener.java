/*
 * Handles taps on the stroke-color row built by IconShapeAdapter. A tap records its index as the
 * stroke mode, sets the stroke color or the auto-fit flag in the shared presenter state, and saves
 * through IconShapePresenter.saveStrokeOption. What each index means depends on the app package,
 * and each order matches one of the two label orders in IconShapeAdapter. The last option opens a
 * color picker instead, and the picker's listener stores and saves the chosen color later.
 */
package app.iconshape;

import android.view.View;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;

import flags.FeatureFlags;

public final class ColorOptionClickListener implements View.OnClickListener {

  public final IconShapeAdapter adapter;
  public final int position;

  public ColorOptionClickListener(IconShapeAdapter iconShapeAdapter, int i) {
    this.adapter = iconShapeAdapter;
    this.position = i;
  }

  @Override public void onClick(View view) {
    // Unless the feature flag is on, taps are ignored while no shape is selected or while the only
    // selection is the one titled "Default".
    if(!FeatureFlags.getInstance(adapter.context).isEnabled()
        &&(adapter.state.selectedOptions.size() == 0 || (adapter.state.selectedOptions.size() ==1 && "Default".equals(adapter.state.selectedOptions.get(0).title)))) {
      return;
    }
    // Every option first turns stroke drawing on with auto-fit off; the switch below overrides
    // this for "None" and "Auto fit".
    adapter.state.strokeMode = position;
    adapter.state.strokeOption.strokeShape = true;
    adapter.state.strokeOption.autoFitColor = false;
    // Redraws the row so the highlight follows the new strokeMode.
    adapter.notifyDataSetChanged();
    // This package uses the order where index 1 is Auto fit: a tap on index 1 here sets
    // autoFitColor, while index 1 in the else branch sets the translucent color.
    if (adapter.context.getPackageName().equals("com.newdroid.launcher")) {

      switch (position) {
      case 0:
        adapter.state.strokeOption.strokeColor = 0;
        adapter.state.strokeOption.strokeShape = false;
        break;
      case 1:
        adapter.state.strokeOption.autoFitColor = true;
        break;
      case 2:
        adapter.state.strokeOption.strokeColor = 0x88FFFFFF;
        break;
      case 3:
        adapter.state.strokeOption.strokeColor = 0xFFFFFFFF;
        break;
      case 4:
        adapter.state.strokeOption.strokeColor = 0xFF1393FE;
        break;
      case 5:
        adapter.state.strokeOption.strokeColor = 0xFFA0E426;
        break;
      case 6:
        adapter.state.strokeOption.strokeColor = 0xFFF050AE;
        break;
      case 7:
        adapter.state.strokeOption.strokeColor = 0xFFFFFFFF;

        // Returns before saving; ColorPreferenceListener in mode 0 writes and saves the picked
        // color once the dialog reports a change.
        ColorPickerPreference pickerPreference = new ColorPickerPreference(adapter.context);
        pickerPreference.setOnPreferenceChangeListener(new ColorPreferenceListener(0, this));
        pickerPreference.showColorPickerDialog();

        return;
      }
    } else {
      switch (position) {
      case 0:
        adapter.state.strokeOption.strokeColor = 0;
        adapter.state.strokeOption.strokeShape = false;
        break;
      case 1:
        adapter.state.strokeOption.strokeColor = 0x88FFFFFF;
        break;
      case 2:
        adapter.state.strokeOption.strokeColor = 0xFFFFFFFF;
        break;
      case 3:
        adapter.state.strokeOption.strokeColor = 0xFF1393FE;
        break;
      case 4:
        adapter.state.strokeOption.strokeColor = 0xFFA0E426;
        break;
      case 5:
        adapter.state.strokeOption.strokeColor = 0xFFF050AE;
        break;
      case 6:
        adapter.state.strokeOption.autoFitColor = true;
        break;
      case 7:
        adapter.state.strokeOption.strokeColor = 0xFFFFFFFF;

        ColorPickerPreference pickerPreference = new ColorPickerPreference(adapter.context);
        pickerPreference.setOnPreferenceChangeListener(new StrokeColorChangeListener(this));
        pickerPreference.showColorPickerDialog();
        return;
      }
    }
    IconShapePresenter.saveStrokeOption(adapter.state);
  }
}
