/*
 * Holds one pager page's view together with its data binding, which the adapter sets right after
 * creation.
 */
package app.decorator.picker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TwoLayoutBinding;

public final class IconViewHolder extends RecyclerView.ViewHolder {
   public TwoLayoutBinding binding;

   public IconViewHolder(View itemView) {
      super(itemView);
   }
}
