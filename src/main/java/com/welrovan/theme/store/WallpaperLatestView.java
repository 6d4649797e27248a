/*
 * A tab page that lists each visible wallpaper from the shared wallpaper JSON in a ListView.
 * loadWallpapers refills the wallpapers list in place, drops entries whose visible flag is false,
 * and rebuilds the categoryId-to-category map. onShow runs it and builds a new LatestAdapter only
 * while needsReload is true, then clears the flag, so later shows reuse the existing adapter.
 * refresh reloads and notifies the current adapter, and clearData empties both collections and
 * releases the adapter.
 */
package com.welrovan.theme.store;


import com.veldedor.launcher.R;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.d;

import app.imaging.support.ActivityTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.layoutbinding.LatestViewBinding;

import app.store.ui.LatestAdapter;

import model.WallpaperData;

public class WallpaperLatestView extends TabView implements AdapterView.OnItemClickListener {

  public final ArrayList wallpapers = new ArrayList();
  public final HashMap categoryNames= new HashMap();

  public final LatestViewBinding binding;
  public final Activity activity;
  public LatestAdapter adapter;

  // 是否需要重新加载数据
  public boolean needsReload = true;

  public WallpaperLatestView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WallpaperLatestView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    activity = (Activity) context;

    LayoutInflater inflater = LayoutInflater.from(activity);
    binding = DataBindingUtil.inflate(inflater, R.layout.wallpaper_latest_view_list, this, true);
    binding.listView.setOnItemClickListener(this);
  }

  @Override
  public final void clearData() {
    // With needsReload set to false, a later onShow will not rebuild the adapter, and only refresh
    // reloads after this.
    needsReload = false;
    wallpapers.clear();
    categoryNames.clear();
    adapter.release();
  }

  @Override
  public final void refresh() {
    loadWallpapers();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * The list is refilled in place rather than replaced, so the adapter built in onShow keeps
   * receiving the same list object.
   */
  public final void loadWallpapers() {
    wallpapers.clear();
    categoryNames.clear();
    String customJson = ActivityTracker.getWallpaperJson();

    if (!TextUtils.isEmpty(customJson)) {
      wallpapers.addAll(ActivityTracker.parseWallpapers(customJson));
    }

    Iterator iterator = wallpapers.iterator();
    while (iterator.hasNext()) {
      WallpaperData wallpaper = (WallpaperData) iterator.next();
      if (!wallpaper.visible) {
        iterator.remove();
      }
    }

    // The progress bar is hidden only here; when the filtered list fails this check, it is left as
    // the layout set it.
    if (d.isNotEmptyCollection(wallpapers)) {
      binding.progressBar.setVisibility(View.GONE);
    }

    for (Object item : wallpapers) {
      WallpaperData wallpaper = (WallpaperData) item;
      // A categoryId seen more than once keeps the name from its last visible wallpaper: entries
      // with id 5 named "Art" and then "Arts" leave 5 mapped to "Arts".
      categoryNames.put(wallpaper.categoryId, wallpaper.category);
    }
  }

  @Override
  public final void onShow() {
    if (needsReload) {
      loadWallpapers();
      if (adapter != null) {
        adapter.release();
      }
      adapter = new LatestAdapter(activity, wallpapers, categoryNames);
      binding.listView.setAdapter(adapter);
      needsReload = false;
    }
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    int colCount = 2;
    // With two columns, even positions are disabled on click: position 4 gives 4 % 2 == 0 and is
    // disabled, while position 3 gives 1 and gets no action here.
    if (position % colCount == 0) {
      view.setClickable(false);
      view.setEnabled(false);
    }
  }
}
