/*
 * Feeds two sources of change into the loader's selection: slider callbacks that edit the selected
 * option's scale and offsets, and the result of loading the stored selection. Each slider edit is
 * dropped when nothing is selected and otherwise schedules a debounced refresh.
 */
package app.decorator.picker;

import android.util.Log;

import com.android.customization.model.decorator.IconDecOption;

import app.loader.LoadCallback;
import app.customization.settings.ZoomController;

import java.util.List;
import com.veldedor.launcher.R;

public final class OptionsFetchedListener implements ZoomController, LoadCallback {
   public final ListLoader host;

   public OptionsFetchedListener(ListLoader host) {
      this.host = host;
   }

   @Override
   public void onCornerRadiusChanged(float value) {
      ListLoader section = this.host;
      if (section.selectedOption != null) {
         // This callback sets decScale, while the stroke width and shadow callbacks below set
         // offsetY and offsetX.
         section.selectedOption.decScale = value;
         ListLoader.scheduleRefresh(section);
      }

   }

   @Override
   public void onStrokeWidthChanged(float value) {
      ListLoader section = this.host;
      if (section.selectedOption != null) {
         section.selectedOption.offsetY = value;
         ListLoader.scheduleRefresh(section);
      }

   }

   @Override
   public void onShadowChanged(float value) {
      ListLoader section = this.host;
      if (section.selectedOption != null) {
         section.selectedOption.offsetX = value;
         ListLoader.scheduleRefresh(section);
      }

   }

   @Override
   public void onLoaded(List options) {
      ListLoader section = this.host;
      // The loaded list replaces the selection as a whole; an empty result empties it but leaves
      // the previous selectedOption as it was.
      section.selectedOptions.clear();
      section.selectedOptions.addAll(options);
      if (section.selectedOptions.size() > 0) {
         section.selectedOption = (IconDecOption)section.selectedOptions.get(0);
      }

      if (section.adapter != null) {
         section.adapter.notifyDataSetChanged();
      }

      if (com.bumptech.glide.e_2.o(section.context) > 1) {
         section.countLabel.setText(section.context.getResources().getString(R.string.decorator_selected_count, section.selectedOptions.size(), com.bumptech.glide.e_2.o(section.context)));
      }

   }

   @Override
   public void onError(Throwable error) {
      // A null error is ignored; any other is only logged, leaving the selection unchanged.
      if (error != null) {
         Log.e("OptionsFecthedListener", "Error loading options", error);
      }

   }
}
