/*
 * Shows a list of IconItem entries as sidebar recent-app rows in a RecyclerView: the caller
 * assigns items, onCreateViewHolder inflates a row and caches its icon and label views, and
 * onBindViewHolder fills them from the item at that position and attaches a PositionClickListener.
 * A null items list counts as empty.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import com.veldedor.launcher.R;

public final class AppListAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Chooses black or white label text at bind time; rows already bound keep their color until
     * they are rebound.
     */
    public boolean darkText;
    public final LayoutInflater inflater;
    public List items;

    public AppListAdapter(Context context, boolean darkText) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        this.darkText = darkText;
    }

    @Override
    public int getItemCount() {
        List list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appHolder = (AppViewHolder) holder;

        Drawable icon = ((IconItem) this.items.get(position)).icon;
        appHolder.iconView.setImageDrawable(icon);

        CharSequence label = ((IconItem) this.items.get(position)).label;
        appHolder.labelView.setText(label);
        int textColor = this.darkText ? 0xFF000000 : 0xFFFFFFFF;
        appHolder.labelView.setTextColor(textColor);

        // A new listener per bind captures the bound position and this adapter, so a click reports
        // the index as of the row's last bind.
        appHolder.itemView.setOnClickListener(new PositionClickListener(position, 0, this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.sidebar_recent_app_item;
        LayoutInflater inflater = this.inflater;
        View view = inflater.inflate(layoutId, parent, false);

        AppViewHolder holder = new AppViewHolder(view);

        int iconId = R.id.recent_app_icon;
        ImageView imageView = (ImageView) view.findViewById(iconId);
        holder.iconView = imageView;

        int labelId = R.id.recent_app_label;
        TextView textView = (TextView) view.findViewById(labelId);
        holder.labelView = textView;

        return holder;
    }
}
