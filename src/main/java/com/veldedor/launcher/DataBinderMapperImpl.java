/*
 * Turns an inflated layout's root view into its binding object. getDataBinder maps the R.layout id
 * to a small local id through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against one
 * exact "layout/<name>_0" string, and constructs the matching binding class. It returns null for
 * ids it has no binding case for. getLayoutId goes the other way, from tag to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. collectDependencies returns
 * mappers from other packages. All three tables are filled in static initializers and are only
 * read by these methods.
 */
package com.veldedor.launcher;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldedor.launcher.databinding.ClockFreeStyleTextClockLayoutBindingImpl;
import com.veldedor.launcher.databinding.ClockThemeListViewBindingImpl;
import com.veldedor.launcher.databinding.ClockWidgetIos4x2BindingImpl;
import com.veldedor.launcher.databinding.ClockWidgetIos4x4BindingImpl;
import com.veldedor.launcher.databinding.ClockWidgetIosBindingImpl;
import com.veldedor.launcher.databinding.ColorIconEditBottomLayoutBindingImpl;
import com.veldedor.launcher.databinding.CustomCalendarLayoutBindingImpl;
import com.veldedor.launcher.databinding.CustomTextClockLayoutBindingImpl;
import com.veldedor.launcher.databinding.CustomWidgetImageViewChildBindingImpl;
import com.veldedor.launcher.databinding.CustomWidgetMarqueeTextViewChildBindingImpl;
import com.veldedor.launcher.databinding.CustomWidgetShapeImageViewChildBindingImpl;
import com.veldedor.launcher.databinding.CustomWidgetTextClockChildBindingImpl;
import com.veldedor.launcher.databinding.CustomWidgetTextViewChildBindingImpl;
import com.veldedor.launcher.databinding.FlipWidgetAddBindingImpl;
import com.veldedor.launcher.databinding.FlipWidgetConfigItemBindingImpl;
import com.veldedor.launcher.databinding.FlipWidgetConfigLayoutBindingImpl;
import com.veldedor.launcher.databinding.FlipWidgetItemEditLayoutBindingImpl;
import com.veldedor.launcher.databinding.LibClockWidgetLayoutBindingImpl;
import com.veldedor.launcher.databinding.SearchBarPictureLayoutBindingImpl;
import com.veldedor.launcher.databinding.WidgetThemesItemLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves a layout resource id and the root view's tag to the matching generated binding class,
 * and hands unknown layouts to the mappers listed in collectDependencies. Every layout bound here
 * appears in four places that must agree: a LAYOUT_ constant, a put in the static block, a switch
 * case, and a tag entry in InnerLayoutIdLookup; a layout whose binding exists nowhere keeps its
 * constant and an empty case only.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 43 in alphabetical order of layout name. None is 0, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as "not found".
   */
  private static final int LAYOUT_ACTIVITYPRIMESUBSECTION = 1;

  private static final int LAYOUT_ACTIVITYPRIMESUBSECTIONALL = 2;

  private static final int LAYOUT_ACTIVITYPRIMESUBSECTIONREMOVEAD = 3;

  private static final int LAYOUT_ACTIVITYPRIMESUBSECTIONUNLOCKFEATURE = 4;

  private static final int LAYOUT_ACTIVITYPRIMESUBSECTIONUNLOCKTHEME = 5;

  private static final int LAYOUT_ACTIVITYSETTINGCHOOSE = 6;

  private static final int LAYOUT_CLOCKFREESTYLETEXTCLOCKLAYOUT = 7;

  private static final int LAYOUT_CLOCKTHEMELISTVIEW = 8;

  private static final int LAYOUT_CLOCKWIDGETIOS = 9;

  private static final int LAYOUT_CLOCKWIDGETIOS4X2 = 10;

  private static final int LAYOUT_CLOCKWIDGETIOS4X4 = 11;

  private static final int LAYOUT_COLORICONEDITBOTTOMLAYOUT = 12;

  private static final int LAYOUT_CUSTOMCALENDARLAYOUT = 13;

  private static final int LAYOUT_CUSTOMTEXTCLOCKLAYOUT = 14;

  private static final int LAYOUT_CUSTOMWIDGETIMAGEVIEWCHILD = 15;

  private static final int LAYOUT_CUSTOMWIDGETMARQUEETEXTVIEWCHILD = 16;

  private static final int LAYOUT_CUSTOMWIDGETSHAPEIMAGEVIEWCHILD = 17;

  private static final int LAYOUT_CUSTOMWIDGETTEXTCLOCKCHILD = 18;

  private static final int LAYOUT_CUSTOMWIDGETTEXTVIEWCHILD = 19;

  private static final int LAYOUT_DOWNLOADPROGRESSCONTENTDIALOG = 20;

  private static final int LAYOUT_FLIPWIDGETADD = 21;

  private static final int LAYOUT_FLIPWIDGETCONFIGITEM = 22;

  private static final int LAYOUT_FLIPWIDGETCONFIGLAYOUT = 23;

  private static final int LAYOUT_FLIPWIDGETITEMEDITLAYOUT = 24;

  private static final int LAYOUT_FOLDEREXPANDLAYOUT = 25;

  private static final int LAYOUT_FOLDERSUPERCONFIGMAINLAYOUT = 26;

  private static final int LAYOUT_FOLDERSUPERCONFIGSECTIONBACKGROUND = 27;

  private static final int LAYOUT_FOLDERSUPERCONFIGSECTIONGRID = 28;

  private static final int LAYOUT_FOLDERSUPERCONFIGSECTIONSWIPEACTION = 29;

  private static final int LAYOUT_FOLDERSUPERCONFIGSECTIONTITLE = 30;

  private static final int LAYOUT_FOLDERSUPERCONFIGTABLAYOUT = 31;

  private static final int LAYOUT_FOLDERSUPERCONFIGVIEWPAGER = 32;

  private static final int LAYOUT_LIBCLOCKWIDGETLAYOUT = 33;

  private static final int LAYOUT_PRIMEGUIDEACTIVITY = 34;

  private static final int LAYOUT_PRIMEGUIDEDIALOGLAYOUT = 35;

  private static final int LAYOUT_SEARCHBARPICTURELAYOUT = 36;

  private static final int LAYOUT_SUPERFOLDERLAYOUT = 37;

  private static final int LAYOUT_THEMEICONSHAPELAYOUT = 38;

  private static final int LAYOUT_THEMESELECTITEMLAYOUT = 39;

  private static final int LAYOUT_THEMESELECTLAYOUT = 40;

  private static final int LAYOUT_WALLPAPERSELECTITEMLAYOUT = 41;

  private static final int LAYOUT_WALLPAPERSELECTLAYOUT = 42;

  private static final int LAYOUT_WIDGETTHEMESITEMLAYOUT = 43;

  /**
   * Maps R.layout ids to the local ids above. 43 is only the initial capacity; the static block
   * puts 21 entries, so only those 21 layouts can reach the switch in getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

  static {
    // Keys are resource ids from the com.veldedor.launcher.free R class. The binding classes are
    // imported from com.veldedor.launcher.databinding, so the two packages differ and a lookup must
    // use ids from this R class to hit.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.clock_free_style_text_clock_layout, LAYOUT_CLOCKFREESTYLETEXTCLOCKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.clock_theme_list_view, LAYOUT_CLOCKTHEMELISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.clock_widget_ios_4x2, LAYOUT_CLOCKWIDGETIOS4X2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.clock_widget_ios_4x4, LAYOUT_CLOCKWIDGETIOS4X4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.color_icon_edit_bottom_layout, LAYOUT_COLORICONEDITBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.custom_calendar_layout, LAYOUT_CUSTOMCALENDARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.custom_text_clock_layout, LAYOUT_CUSTOMTEXTCLOCKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.custom_widget_image_view_child, LAYOUT_CUSTOMWIDGETIMAGEVIEWCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.custom_widget_marquee_text_view_child, LAYOUT_CUSTOMWIDGETMARQUEETEXTVIEWCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.custom_widget_shape_image_view_child, LAYOUT_CUSTOMWIDGETSHAPEIMAGEVIEWCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.custom_widget_text_clock_child, LAYOUT_CUSTOMWIDGETTEXTCLOCKCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.custom_widget_text_view_child, LAYOUT_CUSTOMWIDGETTEXTVIEWCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.flip_widget_add, LAYOUT_FLIPWIDGETADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.flip_widget_config_item, LAYOUT_FLIPWIDGETCONFIGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.flip_widget_config_layout, LAYOUT_FLIPWIDGETCONFIGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.flip_widget_item_edit_layout, LAYOUT_FLIPWIDGETITEMEDITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.folder_super_config_main_layout, LAYOUT_FOLDERSUPERCONFIGMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.lib_clock_widget_layout, LAYOUT_LIBCLOCKWIDGETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.search_bar_picture_layout, LAYOUT_SEARCHBARPICTURELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.super_folder_layout, LAYOUT_SUPERFOLDERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldedor.launcher.free.R.layout.widget_themes_item_layout, LAYOUT_WIDGETTHEMESITEMLAYOUT);
  }

  /**
   * Takes a single root view and its R.layout id. The result is a new binding when the id is in
   * the lookup and the view carries that layout's exact tag. It is null when the id is unknown or
   * its case only breaks. An exception is thrown when the tag is missing or different. The tag is
   * read only after the id is known, so an untagged view of an unknown layout returns null rather
   * than throwing.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the lookup gives 0 and skips straight to the final return null, so the
    // tag is never read for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with no tag throws here, before the switch, even when its case would only
      // break and return null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is a case for every local id from 1 to 43. Cases that build a binding either return
      // it or throw; cases whose body is only break leave the switch and reach the return null at
      // the end.
      switch(localizedLayoutId) {
        // Of the cases whose body only breaks, just 26 and 37 have an entry in
        // INTERNAL_LAYOUT_ID_LOOKUP. The others, this one included, are matched by no id put
        // there.
        case  LAYOUT_ACTIVITYPRIMESUBSECTION: {
          break;
        }
        case  LAYOUT_ACTIVITYPRIMESUBSECTIONALL: {
          break;
        }
        case  LAYOUT_ACTIVITYPRIMESUBSECTIONREMOVEAD: {
          break;
        }
        case  LAYOUT_ACTIVITYPRIMESUBSECTIONUNLOCKFEATURE: {
          break;
        }
        case  LAYOUT_ACTIVITYPRIMESUBSECTIONUNLOCKTHEME: {
          break;
        }
        case  LAYOUT_ACTIVITYSETTINGCHOOSE: {
          break;
        }
        // Each binding case compares the tag with one exact string using equals, so any other text
        // fails, as does a tag that is not a String. For example,
        // R.layout.clock_free_style_text_clock_layout looks up 7. A view tagged
        // "layout/clock_free_style_text_clock_layout_0" yields
        // ClockFreeStyleTextClockLayoutBindingImpl. A view tagged
        // "layout/clock_free_style_text_clock_layout_1" throws IllegalArgumentException, whose
        // message ends with the tag's toString.
        case  LAYOUT_CLOCKFREESTYLETEXTCLOCKLAYOUT: {
          if ("layout/clock_free_style_text_clock_layout_0".equals(tag)) {
            return new ClockFreeStyleTextClockLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for clock_free_style_text_clock_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOCKTHEMELISTVIEW: {
          if ("layout/clock_theme_list_view_0".equals(tag)) {
            return new ClockThemeListViewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for clock_theme_list_view is invalid. Received: " + tag);
        }
        // This binding class takes the component first and an array of root views, so the one view
        // is wrapped in a one-element array. The array overload below constructs the same class
        // from the caller's array.
        case  LAYOUT_CLOCKWIDGETIOS: {
          if ("layout/clock_widget_ios_0".equals(tag)) {
            return new ClockWidgetIosBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for clock_widget_ios is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOCKWIDGETIOS4X2: {
          if ("layout/clock_widget_ios_4x2_0".equals(tag)) {
            return new ClockWidgetIos4x2BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for clock_widget_ios_4x2 is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOCKWIDGETIOS4X4: {
          if ("layout/clock_widget_ios_4x4_0".equals(tag)) {
            return new ClockWidgetIos4x4BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for clock_widget_ios_4x4 is invalid. Received: " + tag);
        }
        case  LAYOUT_COLORICONEDITBOTTOMLAYOUT: {
          if ("layout/color_icon_edit_bottom_layout_0".equals(tag)) {
            return new ColorIconEditBottomLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for color_icon_edit_bottom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMCALENDARLAYOUT: {
          if ("layout/custom_calendar_layout_0".equals(tag)) {
            return new CustomCalendarLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for custom_calendar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTEXTCLOCKLAYOUT: {
          if ("layout/custom_text_clock_layout_0".equals(tag)) {
            return new CustomTextClockLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for custom_text_clock_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMWIDGETIMAGEVIEWCHILD: {
          if ("layout/custom_widget_image_view_child_0".equals(tag)) {
            return new CustomWidgetImageViewChildBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for custom_widget_image_view_child is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMWIDGETMARQUEETEXTVIEWCHILD: {
          if ("layout/custom_widget_marquee_text_view_child_0".equals(tag)) {
            return new CustomWidgetMarqueeTextViewChildBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for custom_widget_marquee_text_view_child is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMWIDGETSHAPEIMAGEVIEWCHILD: {
          if ("layout/custom_widget_shape_image_view_child_0".equals(tag)) {
            return new CustomWidgetShapeImageViewChildBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for custom_widget_shape_image_view_child is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMWIDGETTEXTCLOCKCHILD: {
          if ("layout/custom_widget_text_clock_child_0".equals(tag)) {
            return new CustomWidgetTextClockChildBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for custom_widget_text_clock_child is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMWIDGETTEXTVIEWCHILD: {
          if ("layout/custom_widget_text_view_child_0".equals(tag)) {
            return new CustomWidgetTextViewChildBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for custom_widget_text_view_child is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADPROGRESSCONTENTDIALOG: {
          break;
        }
        case  LAYOUT_FLIPWIDGETADD: {
          if ("layout/flip_widget_add_0".equals(tag)) {
            return new FlipWidgetAddBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_add is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIPWIDGETCONFIGITEM: {
          if ("layout/flip_widget_config_item_0".equals(tag)) {
            return new FlipWidgetConfigItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_config_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIPWIDGETCONFIGLAYOUT: {
          if ("layout/flip_widget_config_layout_0".equals(tag)) {
            return new FlipWidgetConfigLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_config_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIPWIDGETITEMEDITLAYOUT: {
          if ("layout/flip_widget_item_edit_layout_0".equals(tag)) {
            return new FlipWidgetItemEditLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_item_edit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDEREXPANDLAYOUT: {
          break;
        }
        // folder_super_config_main_layout is put in INTERNAL_LAYOUT_ID_LOOKUP as 26. A view of it
        // with any non-null tag therefore passes the null-tag check, breaks here and gets null.
        case  LAYOUT_FOLDERSUPERCONFIGMAINLAYOUT: {
          break;
        }
        case  LAYOUT_FOLDERSUPERCONFIGSECTIONBACKGROUND: {
          break;
        }
        case  LAYOUT_FOLDERSUPERCONFIGSECTIONGRID: {
          break;
        }
        case  LAYOUT_FOLDERSUPERCONFIGSECTIONSWIPEACTION: {
          break;
        }
        case  LAYOUT_FOLDERSUPERCONFIGSECTIONTITLE: {
          break;
        }
        case  LAYOUT_FOLDERSUPERCONFIGTABLAYOUT: {
          break;
        }
        case  LAYOUT_FOLDERSUPERCONFIGVIEWPAGER: {
          break;
        }
        case  LAYOUT_LIBCLOCKWIDGETLAYOUT: {
          if ("layout/lib_clock_widget_layout_0".equals(tag)) {
            return new LibClockWidgetLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for lib_clock_widget_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIMEGUIDEACTIVITY: {
          break;
        }
        case  LAYOUT_PRIMEGUIDEDIALOGLAYOUT: {
          break;
        }
        case  LAYOUT_SEARCHBARPICTURELAYOUT: {
          if ("layout/search_bar_picture_layout_0".equals(tag)) {
            return new SearchBarPictureLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for search_bar_picture_layout is invalid. Received: " + tag);
        }
        // super_folder_layout is put in the lookup as 37, so, like 26, a tagged view of it ends
        // here and the method returns null.
        case  LAYOUT_SUPERFOLDERLAYOUT: {
          break;
        }
        case  LAYOUT_THEMEICONSHAPELAYOUT: {
          break;
        }
        case  LAYOUT_THEMESELECTITEMLAYOUT: {
          break;
        }
        case  LAYOUT_THEMESELECTLAYOUT: {
          break;
        }
        case  LAYOUT_WALLPAPERSELECTITEMLAYOUT: {
          break;
        }
        case  LAYOUT_WALLPAPERSELECTLAYOUT: {
          break;
        }
        // The highest local id, 43. Its binding is built the same way as the other single-view
        // cases.
        case  LAYOUT_WIDGETTHEMESITEMLAYOUT: {
          if ("layout/widget_themes_item_layout_0".equals(tag)) {
            return new WidgetThemesItemLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for widget_themes_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an id missing from INTERNAL_LAYOUT_ID_LOOKUP and for every case that only
    // breaks; binding cases never get here.
    return null;
  }

  /**
   * The multi-root overload. It checks the tag of views[0] only and passes the whole array to the
   * binding. Only local id 9 has a case here, so every other id returns null, even ids the
   * single-view overload binds.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so nothing is indexed and no tag is
    // read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Tags on views after the first are not inspected here; a null tag on views[0] of a known
      // layout throws just as in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CLOCKWIDGETIOS: {
          if ("layout/clock_widget_ios_0".equals(tag)) {
            return new ClockWidgetIosBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for clock_widget_ios is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Lists the mappers of the modules this one depends on, so their layouts can be resolved through
   * them. The capacity of 13 is only a sizing hint; modules with no mapper in the build are left out here (the app's merged mapper adds those that are by name).
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list and new mapper objects; ten are added, kept in the order
    // written.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    // The data binding library's base adapters mapper goes first; the rest are the
    // DataBinderMapperImpl classes of other packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.android.wallpaper.DataBinderMapperImpl());
    result.add(new com.da.config.DataBinderMapperImpl());
    result.add(new com.extra.iconshape.DataBinderMapperImpl());
    result.add(new com.welrovan.select.DataBinderMapperImpl());
    result.add(new com.welrovan.theme.DataBinderMapperImpl());
    result.add(new com.welrovan.toolboxlib.DataBinderMapperImpl());
    result.add(new com.midelor.wallpaperwall.DataBinderMapperImpl());
    result.add(new com.tortadex.DataBinderMapperImpl());
    result.add(new com.dalnorio.lib.framewidget.DataBinderMapperImpl());
    return result;
  }

  /**
   * The reverse of the tag check in getDataBinder: a full tag such as
   * "layout/custom_calendar_layout_0" returns R.layout.custom_calendar_layout. A null tag and a
   * tag with no entry both return 0.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = DataBinderMapperImpl$InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds Integer values, so a miss gives null, which becomes 0 here instead of failing
    // on unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a binding variable id in InnerBrLookup: 1 gives "icon_shape" and 3 gives
   * "pic_motion". An id with no entry, such as 4 or -1, gives null, since SparseArray.get returns
   * null for a missing key.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = DataBinderMapperImpl$InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }
}
