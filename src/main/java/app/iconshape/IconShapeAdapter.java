/*
 * Supplies the row of stroke-color choices. Each item shows a preview drawable and a label from
 * two parallel arrays, is highlighted when its index equals the presenter's strokeMode, and gets a
 * ColorOptionClickListener carrying that index. The order of the arrays decides what each index
 * means to that listener, so the arrays and the listener's switch must change together.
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

import app.binding.ImageTextBinding;

public final class IconShapeAdapter extends RecyclerView.Adapter {

  /**
   * drawableIds and labels are parallel; getItemCount uses the length of drawableIds, so labels
   * must be at least as long.
   */
  public int[] drawableIds = new int[] {
      R.drawable.none, R.drawable.translucent_round_rectangle, R.drawable.white_stroke_round_rectangle, R.drawable.blue_stroke_round_rectangle,
      R.drawable.green_stroke_round_rectangle, R.drawable.pink_stroke_round_rectangle, R.drawable.auto_fit_round_rectangle, R.drawable.more
  };
  public String[] labels = new String[] {
      "None","Translucent", "White", "Blue", "Green","Pink","Auto fit","More"
  };

  public final Context context;
  public final IconShapePresenter state;
  public RecyclerView recyclerView;

  public IconShapeAdapter(IconShapePresenter state, Context context) {
    this.state = state;
    this.context = context;
    context.getResources().getDisplayMetrics();
    // For this one package, both arrays are replaced with an order that puts Auto fit second;
    // ColorOptionClickListener checks the same package to match.
    if(context.getPackageName().equals("com.newdroid.launcher")) {
      drawableIds = new int[] {
          R.drawable.none, R.drawable.auto_fit_round_rectangle,R.drawable.translucent_round_rectangle, R.drawable.white_stroke_round_rectangle, R.drawable.blue_stroke_round_rectangle,
          R.drawable.green_stroke_round_rectangle, R.drawable.pink_stroke_round_rectangle, R.drawable.more
      };
      labels = new String[] {
          "None",  "Auto fit","Translucent", "White", "Blue", "Green","Pink","More"
      };
    }

  }

  @Override
  public int getItemCount() {
    return drawableIds.length;
  }

  @Override public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // Kept so binding can size items from the list's measured width; RecyclerView attaches the
    // adapter before it binds any rows.
    this.recyclerView = recyclerView;
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ImageTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.image_text, parent, false);
    IconShapeViewHolder vh = new IconShapeViewHolder(binding.getRoot());
    // The holder keeps the binding so onBindViewHolder can reach iconView, secondIconView and
    // titleView without lookups.
    vh.binding = binding;
    return vh;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    IconShapeViewHolder vh = (IconShapeViewHolder) holder;
      ViewGroup.LayoutParams layoutParams = vh.binding.iconView.getLayoutParams();
      // Both images are made square at a quarter of the list width; for example, a width of 1080
      // px gives 270 by 270.
      layoutParams.height = recyclerView.getMeasuredWidth() /4;
      layoutParams.width = layoutParams.height;

      ViewGroup.LayoutParams layoutParams1 = vh.binding.secondIconView.getLayoutParams();
      layoutParams1.height = recyclerView.getMeasuredWidth() /4;
      layoutParams1.width = layoutParams.height;

      // Only the entry whose index equals strokeMode shows as selected; ColorOptionClickListener
      // changes strokeMode and then refreshes the whole list.
      vh.binding.secondIconView.setSelected(state.strokeMode  == position);

      Drawable drawable = AppCompatResources.getDrawable(context, drawableIds[position]);

      vh.binding.secondIconView.setImageDrawable((drawable));
      vh.binding.titleView.setText(labels[position]);

      vh.binding.secondIconView.setOnClickListener(new ColorOptionClickListener(this, position));
  }
}
