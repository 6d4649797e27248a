/*
 * Fills the shape picker grid with one ImageView per name in the fragment's shapeList. Each cell
 * shows the drawable id at the same index in shapeIconList and is marked selected when its
 * position equals selectPosition. A tap saves the chosen name to preferences and schedules a
 * preview rebuild on the fragment's handler thread. It then rebinds every cell.
 */
package com.veldedor.launcher.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import prefs.PrefsHelper;

final class ShapeAdapter extends RecyclerView.Adapter {
    final ThemeIconShapeFragment fragment;

    public ShapeAdapter(ThemeIconShapeFragment themeIconShapeFragment) {
        this.fragment = themeIconShapeFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return ThemeIconShapeFragment.getShapeList(this.fragment).size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ShapeHolder shapeHolder = (ShapeHolder) viewHolder;
        ViewGroup.LayoutParams layoutParams = shapeHolder.imageView.getLayoutParams();
        ImageView imageView = shapeHolder.imageView;
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-2, -2);
            imageView.setLayoutParams(layoutParams);
        }
        // Same quarter-width rule as the preview row, but subtracting previewRv's padding, e.g.
        // itemWidth 648 with padding 20 gives 152 px cells; five of them equal the width the
        // fragment gives iconShapeRv.
        layoutParams.height = ((this.fragment.itemWidth - (ThemeIconShapeFragment.getBinding(this.fragment).previewRv.getPaddingLeft() * 2)) / 4) * 1;
        layoutParams.width = ((this.fragment.itemWidth - (ThemeIconShapeFragment.getBinding(this.fragment).previewRv.getPaddingLeft() * 2)) / 4) * 1;
        imageView.setSelected(i == ThemeIconShapeFragment.getSelectPosition(this.fragment));
        imageView.setImageResource(((Integer) ThemeIconShapeFragment.getShapeIconList(this.fragment).get(i)).intValue());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // A dropped tap leaves selectPosition, the saved shape and the highlighted cell
                // unchanged.
                if (ThemeIconShapeFragment.isChange(ShapeAdapter.this.fragment)) {
                    return;
                }
                view.setSelected(true);
                // The holder's adapter position at click time is used, not the bind-time index i
                // captured when the listener was made.
                int absoluteAdapterPosition = shapeHolder.getAbsoluteAdapterPosition();
                ThemeIconShapeFragment.setSelectPosition(ShapeAdapter.this.fragment, absoluteAdapterPosition);
                // Positions 2 and 4 also scroll the grid. For 2 it scrolls by twice the cell width
                // minus the current horizontal offset, e.g. 152 px cells at offset 0 scroll 304
                // px. For 4 it scrolls to the last shape.
                if (ThemeIconShapeFragment.getSelectPosition(ShapeAdapter.this.fragment) == 2) {
                    int computeHorizontalScrollOffset = ThemeIconShapeFragment.getBinding(ShapeAdapter.this.fragment).iconShapeRv.computeHorizontalScrollOffset();
                    ThemeIconShapeFragment.getBinding(ShapeAdapter.this.fragment).iconShapeRv.smoothScrollBy((view.getWidth() * 2) - computeHorizontalScrollOffset, 0);
                } else if (ThemeIconShapeFragment.getSelectPosition(ShapeAdapter.this.fragment) == 4) {
                    ThemeIconShapeFragment.getBinding(ShapeAdapter.this.fragment).iconShapeRv.smoothScrollToPosition(ThemeIconShapeFragment.getShapeList(ShapeAdapter.this.fragment).size() - 1);
                }
                String str = (String) ThemeIconShapeFragment.getShapeList(ShapeAdapter.this.fragment).get(shapeHolder.getAbsoluteAdapterPosition());
                // The name is passed to d.setInternalIconShape and saved under theme_icon_shape
                // before the rebuild is scheduled.
                com.bumptech.glide.d.setInternalIconShape(ShapeAdapter.this.fragment.getActivity(), str);
                PrefsHelper.getInstance(ShapeAdapter.this.fragment.getActivity()).putString(PrefsHelper.getPrefsName(ShapeAdapter.this.fragment.getActivity()), "theme_icon_shape", str);
                ThemeIconShapeFragment.schedulePreviewUpdate(ShapeAdapter.this.fragment);
                // Rebinding all cells recomputes each isSelected state, which clears the mark on
                // the previously chosen cell.
                ShapeAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ImageView imageView = new ImageView(this.fragment.getActivity());
        // Padding is set once at creation here, while PreviewAdapter sets it again on every bind.
        imageView.setPadding(8, 8, 8, 8);
        ShapeHolder shapeHolder = new ShapeHolder(imageView);
        shapeHolder.imageView = imageView;
        return shapeHolder;
    }
}
