/*
 * Shows wallpaper categories in a RecyclerView built from model's entries, picking a layout from
 * each entry's view type: 1 is a large item, 2 a small item, 4 a header and 8 an empty row. Item
 * rows load their thumbnail with Glide, store their position as the view tag and send clicks to
 * onClick. onClick treats listener's target as a CategoryRecycleView, looks up that category's
 * wallpapers and opens WallpaperListActivity. context and model must be set from outside before
 * the RecyclerView queries the adapter.
 */
package app.wallpaper.category;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.task.callbacks.Callback;

import com.bumptech.glide.Glide;
import com.tortadex.category.CategoryRecycleView;
import com.tortadex.wallpaper.WallpaperListActivity;
import com.veldedor.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class WallpaperCategoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public Callback listener;
    public CategoryModel model;

    @Override
    public int getItemCount() {
        return model.entries.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type drives both onCreateViewHolder and GridSpanLookup, and
        // onCreateViewHolder builds holders only for 1, 2, 4 and 8.
        return ((CategoryEntry) model.entries.get(position)).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryRow item = ((CategoryEntry) model.entries.get(position)).item;
        if (holder instanceof ItemViewHolder) {
            Glide.with(context).asBitmap().load(item.thumbnailUrl).into(((ItemViewHolder) holder).icon);
            ((ItemViewHolder) holder).title.setText(item.title);
            // The position tag lets the one shared onClick find the tapped entry. It is rewritten
            // on every bind, so a recycled view reports its current position.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).label.setText(item.label);
        }
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // Only item rows get an Integer tag, so clicks from any other view are ignored.
        if (tag instanceof Integer) {
            int position = (Integer) tag;
            CategoryRow item = ((CategoryEntry) model.entries.get(position)).item;
            if (listener != null) {
                // The raw key is the title to start with. It is replaced by the localized name of
                // the first category whose nameEn equals the key, and if none matches the key
                // itself stays as the title.
                String categoryName = item.categoryKey;
                CategoryRecycleView callbackTarget = (CategoryRecycleView) listener.target;
                ArrayList list = (ArrayList) callbackTarget.categoryWallpapers.get(categoryName);
                Iterator iterator = callbackTarget.categories.iterator();
                while (iterator.hasNext()) {
                    CategoryItem nextCategoryItem = (CategoryItem) iterator.next();
                    if (TextUtils.equals(categoryName, nextCategoryItem.nameEn)) {
                        categoryName = nextCategoryItem.getLocalizedName();
                        break;
                    }
                }
                // If there is no wallpaper list for this key, the tap does nothing.
                if (list != null) {
                    Context context = callbackTarget.getContext();
                    Intent intent = new Intent(context, WallpaperListActivity.class);
                    intent.putExtra("extra_title", categoryName);
                    intent.putParcelableArrayListExtra("extra_wallpaper_items", list);
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                // Views are inflated with a null parent, so the layout params declared on the XML
                // root are not applied.
                viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_category_item_large, null));
                break;
            case 2:
                viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_category_item, null));
                break;
            case 4:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_category_header, null);
                viewHolder = new HeaderViewHolder(view);
                ((HeaderViewHolder) viewHolder).label = view.findViewById(R.id.category_title);
                break;
            case 8:
                viewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_category_no_more_empty_item, null));
                break;
        }
        return viewHolder;
    }
}
