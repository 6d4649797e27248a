/*
 * A tab page that shows every wallpaper parsed from the shared wallpaper JSON in a grid, without
 * filtering. onLoad finds the grid and sets this view as its click listener. While needsReload is
 * true, onShow loads the list, releases any old adapter, builds an OnLineAdapter on the same items
 * list, and then clears the flag. Clicking a cell opens WallpaperSetActivity with the cell's tag
 * as the "wallpaper_data" extra.
 */
package com.welrovan.theme.store;


import com.veldedor.launcher.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.imaging.support.ActivityTracker;

import java.io.Serializable;
import java.util.ArrayList;

import app.store.ui.OnLineAdapter;

public class WallpaperOnLineView extends TabView implements AdapterView.OnItemClickListener {

  public final Context context;

  public boolean needsReload = true;

  public GridView gridView;
  public OnLineAdapter adapter;
  public ArrayList items;

  public WallpaperOnLineView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    LayoutInflater.from(this.context).inflate(R.layout.layout_location_view, this, true);
  }

  public WallpaperOnLineView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    LayoutInflater.from(this.context).inflate(R.layout.layout_location_view, this, true);
  }

  @Override
  public final void onLoad(final Bundle savedInstanceState) {
    gridView = findViewById(2131363453);
    gridView.setOnItemClickListener(this);
  }

  @Override
  public final void clearData() {
    // Only loadWallpapers creates items and only onShow creates adapter, so clearData expects
    // onShow to have run. It also stops the next onShow from rebuilding.
    needsReload = false;
    items.clear();
    adapter.release();
  }

  @Override
  public final void refresh() {
    // loadWallpapers refills the same list object, so notifying the existing adapter
    // shows the new data.
    loadWallpapers();
    if(adapter != null){
      adapter.notifyDataSetChanged();
    }
  }

  public final void loadWallpapers() {
    // On the first load items is still null and is created here, and later loads reuse that list.
    if (items != null) {
      items.clear();
    } else {
      items = new ArrayList();
    }

    String customJson = ActivityTracker.getWallpaperJson();

    if (!TextUtils.isEmpty(customJson)) {
      // Fills the same list, so the adapter sees the parsed wallpapers.
      items.addAll(ActivityTracker.parseWallpapers(customJson));
    }
  }

  @Override
  public final void onShow() {
    if (needsReload) {
      loadWallpapers();
      if (adapter != null) {
        adapter.release();
      }
      adapter = new OnLineAdapter(context, items);
      gridView.setAdapter(adapter);
      needsReload = false;
    }
  }

  @Override
  public final void onHide() {
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    // getContext() must be an Activity for the cast below. The result comes back to it under
    // request code 1, the same code WallpaperLocalView uses for picked images.
    Intent intent = new Intent(getContext(), WallpaperSetActivity.class);
    // The cell's tag must be Serializable or this cast throws. Under the same key,
    // WallpaperEachCategoryActivity reads a category name String instead.
    intent.putExtra("wallpaper_data", (Serializable) view.getTag());
    ((Activity) getContext()).startActivityForResult(intent, 1);
  }
}
