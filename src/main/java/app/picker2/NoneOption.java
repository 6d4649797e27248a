/*
 * Picker option with nothing behind it: launching does nothing and it has no thumbnail, while
 * icon, size and matching keep PickerOption's defaults.
 */
package app.picker2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.asset.Asset;

public final class NoneOption extends PickerOption {
   public NoneOption(String title, String key, int sortOrder) {
      super(title, key, sortOrder);
   }

   @Override
   public void launchPicker(FragmentActivity activity) {
   }

   @Override
   public Asset getThumbnail(Context context) {
      return null;
   }
}
