/*
 * Adapter for the wallpaper cards in WallpaperPickerState, whose item count follows the state's
 * uris list. Each card is sized from the list's measured width and the dispatcher's aspect ratio.
 * It takes its icon from the iconIds list by position, and only the last card shows its label.
 */
package app.picker2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.widgets.TaskDispatcher;

import controlcenter.ui.ActionClickListener;

import java.util.ArrayList;
import com.veldedor.launcher.R;

public final class WallpaperListAdapter extends RecyclerView.Adapter {
    public final WallpaperPickerState section;

    public WallpaperListAdapter(WallpaperPickerState wallpaperPickerSection) {
        this.section = wallpaperPickerSection;
    }

    @Override
    public int getItemCount() {
        return section.uris.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WallpaperItemHolder holder = (WallpaperItemHolder) viewHolder;
        CardView card = (CardView) holder.itemView;
        float aspectRatio = TaskDispatcher.getInstance().getAspectRatio(this.section.context);
        Context context = this.section.context;
        // Four items per row, five when there are more than four entries
        int itemWidth = (int) (this.section.recyclerView.getMeasuredWidth() - context.getResources().getDimension(R.dimen.picker_wallpaper_spacing) * 3.0f) / 4;
        ArrayList uris = this.section.uris;
        if (uris.size() > 4) {
            itemWidth = (int) (this.section.recyclerView.getMeasuredWidth() - context.getResources().getDimension(R.dimen.picker_wallpaper_spacing) * 3.0f) / 5;
        }
        card.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, (int) (itemWidth * aspectRatio)));
        card.setRadius(context.getResources().getDimension(R.dimen.picker_wallpaper_card_radius));
        // 0 and 8 are View.VISIBLE and View.GONE; the last position is the trailing entry that
        // WallpaperPickerState appends.
        int labelVisibility = position == uris.size() - 1 ? 0 : 8;
        holder.label.setVisibility(labelVisibility);
        // Clearing first keeps a recycled holder from showing an earlier icon when this position
        // has none, as the trailing entry has none when iconIds is one shorter than uris.
        holder.image.setImageDrawable(null);
        ArrayList iconIds = this.section.iconIds;
        if (position < iconIds.size()) {
            holder.image.setImageResource((Integer) iconIds.get(position));
        }
        holder.itemView.setOnClickListener(new ActionClickListener(this, holder, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.section.activity).inflate(R.layout.wallpaper_list_item, viewGroup, false);
        WallpaperItemHolder holder = new WallpaperItemHolder(view);
        holder.image = (ImageView) (view.findViewById(R.id.wallpaper_preview_image));
        holder.label = (TextView) (view.findViewById(R.id.wallpaper_list_label));
        return holder;
    }
}
