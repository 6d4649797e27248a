package com.tortadex.edit;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One row of the live-effect panel: the effects that a slot can take, in a horizontal list. Its tag is
 * the slot's index, and its host is the panel that a tile's click goes to.
 */
public class JalraRoContainerView extends RecyclerView {
    public final EffectHost host;
    public final JalraRoAdapter adapter;

    public JalraRoContainerView(Context context, EffectHost host, ArrayList items, int position) {
        super(context);
        this.host = host;
        setTag(position);
        adapter = new JalraRoAdapter(this, items, position);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(adapter);
    }
}
