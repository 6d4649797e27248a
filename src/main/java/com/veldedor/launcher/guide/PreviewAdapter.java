/*
 * Feeds the horizontal row of preview icons. Each item is a plain ImageView showing the mIcon
 * bitmap of the fragment's ShortcutInfo at that index. It reads the fragment's live infos list, so
 * bitmaps replaced by PreviewUpdateRunnable appear on the next bind.
 */
package com.veldedor.launcher.guide;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class PreviewAdapter extends RecyclerView.Adapter {
    final ThemeIconShapeFragment fragment;

    public PreviewAdapter(ThemeIconShapeFragment themeIconShapeFragment) {
        this.fragment = themeIconShapeFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.fragment.infos.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // A new ImageView may have no layout params on its first bind, so wrap-content params are
        // attached before the size is set.
        ViewGroup.LayoutParams layoutParams = ((PreviewHolder) viewHolder).imageView.getLayoutParams();
        ImageView imageView = ((PreviewHolder) viewHolder).imageView;
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-2, -2);
            imageView.setLayoutParams(layoutParams);
        }
        // Side is (itemWidth - 2 × themeIv left padding) / 4 in integer math, e.g. itemWidth 648
        // and padding 20 give (648 - 40) / 4 = 152 px; width matches, so each icon is square.
        layoutParams.height = ((this.fragment.itemWidth - (ThemeIconShapeFragment.getBinding(this.fragment).themeIv.getPaddingLeft() * 2)) / 4) * 1;
        layoutParams.width = ((this.fragment.itemWidth - (ThemeIconShapeFragment.getBinding(this.fragment).themeIv.getPaddingLeft() * 2)) / 4) * 1;
        ((PreviewHolder) viewHolder).imageView.setPadding(8, 8, 8, 8);
        ((PreviewHolder) viewHolder).imageView.setImageBitmap(this.fragment.infos.get(i).mIcon);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The holder's imageView is assigned here because PreviewHolder's constructor only hands
        // the view to its superclass.
        ImageView imageView = new ImageView(this.fragment.getActivity());
        PreviewHolder previewHolder = new PreviewHolder(imageView);
        previewHolder.imageView = imageView;
        return previewHolder;
    }
}
