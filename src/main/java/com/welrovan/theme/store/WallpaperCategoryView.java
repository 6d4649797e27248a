/*
 * Lists the distinct category names of the visible wallpapers in the JSON that ActivityTracker
 * holds, one text row each, in the order they first appear. refresh rebuilds the names and redraws
 * the list; tapping a row opens the category screen with that name.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imaging.support.ActivityTracker;

import model.WallpaperData;

import java.util.ArrayList;

/**
 * The wallpaper tab's category page: the categories of the wallpaper catalogue, in their first
 * order; a tap opens that category's wallpapers (WallpaperEachCategoryActivity, "wallpaper_data" =
 * the category's name).
 */
public class WallpaperCategoryView extends TabView {
    public final RecyclerView recyclerView;
    public final ArrayList<String> categories = new ArrayList<>();

    public WallpaperCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setTextSize(18);
                // 16 dp in pixels, e.g. 32 px on a density-2 screen.
                int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String name = categories.get(position);
                ((TextView) holder.itemView).setText(name);
                // The listener is set again on each bind because rows are reused for other
                // positions.
                holder.itemView.setOnClickListener(v -> openCategory(name));
            }

            @Override
            public int getItemCount() {
                return categories.size();
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Fills the list from the catalogue in hand; the saved state has nothing of its own. */
    public final void restoreState(Bundle savedInstanceState) {
        // The bundle is ignored; the state is rebuilt from the current JSON.
        refresh();
    }

    @Override
    public void refresh() {
        // Cleared before parsing, so empty JSON leaves an empty list, not the old one.
        categories.clear();
        String json = ActivityTracker.getWallpaperJson();
        if (!TextUtils.isEmpty(json)) {
            for (WallpaperData data : ActivityTracker.parseWallpapers(json)) {
                // Hidden wallpapers and empty categories are skipped, and a name already listed
                // keeps its first position.
                if (data.visible && !TextUtils.isEmpty(data.category) && !categories.contains(data.category)) {
                    categories.add(data.category);
                }
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public final void openCategory(String name) {
        Intent intent = new Intent(getContext(), WallpaperEachCategoryActivity.class);
        // The view's context must be an Activity, or this cast throws.
        intent.putExtra("wallpaper_data", name);
        ((Activity) getContext()).startActivity(intent);
    }
}
