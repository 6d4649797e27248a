/*
 * Holds the tag-to-resource-id table that getLayoutId in DataBinderMapperImpl reads. A static
 * initializer fills it once, when the class is first initialized. The 44 passed to the HashMap is
 * only an initial capacity; the block puts 21 entries.
 */
package com.veldedor.launcher;

import com.veldedor.launcher.free.R;

import java.util.HashMap;

/**
 * Maps layout tags to their layout resource ids.
 */
 abstract class DataBinderMapperImpl$InnerLayoutIdLookup {
  /** One entry per layout this mapper binds. */
  static final HashMap<String, Integer> sKeys = new HashMap<>(44);

  static {
    // Each key is a full root-view tag: "layout/", then the layout file name, then "_0". For
    // example, "layout/flip_widget_add_0" maps to R.layout.flip_widget_add, and getLayoutId
    // returns that id. A tag not put here, even one differing only in its suffix, gives 0.
    sKeys.put("layout/clock_free_style_text_clock_layout_0", R.layout.clock_free_style_text_clock_layout);
    sKeys.put("layout/clock_theme_list_view_0", R.layout.clock_theme_list_view);
    sKeys.put("layout/clock_widget_ios_4x2_0", R.layout.clock_widget_ios_4x2);
    sKeys.put("layout/clock_widget_ios_4x4_0", R.layout.clock_widget_ios_4x4);
    sKeys.put("layout/color_icon_edit_bottom_layout_0", R.layout.color_icon_edit_bottom_layout);
    sKeys.put("layout/custom_calendar_layout_0", R.layout.custom_calendar_layout);
    sKeys.put("layout/custom_text_clock_layout_0", R.layout.custom_text_clock_layout);
    sKeys.put("layout/custom_widget_image_view_child_0", R.layout.custom_widget_image_view_child);
    sKeys.put("layout/custom_widget_marquee_text_view_child_0", R.layout.custom_widget_marquee_text_view_child);
    sKeys.put("layout/custom_widget_shape_image_view_child_0", R.layout.custom_widget_shape_image_view_child);
    sKeys.put("layout/custom_widget_text_clock_child_0", R.layout.custom_widget_text_clock_child);
    sKeys.put("layout/custom_widget_text_view_child_0", R.layout.custom_widget_text_view_child);
    sKeys.put("layout/flip_widget_add_0", R.layout.flip_widget_add);
    sKeys.put("layout/flip_widget_config_item_0", R.layout.flip_widget_config_item);
    sKeys.put("layout/flip_widget_config_layout_0", R.layout.flip_widget_config_layout);
    sKeys.put("layout/flip_widget_item_edit_layout_0", R.layout.flip_widget_item_edit_layout);
    sKeys.put("layout/folder_super_config_main_layout_0", R.layout.folder_super_config_main_layout);
    sKeys.put("layout/lib_clock_widget_layout_0", R.layout.lib_clock_widget_layout);
    sKeys.put("layout/search_bar_picture_layout_0", R.layout.search_bar_picture_layout);
    sKeys.put("layout/super_folder_layout_0", R.layout.super_folder_layout);
    sKeys.put("layout/widget_themes_item_layout_0", R.layout.widget_themes_item_layout);
  }

}
