/*
 * Binds EffectItem entries into item_new_effects rows, marking the row whose key equals
 * selectedKey and showing a subtitle when the item asks for one. onCreateViewHolder looks up the
 * views and routes bt_panel clicks to this adapter. onBindViewHolder tags that view with the row
 * position. onClick maps the tag back to an item and asks listener whether to switch to its key.
 */
package app.ui.callbacks;


import com.veldedor.launcher.R;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class SelectableEffectAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final ArrayList items;
    public String selectedKey;
    public OnEffectSelectListener listener;

    public SelectableEffectAdapter(String selectedKey, ArrayList items) {
        this.items = items;
        this.selectedKey = selectedKey;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EffectViewHolder vh = (EffectViewHolder) holder;
        EffectItem item = (EffectItem) items.get(position);
        vh.iconView.setImageResource(item.iconRes);
        vh.titleView.setText(item.title);
        // This is a null-tolerant match; with a null selectedKey no row shows the mark unless an
        // item key is also null.
        if (TextUtils.equals(selectedKey, item.key)) {
            vh.selectedMark.setVisibility(View.VISIBLE);
        } else {
            vh.selectedMark.setVisibility(View.GONE);
        }
        if (item.hasSubtitle) {
            vh.subtitleView.setVisibility(View.VISIBLE);
            vh.subtitleView.setText(item.subtitle);
        } else {
            vh.subtitleView.setVisibility(View.GONE);
        }
        // The tag is refreshed on each bind, since a recycled holder keeps the tag of its earlier
        // row.
        vh.clickTarget.setTag(position);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.bt_panel) {
            // For example, tapping the third row reads tag 2 and looks up items.get(2). Without a
            // listener no tap ever changes the selection, and re-tapping the selected item still
            // asks the listener.
            int index = (int) v.getTag();
            EffectItem item = (EffectItem) items.get(index);
            String key = item.key;
            // the selection only changes when the listener accepts it
            if (listener != null && listener.onEffectSelected(key)) {
                this.selectedKey = key;
                this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.core.graphics.b_2.i(parent, R.layout.item_new_effects, parent, false);
        EffectViewHolder holder = new EffectViewHolder(view);
        holder.iconView = view.findViewById(R.id.iv_effect_bg);
        holder.selectedMark = view.findViewById(R.id.iv_selected);
        holder.titleView = view.findViewById(R.id.tv_effect_title);
        holder.clickTarget = view.findViewById(R.id.bt_panel);
        holder.subtitleView = view.findViewById(R.id.tv_effect_desc);
        holder.clickTarget.setOnClickListener(this);
        return holder;
    }
}
