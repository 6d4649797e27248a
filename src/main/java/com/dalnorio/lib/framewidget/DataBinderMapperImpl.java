/*
 * Turns a layout resource id and its inflated root view into a data-binding object for two layouts
 * of this module. A layout id is first translated through layoutIds into a small local constant.
 * getDataBinder then checks the root view's tag against the one tag string expected for that
 * layout, gathers the tagged child views with mapBindings and passes them to the binding's
 * constructor. getLayoutId and convertBrIdToString answer the reverse lookups from static tables,
 * and collectDependencies adds the base adapters mapper.
 */
package com.dalnorio.lib.framewidget;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lookup.BrIdStrings;
import lookup.LayoutIdMap;

import bindings.EditWidgetThemeItemBinding;
import bindings.FrameWidgetEditMainLayoutBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_EDITWIDGETTHEMEITEM = 1;

  private static final int LAYOUT_FRAMEWIDGETEDITMAINLAYOUT = 2;

  /**
   * Keyed by R.layout id; SparseIntArray.get returns 0 for a missing key, which is why the local
   * constants start at 1 and callers test for a value above 0.
   */
  public static final SparseIntArray layoutIds;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray(2);
    layoutIds = sparseIntArray;
    sparseIntArray.put(com.dalnorio.lib.framewidget.R.layout.edit_widget_theme_item, LAYOUT_EDITWIDGETTHEMEITEM);
    sparseIntArray.put(com.dalnorio.lib.framewidget.R.layout.frame_widget_edit_main_layout, LAYOUT_FRAMEWIDGETEDITMAINLAYOUT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id that is not one of the two mapped layouts, the lookup gives 0, the switch is
    // skipped and the method returns null without reading the tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EDITWIDGETTHEMEITEM: {
          if ("layout/edit_widget_theme_item_0".equals(tag)) {
            // The 3 is the number of view slots for this layout: slot 0 is the ConstraintLayout
            // root, and slots 1 and 2 are the two ImageViews handed to the constructor.
            Object[] boundViews = EditWidgetThemeItemBinding.mapBindings(component, view, 3, null, EditWidgetThemeItemBinding.viewsWithIds);
            EditWidgetThemeItemBinding binding = new EditWidgetThemeItemBinding(component, view,
                (ImageView) boundViews[1], (ImageView) boundViews[2]);
            // With all bits set, every binding expression counts as dirty, so the first rebind
            // evaluates all of them.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // The layout id matched but the root carries a different tag, so the views cannot be
          // mapped to this binding class.
          throw new IllegalArgumentException("The tag for edit_widget_theme_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMEWIDGETEDITMAINLAYOUT: {
          if ("layout/frame_widget_edit_main_layout_0".equals(tag)) {
            // Nine slots are collected, but slot 6 is not passed to the constructor; the cast
            // order must match the constructor's parameter order.
            Object[] boundViews = FrameWidgetEditMainLayoutBinding.mapBindings(component, view, 9, null, FrameWidgetEditMainLayoutBinding.viewsWithIds);
            FrameWidgetEditMainLayoutBinding binding = new FrameWidgetEditMainLayoutBinding(component, view,
                (ImageView) boundViews[2], (LinearLayout) boundViews[5], (RelativeLayout) boundViews[7],
                (TextView) boundViews[8], (FrameLayout) boundViews[3], (RecyclerView) boundViews[4],
                (RelativeLayout) boundViews[1]);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for frame_widget_edit_main_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // A missing tag still fails here, but no binding is built from a view array for either mapped
    // layout, so the method falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag maps to 0, the same "not found" value that layoutIds uses.
    Integer tmpVal = (Integer) LayoutIdMap.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Returns null when the id has no entry in the table.
    String tmpVal = (String) BrIdStrings.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list holds exactly one mapper, so bindings from the base adapters library are also
    // resolved.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
