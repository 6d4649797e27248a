package app.marquee;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.holder.MultiCallbackHandler;

import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.rgbLight.RGBLightSettingActivity;

import java.util.ArrayList;

/**
 * Lists light presets; the one whose key matches selectedKey shows a check mark.
 */
public final class RgbLightAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public MultiCallbackHandler callback;
    public String selectedKey;
    public ArrayList items;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RgbLightViewHolder viewHolder = (RgbLightViewHolder) holder;
        viewHolder.clickArea.setTag(position);
        viewHolder.iconView.setImageResource(((RGBLightItem) items.get(position)).iconRes);
        viewHolder.titleView.setText(((RGBLightItem) items.get(position)).titleRes);
        // TextUtils.equals treats two nulls as equal, so a null key matches a null selectedKey.
        viewHolder.checkView.setVisibility(TextUtils.equals(selectedKey, ((RGBLightItem) items.get(position)).key) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == 2131362992) {
            // Reads back the position tag set in onBindViewHolder.
            int position = (int) (Integer) v.getTag();
            selectedKey = ((RGBLightItem) items.get(position)).key;
            // The whole list refreshes because both the old and new check marks change.
            notifyDataSetChanged();
            if (callback != null) {
                RGBLightSettingActivity activity = (RGBLightSettingActivity) callback.target;

                // Reads the preset from the activity's own list at the same position, so both
                // lists must share the same order.
                RGBLightItem rgbLightItem = (RGBLightItem) activity.items.get(position);
                activity.selectedKey = rgbLightItem.key;

                activity.mode = rgbLightItem.mode;
                activity.color = rgbLightItem.color;
                activity.size = rgbLightItem.size;
                activity.duration = rgbLightItem.duration;

                // The activity fields are set first, so updateViews and the controls below see the
                // new preset.
                activity.updateViews();
                activity.lightView.getRenderer().setMode(activity.mode);
                // Duration maps inversely to the slider: 0 stays 0, and up to 9000 gives 100 minus
                // duration/100 (3000 gives 70, 9000 gives 10). Anything longer falls back to 50.
                activity.durationBar.setProgress(activity.duration == 0 ? 0 : (activity.duration <= 9000 ? 100 - activity.duration / 100 : 50));
                activity.sizeBar.setProgress(activity.size);
                activity.lightView.getRenderer().setSizeAndColor(rgbLightItem.size, activity.color);
                // Moves the color list's check mark to the preset color.
                activity.colorAdapter.selectedValue = activity.color;
                activity.colorAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131558872, null);

        RgbLightViewHolder viewHolder = new RgbLightViewHolder(itemView);
        viewHolder.checkView = itemView.findViewById(2131363023);
        viewHolder.iconView = itemView.findViewById(2131363014);
        viewHolder.clickArea = itemView.findViewById(2131362992);
        viewHolder.titleView = itemView.findViewById(2131364444);
        viewHolder.clickArea.setOnClickListener(this);
        return viewHolder;
    }
}
