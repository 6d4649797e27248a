/*
 * Lists JalraRoItem entries as icon-and-title rows, shows a badge on the row whose key equals
 * selectedKey, and handles row clicks itself. A click reads the row index from the view's tag,
 * records this adapter's position on the host EffectContainerView and then either opens a settings
 * activity or applies the item. For RGB light, breath light, picture particle and Newton cradle
 * items it searches the container's effectItems for a matching entry and passes it in the intent,
 * null if none. Any other item is applied at that position and becomes the selected one.
 */
package com.tortadex.edit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.JalraRoItem;
import com.tortadex.PictureEffectSettingActivity;
import com.tortadex.R;
import com.tortadex.newtoncradle.NewtonCradleItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.rgbLight.BreathLightItem;
import com.tortadex.rgbLight.BreathLightSettingActivity;
import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.rgbLight.RGBLightSettingActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class JalraRoAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {

    /**
     * Supplies the host on each click; when the host is null, clicks do nothing.
     */
    public final JalraRoContainerView container;
    /**
     * This list's index within the container, copied to the host's currentPosition on every
     * handled click.
     */
    public final int position;
    public final ArrayList items;
    /**
     * Null until a plain item is clicked. TextUtils.equals treats two nulls as equal, so a row
     * whose key is null shows the badge while nothing is selected.
     */
    public String selectedKey;

    public JalraRoAdapter(JalraRoContainerView container, ArrayList list, int position) {
        this.container = container;
        this.items = list;
        this.position = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = androidx.core.graphics.b_2.i(parent, R.layout.layout_live_effect_item, parent, false);
        EffectViewHolder holder = new EffectViewHolder(view);
        holder.iconView = view.findViewById(R.id.live_effect_icon);
        holder.badgeView = view.findViewById(R.id.live_effect_selected);
        holder.titleView = view.findViewById(R.id.live_effect_text);
        holder.clickTarget = view.findViewById(R.id.live_effect_container);
        // The adapter is the one listener for every row; the row is identified by the tag set in
        // onBindViewHolder.
        holder.clickTarget.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EffectViewHolder holder = (EffectViewHolder) viewHolder;
        holder.iconView.setImageResource(((JalraRoItem) items.get(position)).iconRes);

        int titleRes = ((JalraRoItem) items.get(position)).titleRes;
        // -1 marks an item without a title; the text is cleared so a recycled holder does not keep
        // the last row's title.
        if (titleRes != -1) {
            holder.titleView.setText(((JalraRoItem) items.get(position)).titleRes);
        } else {
            holder.titleView.setText("");
        }

        boolean selected = TextUtils.equals(selectedKey, ((JalraRoItem) items.get(position)).getKey());
        holder.badgeView.setVisibility(selected ? View.VISIBLE : View.GONE);

        // The tag is the position at bind time; notifyDataSetChanged rebinds every row, so tags
        // stay current after a selection.
        holder.clickTarget.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks from any view other than a row's container.
        if (view.getId() != R.id.live_effect_container) return;

        // The tag was boxed from an int in onBindViewHolder, so it unboxes to a valid list index.
        int index = (Integer) view.getTag();
        JalraRoItem item = (JalraRoItem) items.get(index);
        EffectHost host = container.host;

        if (host != null) {
            EffectContainerView effectContainer = (EffectContainerView) host;
            // Set before branching, so both the settings activities and applyEffect see this
            // list's position.
            effectContainer.currentPosition = position;
            JalraRoItem matchedItem = null;

            // RGB and breath light items match by type alone, taking the first entry of that type
            // in effectItems.
            if (item instanceof RGBLightItem) {
                Iterator iter = effectContainer.effectItems.iterator();
                while (iter.hasNext()) {
                    Object obj = iter.next();
                    if (obj instanceof RGBLightItem) {
                        matchedItem = (RGBLightItem) obj;
                        break;
                    }
                }
                Context ctx = effectContainer.getContext();
                int i = RGBLightSettingActivity.launchFlag;
                Intent intent = new Intent(ctx, RGBLightSettingActivity.class);
                // Null when effectItems holds no RGBLightItem, so the activity then receives a
                // null extra.
                intent.putExtra("extra_rgb_light_item", matchedItem);
                ctx.startActivity(intent);
            } else if (item instanceof BreathLightItem) {
                Iterator iter2 = effectContainer.effectItems.iterator();
                while (iter2.hasNext()) {
                    Object obj = iter2.next();
                    if (obj instanceof BreathLightItem) {
                        matchedItem = (BreathLightItem) obj;
                        break;
                    }
                }
                Context ctx = effectContainer.getContext();
                int i = BreathLightSettingActivity.launchFlag;
                Intent intent = new Intent(ctx, BreathLightSettingActivity.class);
                intent.putExtra("extra_rgb_light_item", matchedItem);
                ctx.startActivity(intent);
            } else if (item instanceof PictureParticleItem) {
                Iterator iter3 = effectContainer.effectItems.iterator();
                while (iter3.hasNext()) {
                    Object obj = iter3.next();
                    if (obj instanceof PictureParticleItem && TextUtils.equals(item.name, ((PictureParticleItem) obj).name)) {
                        matchedItem = (PictureParticleItem) obj;
                        break;
                    }
                }
                Context ctx = effectContainer.getContext();
                String effectName = item.name;
                ArrayList list = PictureEffectSettingActivity.effectList;
                Intent intent = new Intent(ctx, PictureEffectSettingActivity.class);
                // The activity gets the clicked item's name as well as the matched entry, which
                // may be null.
                intent.putExtra("extra_picture_effect_name", effectName);
                // All four item kinds use the same extra key for the matched entry.
                intent.putExtra("extra_rgb_light_item", matchedItem);
                ctx.startActivity(intent);
            } else if (item instanceof NewtonCradleItem) {
                Iterator iter4 = effectContainer.effectItems.iterator();
                while (iter4.hasNext()) {
                    Object obj = iter4.next();
                    if (obj instanceof NewtonCradleItem && TextUtils.equals(item.name, ((NewtonCradleItem) obj).name)) {
                        matchedItem = (NewtonCradleItem) obj;
                        break;
                    }
                }
                Context ctx = effectContainer.getContext();
                String effectName = item.name;
                ArrayList list = PictureEffectSettingActivity.effectList;
                Intent intent = new Intent(ctx, PictureEffectSettingActivity.class);
                intent.putExtra("extra_picture_effect_name", effectName);
                intent.putExtra("extra_rgb_light_item", matchedItem);
                ctx.startActivity(intent);
            } else {
                // currentPosition was just set to this adapter's position, so the item is applied
                // to this list's slot.
                effectContainer.applyEffect(item, effectContainer.currentPosition);
                selectedKey = item.getKey();
                // A full refresh hides the old badge and shows the new one. The activity branches
                // leave selectedKey unchanged.
                notifyDataSetChanged();
            }
        }
    }
}
