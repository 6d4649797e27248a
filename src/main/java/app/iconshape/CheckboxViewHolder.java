/*
 * Holds one shape checkbox cell; ShapeCheckboxAdapter fills checkBox right after construction,
 * before binding uses it.
 */
package app.iconshape;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

public final class CheckboxViewHolder extends RecyclerView.ViewHolder {
  public AppCompatCheckBox checkBox;


  public CheckboxViewHolder(@NonNull View itemView) {
    super(itemView);
  }
}
