package app.marquee;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.task.callbacks.Callback;

import com.tortadex.rgbLight.RGBLightSettingActivity;

import java.util.ArrayList;

/**
 * Lists color icons; the item whose colorValue equals selectedValue shows a check mark.
 */
public final class LightIconAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Callback callback;
    public int selectedValue;
    public ArrayList items;

    @Override
    public final int getItemCount() {
        // items must be assigned before the RecyclerView asks for the count.
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LightIconViewHolder viewHolder = (LightIconViewHolder) holder;
        // The position is stored on the click area so onClick can find the item from the view
        // alone.
        viewHolder.clickArea.setTag(position);
        viewHolder.iconView.setImageResource(((IntPair) items.get(position)).iconResId);
        viewHolder.checkView.setVisibility(selectedValue == ((IntPair) items.get(position)).colorValue ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == 2131362692) {
            // Reads back the position tag set in onBindViewHolder.
            int position = (int) (Integer) view.getTag();
            selectedValue = ((IntPair) items.get(position)).colorValue;
            if (callback != null) {
                // callback.target must be an RGBLightSettingActivity, or the cast throws.
                RGBLightSettingActivity activity = (RGBLightSettingActivity) callback.target;
                activity.color = selectedValue;
                activity.lightView.getRenderer().setSizeAndColor(activity.size, activity.color);
            }
            // The whole list refreshes because both the old and new check marks change.
            notifyDataSetChanged();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = androidx.core.graphics.b_2.i(parent, 2131558874, null, false);
        LightIconViewHolder viewHolder = new LightIconViewHolder(itemView);
        viewHolder.clickArea = itemView.findViewById(2131362692);
        viewHolder.iconView = itemView.findViewById(2131363014);
        viewHolder.checkView = itemView.findViewById(2131363023);
        viewHolder.clickArea.setOnClickListener(this);
        return viewHolder;
    }
}
