/*
 * Shows one page of shape checkboxes in a fixed-size grid. Every page has columns times rows
 * cells, each mapped to an index in the presenter's shapeOptions, and cells past the end of the
 * list are blanked. Each real cell shows the option's title and icon, takes its checked state from
 * selectedOptions, and gets a ShapeCheckChangeListener that edits that selection.
 */
package app.iconshape;


import com.veldedor.launcher.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.shape.IconShapeOption;

import java.util.ArrayList;

import app.binding.CheckBoxBinding;

public final class ShapeCheckboxAdapter extends RecyclerView.Adapter {
  public final IconShapePresenter state;

  /**
   * Set by IconShapeGridAdapter before the adapter is attached; it offsets every cell index.
   */
  public int page = 0;
  public final Context context;
  public RecyclerView recyclerView;

  public ShapeCheckboxAdapter(IconShapePresenter state, Context context) {
    this.state = state;
    this.context = context;
    context.getResources().getDisplayMetrics();
  }

  @Override public int getItemCount() {
    // Fixed per page so every page, including a partly filled last one, has the same grid.
    return state.columns * state.rows;
  }

  @Override public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    CheckBoxBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.icon_shape_edit_item, parent,
            false);

    CheckboxViewHolder vh = new CheckboxViewHolder(binding.getRoot());
    vh.checkBox = binding.checkBox;
    return vh;
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    CheckboxViewHolder vh = (CheckboxViewHolder) holder;
    ViewGroup.LayoutParams layoutParams = vh.itemView.getLayoutParams();
    // Cells are a quarter of the list width and 10% taller; for example, a width of 1080 px gives
    // 270 by 297.
    layoutParams.width = recyclerView.getMeasuredWidth() / 4;
    layoutParams.height = (int) (layoutParams.width * 1.1f);

    // With 4 columns and 2 rows, for example, cell 3 on page 1 maps to option 11.
    int finalPosition = page * state.columns * state.rows + position;

    ArrayList<IconShapeOption> iconShapeOptions = state.shapeOptions;

    if (finalPosition < iconShapeOptions.size()) {

      IconShapeOption shapeOption = iconShapeOptions.get(finalPosition);

      vh.checkBox.setText(shapeOption.title);
      // The old listener is removed before setChecked, so restoring the state while binding or
      // recycling does not save or alter the selection.
      vh.checkBox.setOnCheckedChangeListener(null);

      if (state.selectedOptions.contains(shapeOption)) {
        vh.checkBox.setChecked(true);
      } else {
        vh.checkBox.setChecked(false);
      }

      if (iconShapeOptions.get(finalPosition).drawableId > 0) {

        int drawableId = iconShapeOptions.get(finalPosition).drawableId;
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);

        // The icon is drawn square at 62% of the cell width above the text; for example, a 270 px
        // cell gives a 167 px icon.
        int padding = (int) (layoutParams.width * 0.62f);

        drawable.setBounds(0, 0, padding, padding);

        vh.checkBox.setCompoundDrawables(null, drawable, null, null);
      }

      // ShapeCheckChangeListener reads the option from this tag.
      vh.checkBox.setTag(iconShapeOptions.get(finalPosition));
      vh.checkBox.setOnCheckedChangeListener(new ShapeCheckChangeListener(this));
    } else {
      vh.checkBox.setText("");
      vh.checkBox.setCompoundDrawables(null, null, null, null);
      vh.checkBox.setOnCheckedChangeListener(null);
      vh.checkBox.setChecked(false);
    }
  }
}
