/*
 * Holds one stroke-color item; IconShapeAdapter stores the data binding here after inflating, so
 * binding can reach its views.
 */
package app.iconshape;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageTextBinding;

public final class IconShapeViewHolder extends RecyclerView.ViewHolder {

  public ImageTextBinding binding;

  public IconShapeViewHolder(@NonNull View itemView) {
    super(itemView);
  }
}
