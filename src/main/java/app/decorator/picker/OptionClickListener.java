/*
 * Handles a tap on one icon in per-icon selection mode. It toggles a copy of the row's option,
 * tagged with the icon's position, in the loader's selectedOptions. An add is refused with a
 * message once the list size reaches the helper's returned value. A new selection also becomes
 * selectedOption and opens the icon edit sheet. In both directions a refresh is scheduled, the
 * view's selected state flips and the count label is updated.
 */
package app.decorator.picker;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.customization.model.decorator.IconDecOption;

import app.customization.settings.PermissionFragment;

import java.util.ArrayList;
import com.veldedor.launcher.R;

public final class OptionClickListener implements View.OnClickListener {
   public final IconDecOption decOption;
   public final int index;
   public final View view;
   public final IconOptionAdapter adapter;

   public OptionClickListener(IconOptionAdapter adapter, View view, IconDecOption decOption, int index) {
      this.adapter = adapter;
      this.view = view;
      this.decOption = decOption;
      this.index = index;
   }

   @Override
   public final void onClick(View clicked) {
      View itemView = this.view;
      boolean wasSelected = itemView.isSelected();

      // A copy leaves the shared row option untouched while this icon's index is set, so each icon
      // of a row becomes its own entry.
      IconDecOption option = new IconDecOption(this.decOption);
      option.index = this.index;
      IconOptionAdapter optionAdapter = this.adapter;
      ArrayList selected = optionAdapter.section.selectedOptions;
      if (!wasSelected) {
         ListLoader section = optionAdapter.section;
         // refuse to select more options than the configured maximum
         if (selected.size() >= com.bumptech.glide.e_2.o(section.context)) {
            Context context = section.context;
            com.bumptech.glide.f.r(context, 0, context.getResources().getString(R.string.decorator_selected, com.bumptech.glide.e_2.o(section.context))).show();
            return;
         }

         section.selectedOption = option;
         section.selectedOptions.add(option);
         PermissionFragment.showIconEditSheet(((AppCompatActivity)section.activity).getSupportFragmentManager(), 0, section.optionsListener);
      } else {
         // ArrayList.remove compares with equals, so an entry goes only if IconDecOption's equals
         // matches this fresh copy.
         selected.remove(option);
      }

      // Reached only after the limit check passed, so a refused add leaves the list, the view and
      // the refresh untouched.
      ListLoader.scheduleRefresh(optionAdapter.section);
      itemView.setSelected(wasSelected ^ true);
      ListLoader section = optionAdapter.section;
      if (section.countLabel != null && com.bumptech.glide.e_2.o(section.context) > 1) {
         section.countLabel.setText(section.context.getResources().getString(R.string.decorator_selected_count, section.selectedOptions.size(), com.bumptech.glide.e_2.o(section.context)));
      }

   }
}
