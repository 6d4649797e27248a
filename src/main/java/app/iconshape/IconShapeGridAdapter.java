/*
 * Pages the shape options. Each page is one item holding its own grid RecyclerView, backed by a
 * new ShapeCheckboxAdapter that is told which page to show and laid out columns wide. All pages
 * read and change the same presenter state.
 */
package app.iconshape;


import com.veldedor.launcher.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class IconShapeGridAdapter extends RecyclerView.Adapter {

  public final IconShapePresenter state;

  public final Context context;

  public IconShapeGridAdapter(IconShapePresenter state, Context context) {
    this.state = state;
    this.context = context;
  }

  @Override
  public int getItemCount() {
    // The page count is the option count divided by columns times rows, rounded up: 10 options at
    // 4 by 2 give 1 full page plus 2 left over, so 2 pages. Columns times rows must not be zero.
    int totalPage = state.shapeOptions.size()/(state.columns*state.rows);
    if(state.shapeOptions.size() % (state.columns*state.rows) >0) {
      totalPage++;
    }
    return totalPage;
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    RecyclerView recyclerView =
        (RecyclerView) LayoutInflater.from(context).inflate(R.layout.recyclerview_layout, parent, false);
    ShapeViewHolder vh = new ShapeViewHolder(recyclerView);
    vh.recyclerView = recyclerView;
    return vh;
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ShapeViewHolder vh = (ShapeViewHolder) holder;
    ShapeCheckboxAdapter adapter = new ShapeCheckboxAdapter(state, context);
    adapter.page = position;
    vh.recyclerView.setAdapter(adapter);
    GridLayoutManager layoutManager = new GridLayoutManager(context, state.columns, RecyclerView.VERTICAL, false);
    vh.recyclerView.setLayoutManager(layoutManager);
  }
}
