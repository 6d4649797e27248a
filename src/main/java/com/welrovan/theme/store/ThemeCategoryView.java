/*
 * Shows a grid of theme categories inside a tab and opens a per-category screen when one is
 * tapped. The constructor inflates view_theme_category into this view. onLoad must run after that,
 * because it looks up the grid, builds a ThemeCategoryAdapter with six fixed images and names from
 * a string array, and attaches it. refresh redraws the grid once an adapter exists. A tap starts
 * ThemeEachCategoryActivity for a result, passing the tapped cell's tag.
 */
package com.welrovan.theme.store;


import com.veldedor.launcher.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.Serializable;

import ui.ThemeCategoryAdapter;

public class ThemeCategoryView extends TabView implements AdapterView.OnItemClickListener {

    public ThemeCategoryAdapter adapter;
    public final Context context;
    public GridView gridView;

    public ThemeCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeCategoryView(Context context, AttributeSet attrs, int theme) {
        super(context, attrs, theme);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_theme_category, this, true);
    }

    @Override
    public final void onLoad(Bundle savedInstanceState) {
        gridView = (GridView) findViewById(R.id.wallpaper_grid);
        gridView.setOnItemClickListener(this);
        ThemeCategoryAdapter themeCategoryAdapter = new ThemeCategoryAdapter();
        // Images and names are matched by position, so the string array must follow the same order
        // as these six drawables; the six-slot names array is replaced two lines below.
        themeCategoryAdapter.imageIds = new int[]{R.drawable.type_recommend, R.drawable.type_custom, R.drawable.type_trend, R.drawable.type_cartoon, R.drawable.type_landscape, R.drawable.type_game};
        themeCategoryAdapter.names = new String[6];
        themeCategoryAdapter.context = this.context;
        themeCategoryAdapter.inflater = (LayoutInflater) themeCategoryAdapter.context.getSystemService("layout_inflater");
        Resources res = themeCategoryAdapter.context.getResources();
        res.getInteger(R.integer.wallpaper_image_row_num);
        themeCategoryAdapter.names = res.getStringArray(R.array.wallpaper_category_names);
        this.adapter = themeCategoryAdapter;
        this.gridView.setAdapter(themeCategoryAdapter);
    }

    @Override
    public final void refresh() {
        // Before onLoad has run there is no adapter, so refresh does nothing.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {

        Intent intent = new Intent(getContext(), ThemeEachCategoryActivity.class);
        // The tapped cell's tag must be Serializable or the cast throws, and the view's context
        // must be an Activity for the next line; the result comes back with request code 1.
        intent.putExtra("wallpaper_data", (Serializable) view.getTag());
        ((Activity) getContext()).startActivityForResult(intent, 1);
    }
}
