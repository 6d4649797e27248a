/*
 * Builds data-binding objects for ten layouts by turning a layout resource id into a view binding.
 * The single-view getDataBinder first maps the resource id through INTERNAL_LAYOUT_ID_LOOKUP to a
 * local code from 1 to 10. It then checks that the root view's tag is the exact "layout/<name>_0"
 * string and gathers the tagged child views with BaseBinding.mapBindings. Finally it constructs
 * the matching binding class, marks it fully dirty, attaches it to the root and invalidates it.
 * getLayoutId and convertBrIdToString read static tables in the lookup package, and
 * collectDependencies supplies two further mappers.
 */
package com.android.wallpaper;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.color.ColorPickHueView;
import com.android.customization.model.color.ColorPickSatView;
import com.extra.preferencelib.preferences.colorpicker.ColorPickerPanelView;

import java.util.ArrayList;
import java.util.List;

import lookup.BrIdLookup;

import lookup.LayoutIdLookup;

import app.binding.BaseBinding;
import app.binding.ColorPickHueBottomLayoutBinding;
import app.binding.ColorSchemeDialogTestLayoutBinding;
import app.binding.ColorSchemeDialogTestLayoutItemBinding;
import app.binding.IconBackLayoutItemBinding;
import app.binding.IconDecLayoutItemBinding;
import app.binding.IconDecLocationBottomLayoutBinding;
import app.binding.IconMaskLayoutItemBinding;
import app.binding.IconShadowEditBottomLayoutBinding;
import app.binding.IconShapeEditItemBinding;
import app.binding.IconStrokeEditItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept to
   * mean "not a layout this mapper handles".
   */
  private static final int LAYOUT_COLORPICKHUEBOTTOMLAYOUT = 1;

  private static final int LAYOUT_COLORSCHEMEDIALOGTESTLAYOUT = 2;

  private static final int LAYOUT_COLORSCHEMEDIALOGTESTLAYOUTITEM = 3;

  private static final int LAYOUT_ICONBACKLAYOUTITEM = 4;

  private static final int LAYOUT_ICONDECLAYOUTITEM = 5;

  private static final int LAYOUT_ICONDECLOCATIONBOTTOMLAYOUT = 6;

  private static final int LAYOUT_ICONMASKLAYOUTITEM = 7;

  private static final int LAYOUT_ICONSHADOWEDITBOTTOMLAYOUT = 8;

  private static final int LAYOUT_ICONSHAPEEDITITEM = 9;

  private static final int LAYOUT_ICONSTROKEEDITITEM = 10;

  /**
   * The initial capacity of 10 matches the ten entries added in the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Keys are layout resource ids, some written as R.layout constants and some as literal numbers
    // that are used as they stand. Values are the local codes the switch in getDataBinder
    // dispatches on. A layout missing from this table makes both getDataBinder overloads return
    // null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558611, LAYOUT_COLORPICKHUEBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558613, LAYOUT_COLORSCHEMEDIALOGTESTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558614, LAYOUT_COLORSCHEMEDIALOGTESTLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_back_layout_item, LAYOUT_ICONBACKLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_dec_layout_item, LAYOUT_ICONDECLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_dec_location_bottom_layout, LAYOUT_ICONDECLOCATIONBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_mask_layout_item, LAYOUT_ICONMASKLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558808, LAYOUT_ICONSHADOWEDITBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_shape_edit_item, LAYOUT_ICONSHAPEEDITITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558815, LAYOUT_ICONSTROKEEDITITEM);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.icon_mask_layout_item maps to 7 and selects the
    // LAYOUT_ICONMASKLAYOUTITEM case, while an unmapped id yields 0, fails the test below and
    // falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a layout this mapper does handle, a root view without a tag is an error rather than a
      // null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COLORPICKHUEBOTTOMLAYOUT: {
          // The tag must equal this exact string. Any other value, including the right layout name
          // with a different suffix, throws IllegalArgumentException that names the received tag.
          if ("layout/color_picker_hue_bottom_layout_0".equals(tag)) {
            // The slot count must exceed the highest index read from the returned array. Here 3
            // covers index 0 for the root and indices 1 and 2 for the two child views.
            Object[] bindings = BaseBinding.mapBindings(component, view, 3, null, ColorPickHueBottomLayoutBinding.sViewsWithIds);
            ColorPickSatView satView = (ColorPickSatView) bindings[2];
            ColorPickHueView hueView = (ColorPickHueView) bindings[1];
            ColorPickHueBottomLayoutBinding binding = new ColorPickHueBottomLayoutBinding(component, view, 0);
            // -1L sets all 64 bits, so every tracked field starts out dirty. The same four steps
            // follow in every case: set the flags, clear the root's layout tag, attach the binding
            // with setRootTag and call invalidateAll last.
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for color_picker_hue_bottom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COLORSCHEMEDIALOGTESTLAYOUT: {
          if ("layout/color_scheme_dialog_test_layout_0".equals(tag)) {
            Object[] bindings = BaseBinding.mapBindings(component, view, 7, null, ColorSchemeDialogTestLayoutBinding.sViewsWithIds);
            RadioButton radioButton5 = (RadioButton) bindings[5];
            RadioButton radioButton4 = (RadioButton) bindings[4];
            RecyclerView recyclerView6 = (RecyclerView) bindings[6];
            RadioGroup radioGroup3 = (RadioGroup) bindings[3];
            ImageView image1 = (ImageView) bindings[1];
            ImageView image2 = (ImageView) bindings[2];
            ColorSchemeDialogTestLayoutBinding binding = new ColorSchemeDialogTestLayoutBinding(component, view, 0);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for color_scheme_dialog_test_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COLORSCHEMEDIALOGTESTLAYOUTITEM: {
          if ("layout/color_scheme_dialog_test_layout_item_0".equals(tag)) {
            Object[] bindings = BaseBinding.mapBindings(component, view, 3, null, ColorSchemeDialogTestLayoutItemBinding.sViewsWithIds);
            RecyclerView recyclerView2 = (RecyclerView) bindings[2];
            TextView text1 = (TextView) bindings[1];
            ColorSchemeDialogTestLayoutItemBinding binding = new ColorSchemeDialogTestLayoutItemBinding(component, view, 0);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for color_scheme_dialog_test_layout_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ICONBACKLAYOUTITEM: {
          if ("layout/icon_back_layout_item_0".equals(tag)) {
            // The 16 slots hold the root at index 0 and then three groups, each a ConstraintLayout
            // followed by four ImageViews (indices 1 to 5, 6 to 10 and 11 to 15). Only the three
            // ConstraintLayouts are passed to the constructor.
            Object[] bindings = BaseBinding.mapBindings(component, view, 16, null, IconBackLayoutItemBinding.sViewsWithIds);
            ImageView image2 = (ImageView) bindings[2];
            ImageView image3 = (ImageView) bindings[3];
            ImageView image4 = (ImageView) bindings[4];
            ImageView image5 = (ImageView) bindings[5];
            ImageView image7 = (ImageView) bindings[7];
            ImageView image8 = (ImageView) bindings[8];
            ImageView image9 = (ImageView) bindings[9];
            ImageView image10 = (ImageView) bindings[10];
            ImageView image12 = (ImageView) bindings[12];
            ImageView image13 = (ImageView) bindings[13];
            ImageView image14 = (ImageView) bindings[14];
            ImageView image15 = (ImageView) bindings[15];
            ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
            ConstraintLayout layout6 = (ConstraintLayout) bindings[6];
            ConstraintLayout layout11 = (ConstraintLayout) bindings[11];
            IconBackLayoutItemBinding binding = new IconBackLayoutItemBinding(component, view, layout1, layout6, layout11);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for icon_back_layout_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ICONDECLAYOUTITEM: {
          if ("layout/icon_dec_layout_item_0".equals(tag)) {
            // This layout follows the same grouping as the icon back layout, but with two groups
            // (indices 1 to 5 and 6 to 10), so it needs 11 slots.
            Object[] bindings = BaseBinding.mapBindings(component, view, 11, null, IconDecLayoutItemBinding.sViewsWithIds);
            ImageView image2 = (ImageView) bindings[2];
            ImageView image3 = (ImageView) bindings[3];
            ImageView image4 = (ImageView) bindings[4];
            ImageView image5 = (ImageView) bindings[5];
            ImageView image7 = (ImageView) bindings[7];
            ImageView image8 = (ImageView) bindings[8];
            ImageView image9 = (ImageView) bindings[9];
            ImageView image10 = (ImageView) bindings[10];
            ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
            ConstraintLayout layout6 = (ConstraintLayout) bindings[6];
            IconDecLayoutItemBinding binding = new IconDecLayoutItemBinding(component, view, layout1, layout6);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for icon_dec_layout_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ICONDECLOCATIONBOTTOMLAYOUT: {
          if ("layout/icon_dec_location_bottom_layout_0".equals(tag)) {
            // Nine slots hold the root plus eight views. The constructor receives them in the
            // order 4, 5, 3, 2, 1, 7, 8, 6. Because several arguments share a type, swapping two
            // TextViews or two seek bars would still compile but bind the views to the wrong
            // fields.
            Object[] bindings = BaseBinding.mapBindings(component, view, 9, null, IconDecLocationBottomLayoutBinding.sViewsWithIds);
            TextView text4 = (TextView) bindings[4];
            AppCompatSeekBar seekBar5 = (AppCompatSeekBar) bindings[5];
            TextView text3 = (TextView) bindings[3];
            AppCompatSeekBar seekBar2 = (AppCompatSeekBar) bindings[2];
            TextView text1 = (TextView) bindings[1];
            TextView text7 = (TextView) bindings[7];
            AppCompatSeekBar seekBar8 = (AppCompatSeekBar) bindings[8];
            TextView text6 = (TextView) bindings[6];
            IconDecLocationBottomLayoutBinding binding = new IconDecLocationBottomLayoutBinding(component, view, text4, seekBar5, text3, seekBar2, text1, text7, seekBar8, text6);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for icon_dec_location_bottom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ICONMASKLAYOUTITEM: {
          if ("layout/icon_mask_layout_item_0".equals(tag)) {
            // Both the slot count and the returned index are 1 and 0, and no id table is passed.
            // The root view itself is the only bound view, an ImageView at index 0, so the tag is
            // cleared below through binding.imageView rather than through a separate root cast.
            ImageView image0 = (ImageView) BaseBinding.mapBindings(component, view, 1, null, null)[0];
            IconMaskLayoutItemBinding binding = new IconMaskLayoutItemBinding(component, view, image0);
            binding.mDirtyFlags = -1L;
            binding.imageView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for icon_mask_layout_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ICONSHADOWEDITBOTTOMLAYOUT: {
          if ("layout/icon_shadow_edit_bottom_layout_0".equals(tag)) {
            // The 23 slots cover indices 0 to 22. The root LinearLayout at index 0 is the view
            // whose tag is cleared below.
            Object[] bindings = BaseBinding.mapBindings(component, view, 23, null, IconShadowEditBottomLayoutBinding.sViewsWithIds);
            LinearLayout layout15 = (LinearLayout) bindings[15];
            AppCompatSeekBar seekBar18 = (AppCompatSeekBar) bindings[18];
            TextView text17 = (TextView) bindings[17];
            TextView text16 = (TextView) bindings[16];
            LinearLayout layout1 = (LinearLayout) bindings[1];
            LinearLayout layout7 = (LinearLayout) bindings[7];
            AppCompatSeekBar seekBar10 = (AppCompatSeekBar) bindings[10];
            TextView text9 = (TextView) bindings[9];
            TextView text8 = (TextView) bindings[8];
            LinearLayout layout19 = (LinearLayout) bindings[19];
            AppCompatSeekBar seekBar22 = (AppCompatSeekBar) bindings[22];
            TextView text21 = (TextView) bindings[21];
            TextView text20 = (TextView) bindings[20];
            LinearLayout layout3 = (LinearLayout) bindings[3];
            TextView text5 = (TextView) bindings[5];
            TextView text4 = (TextView) bindings[4];
            ColorPickerPanelView colorPanel2 = (ColorPickerPanelView) bindings[2];
            AppCompatSeekBar seekBar6 = (AppCompatSeekBar) bindings[6];
            LinearLayout layout11 = (LinearLayout) bindings[11];
            AppCompatSeekBar seekBar14 = (AppCompatSeekBar) bindings[14];
            TextView text13 = (TextView) bindings[13];
            TextView text12 = (TextView) bindings[12];
            IconShadowEditBottomLayoutBinding binding = new IconShadowEditBottomLayoutBinding(component, view, 0);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for icon_shadow_edit_bottom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ICONSHAPEEDITITEM: {
          if ("layout/icon_shape_edit_item_0".equals(tag)) {
            // As with the mask layout, the root itself is the single bound view, here an
            // AppCompatCheckBox. Its tag is therefore cleared through binding.checkBox.
            AppCompatCheckBox checkBox0 = (AppCompatCheckBox) BaseBinding.mapBindings(component, view, 1, null, null)[0];
            IconShapeEditItemBinding binding = new IconShapeEditItemBinding(component, view, checkBox0);
            binding.mDirtyFlags = -1L;
            binding.checkBox.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for icon_shape_edit_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ICONSTROKEEDITITEM: {
          if ("layout/icon_stroke_edit_item_0".equals(tag)) {
            Object[] bindings = BaseBinding.mapBindings(component, view, 4, null, IconStrokeEditItemBinding.sViewsWithIds);
            ImageView image2 = (ImageView) bindings[2];
            ImageView image1 = (ImageView) bindings[1];
            TextView text3 = (TextView) bindings[3];
            // The argument order 2, 1, 3 must match the constructor's parameter order. The two
            // ImageViews share a type, so a swap would not be caught at compile time.
            IconStrokeEditItemBinding binding = new IconStrokeEditItemBinding(component, view, image2, image1, text3);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for icon_stroke_edit_item is invalid. Received: " + tag);
        }
      }
    }
    // Null is returned only when the layout id has no entry in INTERNAL_LAYOUT_ID_LOOKUP. Every
    // mapped id either returns a binding or throws before this point.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] from being
    // read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a mapped id this overload only checks that the first view has a tag and throws if it
    // does not. Whether or not the id is mapped, it then returns null and builds no binding from
    // multiple root views.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // A null lookup result becomes 0 instead of being unboxed, which would throw
    // NullPointerException.
    Integer tmpVal = (Integer) LayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // An id with no entry in the table is returned as null, with no fallback name.
    String tmpVal = (String) BrIdLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added. Each call creates new instances of both.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.extra.iconshape.DataBinderMapperImpl());
    return result;
  }
}
