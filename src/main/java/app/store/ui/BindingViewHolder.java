/*
 * RecyclerView row holder that carries a data-binding object. The binding starts null, and the
 * code that creates the holder must assign it.
 */
package app.store.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

  public ViewDataBinding binding;

  public BindingViewHolder(View itemView) {
    super(itemView);
  }
}
