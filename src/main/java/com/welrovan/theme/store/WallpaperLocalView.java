/*
 * A tab page that shows local wallpapers in a grid. onLoad must run before clearData. It registers
 * installReceiver as not exported for the "action_theme_install_update" broadcast, starts a
 * background thread, reads the local wallpaper list from ActivityTracker, and builds a
 * LocalAdapter with click and long-click listeners created with this view. collectAppInfos adds a
 * ThemeItem for each resolved package not yet in apps. onActivityResult forwards an image picked
 * under request code 1 to WallpaperSetActivity, and clearData unregisters the receiver once.
 */
package com.welrovan.theme.store;


import com.veldedor.launcher.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.android.wallpaper.module.MultiEventReceiver;
import com.facebook.ads.f;

import app.imaging.support.ActivityTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.rahmen.ui.LocalItemClickListener;

import app.store.ui.LocalItemLongClickListener;
import app.store.ui.LocalAdapter;

import model.ThemeItem;

public class WallpaperLocalView extends TabView {

  public static final int INITIAL_INDEX = 0;

  /**
   * clearData sets this to null once it is unregistered, and its null check keeps a second call
   * from unregistering again.
   */
  public BroadcastReceiver installReceiver = new MultiEventReceiver(this, 8);

  public ArrayList apps;
  public ColorDrawable placeholder;
  public List wallpapers;

  public final Activity activity;
  public LocalAdapter adapter;
  public GridView gridView;

  public final LocalItemClickListener itemClickListener = new LocalItemClickListener(this, 1);
  public final LocalItemLongClickListener itemLongClickListener = new LocalItemLongClickListener(this);

  public WallpaperLocalView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    // Both constructors need an Activity context, because this cast throws ClassCastException for
    // any other Context.
    activity = (Activity) context;
    LayoutInflater.from(activity).inflate(R.layout.layout_location_view, this, true);
  }

  public WallpaperLocalView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);

    activity = (Activity) context;
    LayoutInflater.from(activity).inflate(R.layout.layout_location_view, this, true);
  }

  @Override
  public final void onLoad(final Bundle savedInstanceState) {
    IntentFilter filter = new IntentFilter("action_theme_install_update");
    ContextCompat.registerReceiver(activity, installReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    new Thread(new f(this, 16)).start();

    wallpapers = ActivityTracker.getLocalWallpapers();
    // The leading byte of this color string is alpha, so the grey placeholder is partly
    // transparent.
    placeholder = new ColorDrawable(Color.parseColor("#55666666"));

    gridView = findViewById(R.id.store_grid);
    adapter = new LocalAdapter(this);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(itemClickListener);
    gridView.setOnItemLongClickListener(itemLongClickListener);
  }

  /**
   * The parameter apps shadows the field, and this.apps holds the collected result and must be
   * non-null before the call. Each resolved entry scans this.apps linearly, so the cost grows with
   * both list sizes.
   */
  public final void collectAppInfos(final PackageManager pm, final List apps) {
    for (int i = 0; i < apps.size(); i++) {
      final ResolveInfo info = (ResolveInfo) apps.get(i);
      boolean exist = false;
      for (Iterator iterator = this.apps.iterator(); iterator.hasNext(); ) {
        ThemeItem app = (ThemeItem) iterator.next();
        if (TextUtils.equals(app.packageName, info.activityInfo.packageName)) {
          exist = true;
          break;
        }
      }

      // Each new item goes into this.apps at once, so a package that appears twice in the input
      // yields one ThemeItem.
      if (!exist) {
        ThemeItem localApp = new ThemeItem();
        localApp.label = info.activityInfo.loadLabel(pm).toString();
        localApp.packageName = info.activityInfo.packageName;
        // The path is built from the label: "Ocean" gives cacheDir + "Cache/Ocean.jpg", and two
        // packages with the same label share one path.
        localApp.cachePath = ActivityTracker.cacheDir + "Cache/" + localApp.label + ".jpg";
        this.apps.add(localApp);
      }
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      if (null == data) return;
      Intent intent;
      Uri selected = data.getData();
      // A single picked image arrives through getData. A result with no data Uri but with ClipData
      // uses only its first item.
      if (selected != null) {
        intent = new Intent(activity, WallpaperSetActivity.class);
        intent.setData(data.getData());
        activity.startActivityForResult(intent, 1);
      } else if (data.getData() == null && data.getClipData() != null) {
        intent = new Intent(activity, WallpaperSetActivity.class);
        intent.setData(data.getClipData().getItemAt(0).getUri());
        activity.startActivityForResult(intent, 1);
      }
    }
  }

  @Override
  public final void clearData() {
    // unregisterReceiver throws if the receiver is not registered, so nulling the field makes
    // repeated calls do nothing.
    if (installReceiver != null) {
      activity.unregisterReceiver(installReceiver);
      installReceiver = null;
    }
  }
}
