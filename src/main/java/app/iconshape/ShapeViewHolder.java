/*
 * Holds one pager page; IconShapeGridAdapter stores its inflated grid RecyclerView here to attach
 * a page adapter.
 */
package app.iconshape;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ShapeViewHolder extends RecyclerView.ViewHolder {
  public RecyclerView recyclerView;


  public ShapeViewHolder(@NonNull View itemView) {
    super(itemView);
  }
}
