/*
 * Section controller that shows a horizontal strip of wallpaper cards. On view creation it fills
 * uris and iconIds, either from the process-wide recent lists or from three fixed resource URIs
 * with three icons. It then appends a final null entry and wires up the adapter, layout manager
 * and spacing. The adapter and decoration read this state's lists, context and views directly.
 * Binding, state saving and release do nothing, and the section is always available.
 */
package app.picker2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.iconrender.WallpaperSectionModel;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.picker.WallpaperRecommendSectionView;

import java.util.ArrayList;
import com.veldedor.launcher.R;

public final class WallpaperPickerState implements SectionController {
   /**
    * Static, so every instance in the process shares them: recentUris holds URI strings and
    * recentIcons icon resource ids, both read in order.
    */
   public static final ArrayList recentUris = new ArrayList();
   public static final ArrayList recentIcons = new ArrayList();
   public final Activity activity;
   public WallpaperListAdapter adapter;
   public final Context context;
   /**
    * Read by position alongside uris; uris carries one extra trailing entry.
    */
   public final ArrayList iconIds;
   public final SectionNavigator listener;
   public final LifecycleOwner lifecycleOwner;
   public final LiveDataViewModel liveDataModel;
   public WallpaperRecommendSectionView sectionView;
   public final WallpaperSectionController sectionController;
   public WallpaperSectionModel sectionModel;
   public WallpaperInfo selectedWallpaper;
   public final WallpaperPickerViewModel viewModel;
   public final ArrayList uris;
   public RecyclerView recyclerView;

   public WallpaperPickerState(FragmentActivity activity, LifecycleOwner lifecycleOwner, WallpaperPickerViewModel viewModel, LiveDataViewModel liveDataModel, SectionNavigator listener, WallpaperSectionController sectionController) {
      this.uris = new ArrayList();
      this.iconIds = new ArrayList();
      this.activity = activity;
      this.lifecycleOwner = lifecycleOwner;
      this.viewModel = viewModel;
      this.liveDataModel = liveDataModel;
      // Resources, dimensions and the package name are read through this application context.
      this.context = activity.getApplicationContext();
      this.listener = listener;
      this.sectionController = sectionController;
   }

   @Override
   public void onBind() {
   }

   @Override
   public SectionView createSectionView(Context context) {
      this.sectionView = (WallpaperRecommendSectionView) LayoutInflater.from(context).inflate(R.layout.wallpaper_list_section, null);
      this.recyclerView = (RecyclerView) this.sectionView.findViewById(R.id.section_wallpaper_list);
      this.adapter = new WallpaperListAdapter(this);
      // The adapter is attached while the lists are still empty; the notify call below makes it
      // read the filled lists.
      this.recyclerView.setAdapter(this.adapter);
      // When recent entries exist, they replace the bundled set entirely.
      if (recentUris.size() > 0) {
         for (int i = 0; i < recentUris.size(); i++) {
            this.uris.add(Uri.parse((String) recentUris.get(i)));
         }
         this.iconIds.addAll(recentIcons);
      } else {
         // Fall back to the bundled wallpapers
         this.uris.add(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131233663"));
         this.uris.add(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131233664"));
         this.uris.add(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131233665"));
         this.iconIds.add(Integer.valueOf(R.drawable.picker_wallpaper_icon_1));
         this.iconIds.add(Integer.valueOf(R.drawable.picker_wallpaper_icon_2));
         this.iconIds.add(Integer.valueOf(R.drawable.picker_wallpaper_icon_3));
      }
      // Trailing entry without a wallpaper
      this.uris.add(null);
      // 0 is LinearLayoutManager.HORIZONTAL, and the layout is not reversed.
      this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
      this.recyclerView.addItemDecoration(new SpacingDecoration(this));
      if (this.adapter != null) {
         this.adapter.notifyDataSetChanged();
      }
      return this.sectionView;
   }

   @Override
   public void onSaveInstanceState(Bundle bundle) {
   }

   @Override
   public void release() {
   }

   @Override
   public boolean isAvailable(Context context) {
      return true;
   }
}
