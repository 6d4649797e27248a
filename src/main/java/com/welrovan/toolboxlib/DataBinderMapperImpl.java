/*
 * Maps layout resource ids to generated data-binding classes. A static table turns each of seven
 * R.layout ids into a local constant, and getDataBinder switches on that constant. It checks the
 * root view's tag, gathers the layout's views with mapBindings and constructs the matching
 * binding. For ids not in the table it returns null, so the data-binding runtime can ask the
 * mappers from collectDependencies. The remaining methods resolve binding-resource ids and layout
 * tags through the shared KeyTags and LayoutFileIds tables.
 */
package com.welrovan.toolboxlib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.toolboxlib.views.ToolboxWrapView;

import toolbox.picker.KeyTags;
import toolbox.picker.LayoutFileIds;

import databinding.ToolboxItemViewBinding;
import databinding.ToolboxLibActivityLayoutBinding;
import databinding.ToolboxThemeItemBinding;
import databinding.ToolboxThemeLayoutBinding;
import databinding.ToolboxWallpaperItemBinding;
import databinding.ToolboxWallpaperLayoutBinding;
import databinding.ToolboxWeatherIos14WidgetLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can only mean a layout this mapper does not own.
   */
  private static final int LAYOUT_TOOLBOXITEMVIEW = 1;

  private static final int LAYOUT_TOOLBOXLIBACTIVITYLAYOUT = 2;

  private static final int LAYOUT_TOOLBOXTHEMEITEM = 3;

  private static final int LAYOUT_TOOLBOXTHEMELAYOUT = 4;

  private static final int LAYOUT_TOOLBOXWALLPAPERITEM = 5;

  private static final int LAYOUT_TOOLBOXWALLPAPERLAYOUT = 6;

  private static final int LAYOUT_TOOLBOXWEATHERIOS14WIDGETLAYOUT = 7;

  /**
   * The capacity of 7 matches the seven entries added in the static block below, so the array does
   * not need to grow while it is filled.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbox_item_view, LAYOUT_TOOLBOXITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbox_lib_activity_layout, LAYOUT_TOOLBOXLIBACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbox_theme_item, LAYOUT_TOOLBOXTHEMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbox_theme_layout, LAYOUT_TOOLBOXTHEMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbox_wallpaper_item, LAYOUT_TOOLBOXWALLPAPERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbox_wallpaper_layout, LAYOUT_TOOLBOXWALLPAPERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbox_weather_ios14_widget_layout, LAYOUT_TOOLBOXWEATHERIOS14WIDGETLAYOUT);
  }

  /**
   * Builds the binding for a single-root view inflated from layoutId. An unknown id returns null,
   * a known id without a tag throws RuntimeException, and a known id with the wrong tag throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.toolbox_theme_item looks up to 3 and selects the theme-item case,
    // while an id never put in the table looks up to 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag is checked before any case runs, so an untagged view fails here no matter
      // which layout id was asked for.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TOOLBOXITEMVIEW: {
          // Each case accepts only the exact string layout/<name>_0; any other tag reaches the
          // IllegalArgumentException at the end of the case instead of building a binding over the
          // wrong views.
          if ("layout/toolbox_item_view_0".equals(tag)) {
            Object viewsWithIds = ToolboxItemViewBinding.sViewsWithIds;
            // mapBindings walks the view tree, passing no included layouts, and fills an array of
            // 4 slots indexed by each view's binding index. The count must equal the number of
            // indexed views in the layout, slot 0 included.
            Object[] bindings = ToolboxItemViewBinding.mapBindings(bindingComponent, view, 4, null, ToolboxItemViewBinding.sViewsWithIds);
            // The slot numbers follow the layout's binding indices, not the constructor's argument
            // order: here the wrap view sits in slot 1, before the icon and title.
            LinearLayout itemLayout = (LinearLayout) bindings[0];
            ImageView itemIcon = (ImageView) bindings[2];
            TextView itemTitle = (TextView) bindings[3];
            ToolboxWrapView wrapView = (ToolboxWrapView) bindings[1];
            ToolboxItemViewBinding binding = new ToolboxItemViewBinding(bindingComponent, view, itemLayout, itemIcon, itemTitle, wrapView);
            // -1L sets every dirty bit, so the first binding pass evaluates every expression
            // rather than only the changed ones.
            binding.mDirtyFlags = -1L;
            // The marker tag on the root is cleared once it has been matched. setRootTag then
            // attaches the binding to the view so later lookups for this view find it.
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            // invalidateAll comes last, after the root tag is set, so the rebind it requests runs
            // against a fully set-up binding.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for toolbox_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBOXLIBACTIVITYLAYOUT: {
          if ("layout/toolbox_lib_activity_layout_0".equals(tag)) {
            Object viewsWithIds = ToolboxLibActivityLayoutBinding.sViewsWithIds;
            // There are five slots. The NestedScrollView in slot 0 is not a constructor argument,
            // so its tag is cleared through the array, and binding.container is cleared
            // separately.
            Object[] bindings = ToolboxItemViewBinding.mapBindings(bindingComponent, view, 5, null, ToolboxLibActivityLayoutBinding.sViewsWithIds);
            RecyclerView firstList = (RecyclerView) bindings[3];
            RecyclerView secondList = (RecyclerView) bindings[4];
            LinearLayout contentLayout = (LinearLayout) bindings[1];
            Toolbar toolbar = (Toolbar) bindings[2];
            ToolboxLibActivityLayoutBinding binding = new ToolboxLibActivityLayoutBinding(bindingComponent, view, firstList, secondList, contentLayout, toolbar);
            binding.mDirtyFlags = -1L;
            ((NestedScrollView) bindings[0]).setTag(null);
            binding.container.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for toolbox_lib_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBOXTHEMEITEM: {
          if ("layout/toolbox_theme_item_0".equals(tag)) {
            Object viewsWithIds = ToolboxThemeItemBinding.sViewsWithIds;
            // The theme item uses five slots with a ConstraintLayout root in slot 0. Only the
            // preview, title and subtitle are handed to the constructor.
            Object[] bindings = ToolboxItemViewBinding.mapBindings(bindingComponent, view, 5, null, ToolboxThemeItemBinding.sViewsWithIds);
            LinearLayout infoLayout = (LinearLayout) bindings[3];
            ImageView themePreview = (ImageView) bindings[1];
            TextView themeTitle = (TextView) bindings[2];
            TextView themeSubtitle = (TextView) bindings[4];
            ToolboxThemeItemBinding binding = new ToolboxThemeItemBinding(bindingComponent, view, themePreview, themeTitle, themeSubtitle);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for toolbox_theme_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBOXTHEMELAYOUT: {
          if ("layout/toolbox_theme_layout_0".equals(tag)) {
            Object viewsWithIds = ToolboxThemeLayoutBinding.sViewsWithIds;
            // This layout has three slots: the root in 0, the title text in 1 and the list in 2.
            // Only the list becomes a constructor argument.
            Object[] bindings = ToolboxItemViewBinding.mapBindings(bindingComponent, view, 3, null, ToolboxThemeLayoutBinding.sViewsWithIds);
            RecyclerView themeList = (RecyclerView) bindings[2];
            TextView titleText = (TextView) bindings[1];
            ToolboxThemeLayoutBinding binding = new ToolboxThemeLayoutBinding(bindingComponent, view, themeList);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for toolbox_theme_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBOXWALLPAPERITEM: {
          if ("layout/toolbox_wallpaper_item_0".equals(tag)) {
            Object viewsWithIds = ToolboxWallpaperItemBinding.sViewsWithIds;
            // The wallpaper item also uses three slots, with the preview in 1 and the name in 2.
            Object[] bindings = ToolboxItemViewBinding.mapBindings(bindingComponent, view, 3, null, ToolboxWallpaperItemBinding.sViewsWithIds);
            ImageView wallpaperPreview = (ImageView) bindings[1];
            TextView wallpaperName = (TextView) bindings[2];
            ToolboxWallpaperItemBinding binding = new ToolboxWallpaperItemBinding(bindingComponent, view, wallpaperPreview, wallpaperName);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for toolbox_wallpaper_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBOXWALLPAPERLAYOUT: {
          if ("layout/toolbox_wallpaper_layout_0".equals(tag)) {
            Object viewsWithIds = ToolboxWallpaperLayoutBinding.sViewsWithIds;
            // The wallpaper layout uses the same three-slot shape as the theme layout, but the
            // title and list indices are listed in the opposite order here.
            Object[] bindings = ToolboxItemViewBinding.mapBindings(bindingComponent, view, 3, null, ToolboxWallpaperLayoutBinding.sViewsWithIds);
            TextView titleText = (TextView) bindings[1];
            RecyclerView wallpaperList = (RecyclerView) bindings[2];
            ToolboxWallpaperLayoutBinding binding = new ToolboxWallpaperLayoutBinding(bindingComponent, view, wallpaperList);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for toolbox_wallpaper_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBOXWEATHERIOS14WIDGETLAYOUT: {
          if ("layout/toolbox_weather_ios14_widget_layout_0".equals(tag)) {
            Object viewsWithIds = ToolboxWeatherIos14WidgetLayoutBinding.sViewsWithIds;
            // The weather widget has 35 slots. Slot 0 is the root, 1–4 are the header, 5–8 the
            // summary, 9 the forecast container, 10–33 six forecast groups of four, and 34 the
            // background. Group n starts at 10 + 4*(n-1); for example, group 3 starts at 18.
            Object[] bindings = ToolboxItemViewBinding.mapBindings(bindingComponent, view, 35, null, ToolboxWeatherIos14WidgetLayoutBinding.sViewsWithIds);
            // Within each group the order is layout, label, icon, value. For group 1 that gives
            // layout 10, label 11, icon 12, value 13.
            LinearLayout forecastLayout1 = (LinearLayout) bindings[10];
            ImageView forecastIcon1 = (ImageView) bindings[12];
            TextView forecastValue1 = (TextView) bindings[13];
            TextView forecastLabel1 = (TextView) bindings[11];
            LinearLayout forecastLayout2 = (LinearLayout) bindings[14];
            ImageView forecastIcon2 = (ImageView) bindings[16];
            TextView forecastValue2 = (TextView) bindings[17];
            TextView forecastLabel2 = (TextView) bindings[15];
            LinearLayout forecastLayout3 = (LinearLayout) bindings[18];
            ImageView forecastIcon3 = (ImageView) bindings[20];
            TextView forecastValue3 = (TextView) bindings[21];
            TextView forecastLabel3 = (TextView) bindings[19];
            LinearLayout forecastLayout4 = (LinearLayout) bindings[22];
            ImageView forecastIcon4 = (ImageView) bindings[24];
            TextView forecastValue4 = (TextView) bindings[25];
            TextView forecastLabel4 = (TextView) bindings[23];
            LinearLayout forecastLayout5 = (LinearLayout) bindings[26];
            ImageView forecastIcon5 = (ImageView) bindings[28];
            TextView forecastValue5 = (TextView) bindings[29];
            TextView forecastLabel5 = (TextView) bindings[27];
            LinearLayout forecastLayout6 = (LinearLayout) bindings[30];
            ImageView forecastIcon6 = (ImageView) bindings[32];
            TextView forecastValue6 = (TextView) bindings[33];
            TextView forecastLabel6 = (TextView) bindings[31];
            TextView headerSubText = (TextView) bindings[4];
            TextView summarySubText = (TextView) bindings[8];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            ConstraintLayout forecastContainer = (ConstraintLayout) bindings[9];
            ImageView summaryIcon = (ImageView) bindings[6];
            LinearLayout summaryLayout = (LinearLayout) bindings[5];
            TextView headerText = (TextView) bindings[2];
            LinearLayout headerLayout = (LinearLayout) bindings[1];
            ImageView headerIcon = (ImageView) bindings[3];
            TextView summaryText = (TextView) bindings[7];
            ImageView backgroundImage = (ImageView) bindings[34];
            // The constructor takes icon, value and label for each group, which differs from the
            // slot order, so a change to the layout's indices must be reflected in both places.
            ToolboxWeatherIos14WidgetLayoutBinding binding = new ToolboxWeatherIos14WidgetLayoutBinding(bindingComponent, view,
                forecastIcon1, forecastValue1, forecastLabel1,
                forecastIcon2, forecastValue2, forecastLabel2,
                forecastIcon3, forecastValue3, forecastLabel3,
                forecastIcon4, forecastValue4, forecastLabel4,
                forecastIcon5, forecastValue5, forecastLabel5,
                forecastIcon6, forecastValue6, forecastLabel6,
                headerSubText, summarySubText, rootLayout, forecastContainer, summaryIcon, summaryLayout,
                headerText, summaryText, backgroundImage);
            binding.mDirtyFlags = -1L;
            // The root's tag is cleared through the weatherRoot field here, not through the array.
            binding.weatherRoot.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for toolbox_weather_ios14_widget_layout is invalid. Received: " + tag);
        }
      }
    }
    // This is reached for every layout id that is not in the table, which lets the runtime fall
    // back to the dependency mappers.
    return null;
  }

  /**
   * The multi-root overload returns null for an empty or null array and for unknown ids. A known
   * id still needs a tag on the first view, but the switch has no cases, so a tagged view also
   * ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * The base-adapters mapper is the single dependency the runtime consults alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding-resource id to its name by looking it up in the shared KeyTags table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = (String) KeyTags.tags.get(localId);
    return tmpVal;
  }

  /**
   * Maps a layout tag such as layout/toolbox_theme_item_0 back to its layout id. A null tag and a
   * tag with no LayoutFileIds entry both return 0, the value for an unknown layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutFileIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
