/*
 * Applies a checkbox toggle to the shared list of selected shapes, enforces the selection rules,
 * saves the new selection through the store and refreshes the count shown in the title.
 */
package app.iconshape;


import app.ui.callbacks.ProgressCallback;
import com.veldedor.launcher.R;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.android.customization.model.shape.IconShapeOption;


public final class ShapeCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

  public final ShapeCheckboxAdapter adapter;

  public ShapeCheckChangeListener(ShapeCheckboxAdapter shapeCheckboxAdapter) {
    this.adapter = shapeCheckboxAdapter;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    IconShapeOption option = (IconShapeOption) compoundButton.getTag();
    if(isChecked) {
      // Checking "Default", checking anything while only "Default" is selected, or any check in
      // single-select mode replaces the whole selection. Rebinding this page and the pager then
      // clears the other boxes without firing listeners, because binding detaches them first.
      if("Default".equals(option.title) || (adapter.state.selectedOptions.size()==1&&"Default".equals(adapter.state.selectedOptions.get(0).title))
          || adapter.state.maxSelection == 1) {
        adapter.state.selectedOptions.clear();
        adapter.state.selectedOptions.add(option);
        adapter.notifyDataSetChanged();
        if(adapter.state.pagerAdapter !=null) {
          adapter.state.pagerAdapter.notifyDataSetChanged();
        }
      } else {
        if(adapter.state.selectedOptions.size()>= adapter.state.maxSelection) {
          // The listener is detached while unchecking so this reversal does not re-enter and
          // remove the option. For example, with maxSelection 4 and four shapes chosen, a fifth
          // check is undone and nothing is saved.
          compoundButton.setOnCheckedChangeListener(null);
          compoundButton.setChecked(false);
          compoundButton.setOnCheckedChangeListener(this);
          Toast.makeText(adapter.context, "You can select 4 shapes at most", Toast.LENGTH_SHORT).show();
          return;
        } else {
          adapter.state.selectedOptions.add(option);
        }
      }
    } else {
      adapter.state.selectedOptions.remove(option);
    }
    adapter.state.store.saveIconShapes(adapter.state.selectedOptions,
          new ProgressCallback(adapter.state, 14));
    if(adapter.state.titleView != null) {
      if(adapter.state.maxSelection !=1) {
        int selectCount = adapter.state.selectedOptions.size();
        if(selectCount == 1) {
          // A lone selection that is the first shape option is counted as zero in the title.
          if(adapter.state.selectedOptions.get(0) == adapter.state.shapeOptions.get(0)) {
            selectCount = 0;
          }
        }
        adapter.state.titleView.setText(adapter.state.titleView.getContext().getString(R.string.drawer_shape_step_title,selectCount, adapter.state.maxSelection));
      }

    }

  }
}
