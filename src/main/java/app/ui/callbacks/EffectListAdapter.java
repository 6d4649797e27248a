/*
 * Binds a list of JalraRoItem entries into item_effects rows and tracks one selected key.
 * onCreateViewHolder looks up the row views and makes this adapter the click listener of the
 * bt_panel target. onBindViewHolder fills the row and stores its position as that target's tag,
 * and onClick reads the tag back to find the tapped item. Tapping an item that is not already
 * selected updates selectedId, rebinds every row so only the new match shows its mark, and then
 * notifies listener.
 */
package app.ui.callbacks;


import com.veldedor.launcher.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.JalraRoItem;

import java.util.ArrayList;

public final class EffectListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final ArrayList items;
    public final Context context;
    public EffectListAdapter(Context context, String selectedId, ArrayList items) {
        this.context = context;
        this.selectedId = selectedId;
        this.items = items;
    }
    public String selectedId;
    public ProgressCallback listener;
    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EffectViewHolder vh = (EffectViewHolder) holder;
        vh.iconView.setImageResource(((JalraRoItem) items.get(position)).imageRes);
        vh.titleView.setText(((JalraRoItem) items.get(position)).titleRes);
        // TextUtils.equals tolerates null, so a null selectedId marks no row unless an item key is
        // also null.
        boolean visible = TextUtils.equals(selectedId, ((JalraRoItem) items.get(position)).getKey());
        vh.selectedMark.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The tag is what onClick uses to find the item, and it is reset on every bind because
        // recycled holders keep the tag of their earlier row.
        vh.clickTarget.setTag(position);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.bt_panel) {
            int position = (int) v.getTag();
            JalraRoItem item = (JalraRoItem) items.get(position);
            if (!TextUtils.equals(item.getKey(), selectedId)) {
                this.selectedId = item.getKey();
                this.notifyDataSetChanged();
                if (this.listener != null) {
                    this.listener.onItemSelected(item);
                }
            }

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.core.graphics.b_2.i(parent, R.layout.item_effects, parent, false);
        EffectViewHolder holder = new EffectViewHolder(view);
        holder.iconView = view.findViewById(R.id.iv_effect_bg);
        holder.selectedMark = view.findViewById(R.id.iv_selected);
        holder.titleView = view.findViewById(R.id.tv_effect_title);
        holder.clickTarget = view.findViewById(R.id.bt_panel);
        holder.clickTarget.setOnClickListener(this);
        return holder;
    }
}
