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

/**
 * Binds IconItem rows. A null item list shows as empty.
 */
public final class AppListAdapter extends RecyclerView.Adapter {

    public final Context context;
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
        // Labels are drawn opaque black on light backgrounds and opaque white otherwise.
        int textColor = this.darkText ? 0xFF000000 : 0xFFFFFFFF;
        appHolder.labelView.setTextColor(textColor);

        // The listener captures the position at bind time, so it is correct only until the items
        // move without a rebind.
        appHolder.itemView.setOnClickListener(new PositionClickListener(position, 0, this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0x7F0D02E2;
        LayoutInflater inflater = this.inflater;
        View view = inflater.inflate(layoutId, parent, false);

        AppViewHolder holder = new AppViewHolder(view);

        int iconId = 0x7F0A045B;
        ImageView imageView = (ImageView) view.findViewById(iconId);
        holder.iconView = imageView;

        int labelId = 0x7F0A05C7;
        TextView textView = (TextView) view.findViewById(labelId);
        holder.labelView = textView;

        return holder;
    }
}
