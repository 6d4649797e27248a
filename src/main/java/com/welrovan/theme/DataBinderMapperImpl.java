/*
 * Turns an inflated layout's root view into its data-binding object, keyed by the layout's
 * resource id. A static table first maps each resource id to a small positive local index.
 * getDataBinder then requires the root view to carry a tag and checks that it equals the string
 * expected for that layout. Only then does it collect the layout's views, build the matching
 * binding class, mark every field dirty, clear the root's plain tag, attach the binding to the
 * root and request a full rebind. The remaining overrides answer tag-to-layout-id and id-to-name
 * lookups from static maps and list the mappers of four other modules.
 */
package com.welrovan.theme;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.b_2;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.welrovan.theme.store.SlideButton;
import com.welrovan.theme.store.ThemeTab;
import com.welrovan.theme.store.TransformSetImageView;
import com.welrovan.theme.store.progress.MyProgressBar;
import com.welrovan.theme.store.util.FlowLayout;
import com.tortadex.views.BackEditText;
import com.tortadex.views.DownloadProgressButton;
import com.tortadex.views.RoundImageView;

import app.binding.BaseBinding;
import app.ui.binding.BrIdToStringMap;
import app.ui.binding.LayoutNameToIdMap;

import java.util.ArrayList;
import java.util.List;

import app.layoutbinding.DetailTitleBarLayoutBinding;
import app.layoutbinding.ThemeLibSearchLayoutBinding;
import app.layoutbinding.ThemeMoreItemBinding;
import app.layoutbinding.IconShapeItemBinding;
import app.layoutbinding.ThemePreItemBinding;
import app.layoutbinding.ThemePreviewConfigLayoutBinding;
import app.layoutbinding.WpDetailFragmentBinding;
import app.layoutbinding.ThemePreviewItemBinding;
import app.layoutbinding.WpPreviewItemBinding;
import app.layoutbinding.ThemePreviewLayoutBinding;
import app.layoutbinding.LiveWallpaperTabActivityBinding;
import app.layoutbinding.ThemeTabActivityBinding;
import app.layoutbinding.MineTabActivityBinding;
import app.layoutbinding.WallpaperCategoryViewBinding;
import app.layoutbinding.PlayWallpaperActivityBinding;
import app.layoutbinding.WallpaperEachCategoryActivityBinding;
import app.layoutbinding.SetWallpaperActivityBinding;
import app.layoutbinding.WallpaperFeedItemViewBinding;
import app.layoutbinding.SimpleStoreLayoutBinding;
import app.layoutbinding.WallpaperLatestViewListBinding;
import app.layoutbinding.ThemeFeedViewBinding;
import app.layoutbinding.WallpaperPreviewBottomBarLayoutBinding;
import app.layoutbinding.ThemeLatestViewItemBinding;
import databinding.ThemeDetailBinding;

/**
 * Holds no instance state; every method reads only the static lookup table or other static maps,
 * so any number of instances give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1, not 0, because SparseIntArray.get returns 0 for a missing key; the
   * "> 0" guards in both getDataBinder overloads depend on 0 meaning "not a layout of this
   * module". Each value must stay unique and needs both a put in the static block and a case in
   * the switch.
   */
  private static final int LAYOUT_DETAILTITLEBARLAYOUT = 1;

  private static final int LAYOUT_ICONSHAPEITEM = 2;

  private static final int LAYOUT_LAYOUTWALLPAPERNEWDETAILACTIVITY = 3;

  private static final int LAYOUT_LAYOUTWPDETAILFRAGMENT = 4;

  private static final int LAYOUT_LAYOUTWPPREVIEWITEM = 5;

  private static final int LAYOUT_LIVEWALLPAPERTABACTIVITY = 6;

  private static final int LAYOUT_MINETABACTIVITY = 7;

  private static final int LAYOUT_PLAYWALLPAPERACTIVITY = 8;

  private static final int LAYOUT_SETWALLPAPERACTIVITY = 9;

  private static final int LAYOUT_SIMPLESTORELAYOUT = 10;

  private static final int LAYOUT_THEMEDETAILLAYOUT = 11;

  private static final int LAYOUT_THEMEFEEDVIEW = 12;

  private static final int LAYOUT_THEMELATESTVIEWITEM = 13;

  private static final int LAYOUT_THEMELIBSEARCHLAYOUT = 14;

  private static final int LAYOUT_THEMEMOREITEM = 15;

  private static final int LAYOUT_THEMEPREITEM = 16;

  private static final int LAYOUT_THEMEPREVIEWCONFIGLAYOUT = 17;

  private static final int LAYOUT_THEMEPREVIEWITEM = 18;

  private static final int LAYOUT_THEMEPREVIEWLAYOUT = 19;

  private static final int LAYOUT_THEMETABACTIVITY = 20;

  private static final int LAYOUT_WALLPAPERCATEGORYVIEW = 21;

  private static final int LAYOUT_WALLPAPEREACHCATEGORYACTIVITY = 22;

  private static final int LAYOUT_WALLPAPERFEEDITEMVIEW = 23;

  private static final int LAYOUT_WALLPAPERLATESTVIEWLIST = 24;

  private static final int LAYOUT_WALLPAPERPREVIEWBOTTOMBARLAYOUT = 25;

  private static final int LAYOUT_LAYOUTRECYCLERVIEW = 26;

  private static final int LAYOUT_ACTIVITYTHEMEDETAIL = 27;

  /**
   * A new layout takes the next free index (29) and needs a put and a case; the capacity of 28
   * given to the SparseIntArray below is only an initial size, so going past it is allowed.
   */
  private static final int LAYOUT_LAYOUTTHEMEPREVIEWBOTTOMITEM = 28;

  // Maps layout resource ids to the local indices used in the switches below.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Pairs each generated R.layout id with its local index; a layout left out of this block makes
    // getDataBinder return null for it, and two layouts put under one index would both be built by
    // the same case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_title_bar_layout, LAYOUT_DETAILTITLEBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_shape_item, LAYOUT_ICONSHAPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_wallpaper_new_detail_activity, LAYOUT_LAYOUTWALLPAPERNEWDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_wp_detail_fragment, LAYOUT_LAYOUTWPDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_wp_preview_item, LAYOUT_LAYOUTWPPREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_wallpaper_tab_activity, LAYOUT_LIVEWALLPAPERTABACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_tab_activity, LAYOUT_MINETABACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_wallpaper_activity, LAYOUT_PLAYWALLPAPERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.set_wallpaper_activity, LAYOUT_SETWALLPAPERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_store_layout, LAYOUT_SIMPLESTORELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_detail_layout, LAYOUT_THEMEDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_feed_view, LAYOUT_THEMEFEEDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_latest_view_item, LAYOUT_THEMELATESTVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_lib_search_layout, LAYOUT_THEMELIBSEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_more_item, LAYOUT_THEMEMOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_pre_item, LAYOUT_THEMEPREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_preview_config_layout, LAYOUT_THEMEPREVIEWCONFIGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_preview_item, LAYOUT_THEMEPREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_preview_layout, LAYOUT_THEMEPREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_tab_activity, LAYOUT_THEMETABACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_category_view, LAYOUT_WALLPAPERCATEGORYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_each_category_activity, LAYOUT_WALLPAPEREACHCATEGORYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_feed_item_view, LAYOUT_WALLPAPERFEEDITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_latest_view_list, LAYOUT_WALLPAPERLATESTVIEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_preview_bottom_bar_layout, LAYOUT_WALLPAPERPREVIEWBOTTOMBARLAYOUT);
    // This layout has its own index, but its case builds the same binding class as
    // wallpaper_category_view.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_recycler_view, LAYOUT_LAYOUTRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_theme_detail, LAYOUT_ACTIVITYTHEMEDETAIL);
    // This layout has its own index, but its case builds the same binding class as theme_pre_item.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_theme_preview_bottom_item, LAYOUT_LAYOUTTHEMEPREVIEWBOTTOMITEM);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id this module doesn't know, get yields 0, the whole switch is skipped and the method
    // returns null, so the caller can treat the layout as not handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a root without a tag throws for every known
      // layout, even for those whose case would only return null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DETAILTITLEBARLAYOUT: {
          // The literal is on the left of equals, so a non-String tag, or any other string, simply
          // fails the match and reaches the throw below instead of causing a cast error.
          if("layout/detail_title_bar_layout_0".equals(tag)) {
            // The count passed to mapBindings sets the array length and must be greater than the
            // highest index read; here 3 allows bindings[1] and bindings[2]. Index 0 is the root
            // view itself.
            Object[] bindings = BaseBinding.mapBindings(component, view, 3, null, DetailTitleBarLayoutBinding.sViewsWithIds);
            ImageView imageView1 = (ImageView) bindings[1];
            TextView textView2 = (TextView) bindings[2];
            DetailTitleBarLayoutBinding binding = new DetailTitleBarLayoutBinding(component, view, imageView1);
            // -1L sets all 64 bits, so every field counts as dirty; this must come before
            // invalidateAll so that the first rebind covers the whole layout.
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            // setRootTag runs only after the plain tag above has been cleared, so the root ends up
            // carrying the binding rather than the layout tag.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // A tag that names a different layout, or a different variant, throws
          // IllegalArgumentException with the received tag in its message; the resource id alone
          // is not enough, and the tag must agree with it.
          throw new IllegalArgumentException(b_2.p(tag, "The tag for detail_title_bar_layout is invalid. Received: "));
        }
        case  LAYOUT_ICONSHAPEITEM: {
          if("layout/icon_shape_item_0".equals(tag)) {
            // With a count of 1 and no id map, only the root is collected, and it is cast to
            // AppCompatRadioButton, so this layout's root must be that type or the cast fails with
            // ClassCastException.
            AppCompatRadioButton radioButton0 = (AppCompatRadioButton) BaseBinding.mapBindings(component, view, 1, null, null)[0];
            IconShapeItemBinding binding = new IconShapeItemBinding(component, view, radioButton0);
            binding.mDirtyFlags = -1L;
            // The radio button is the root, so clearing its tag clears the same tag that was
            // matched above.
            binding.radio.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for icon_shape_item is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTWALLPAPERNEWDETAILACTIVITY: {
          // Nothing inflates this layout, and its views DetailTitleBar, ColorLoadingTextView and store.view.MaskView exist nowhere: no binding.
          if("layout/layout_wallpaper_new_detail_activity_0".equals(tag)) {
            return null;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for layout_wallpaper_new_detail_activity is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTWPDETAILFRAGMENT: {
          if("layout/layout_wp_detail_fragment_0".equals(tag)) {
            // Six slots, indices 0 to 5; casts happen here, so a view of another type in the
            // layout fails at this point rather than inside the binding.
            Object[] bindings = BaseBinding.mapBindings(component, view, 6, null, WpDetailFragmentBinding.idMap);
            ImageView imageView4 = (ImageView) bindings[4];
            TextView textView3 = (TextView) bindings[3];
            RecyclerView recyclerView5 = (RecyclerView) bindings[5];
            TextView textView2 = (TextView) bindings[2];
            TextView textView1 = (TextView) bindings[1];
            // Arguments follow the constructor's parameter order, not index order (4, 3, 5, 2);
            // the two TextViews could be swapped without a compile error while binding the wrong
            // views.
            WpDetailFragmentBinding binding = new WpDetailFragmentBinding(component, view, imageView4, textView3, recyclerView5, textView2);
            // This binding class names its flag field dirtyFlags, others use mDirtyFlags; both get
            // -1L so that everything rebinds.
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for layout_wp_detail_fragment is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTWPPREVIEWITEM: {
          if("layout/layout_wp_preview_item_0".equals(tag)) {
            View[] views = {view};
            // The single root is wrapped in a one-element array, so the same constructor serves
            // this overload and the multi-root one; this case does none of the flag, tag-clearing
            // or invalidate steps here.
            return new WpPreviewItemBinding(component, views);
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for layout_wp_preview_item is invalid. Received: "));
        }
        case  LAYOUT_LIVEWALLPAPERTABACTIVITY: {
          if("layout/live_wallpaper_tab_activity_0".equals(tag)) {
            Object[] bindings = BaseBinding.mapBindings(component, view, 4, null, LiveWallpaperTabActivityBinding.idMap);
            ImageView imageView2 = (ImageView) bindings[2];
            ThemeTab themeTab1 = (ThemeTab) bindings[1];
            ViewPager viewPager3 = (ViewPager) bindings[3];
            // The tab strip sits at index 1 but is passed second, after the image at index 2; the
            // order must match the constructor.
            LiveWallpaperTabActivityBinding binding = new LiveWallpaperTabActivityBinding(component, view, imageView2, themeTab1, viewPager3);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for live_wallpaper_tab_activity is invalid. Received: "));
        }
        case  LAYOUT_MINETABACTIVITY: {
          if("layout/mine_tab_activity_0".equals(tag)) {
            // Three slots: root, tab strip and pager; the casts still check each view's type even
            // though the constructor below takes no views.
            Object[] bindings = BaseBinding.mapBindings(component, view, 3, null, MineTabActivityBinding.idMap);
            ThemeTab themeTab1 = (ThemeTab) bindings[1];
            ViewPager viewPager2 = (ViewPager) bindings[2];
            MineTabActivityBinding binding = new MineTabActivityBinding(component, view, 0);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for mine_tab_activity is invalid. Received: "));
        }
        case  LAYOUT_PLAYWALLPAPERACTIVITY: {
          if("layout/play_wallpaper_activity_0".equals(tag)) {
            // Only the root is passed, view before component, unlike most cases; the view lookup
            // is left to the binding class.
            return new PlayWallpaperActivityBinding(view, component);
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for play_wallpaper_activity is invalid. Received: "));
        }
        case  LAYOUT_SETWALLPAPERACTIVITY: {
          if("layout/set_wallpaper_activity_0".equals(tag)) {
            // Thirteen slots, indices 0 to 12, all cast here; only the root at index 0 and the
            // frame at index 8 reach the constructor.
            Object[] bindings = BaseBinding.mapBindings(component, view, 13, null, SetWallpaperActivityBinding.idMap);
            ImageView imageView11 = (ImageView) bindings[11];
            RelativeLayout relativeLayout10 = (RelativeLayout) bindings[10];
            ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[2];
            ImageView imageView6 = (ImageView) bindings[6];
            ImageView imageView3 = (ImageView) bindings[3];
            ImageView imageView7 = (ImageView) bindings[7];
            MyProgressBar progressBar9 = (MyProgressBar) bindings[9];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            LinearLayout linearLayout12 = (LinearLayout) bindings[12];
            TransformSetImageView transformImageView1 = (TransformSetImageView) bindings[1];
            SlideButton slideButton5 = (SlideButton) bindings[5];
            Button button4 = (Button) bindings[4];
            FrameLayout frameLayout8 = (FrameLayout) bindings[8];
            SetWallpaperActivityBinding binding = new SetWallpaperActivityBinding(component, view, relativeLayout0, frameLayout8);
            binding.dirtyFlags = -1L;
            // rootLayout holds bindings[0], the root, so this clears the tag matched above, as the
            // other cases do through bindings[0].
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for set_wallpaper_activity is invalid. Received: "));
        }
        case  LAYOUT_SIMPLESTORELAYOUT: {
          if("layout/simple_store_layout_0".equals(tag)) {
            // Seven slots: the root, a fragment container, a radio group and four radio buttons.
            Object[] bindings = BaseBinding.mapBindings(component, view, 7, null, SimpleStoreLayoutBinding.sViewsWithIds);
            FragmentContainerView fragmentContainer1 = (FragmentContainerView) bindings[1];
            AppCompatRadioButton radioButton5 = (AppCompatRadioButton) bindings[5];
            AppCompatRadioButton radioButton6 = (AppCompatRadioButton) bindings[6];
            RadioGroup radioGroup2 = (RadioGroup) bindings[2];
            AppCompatRadioButton radioButton3 = (AppCompatRadioButton) bindings[3];
            AppCompatRadioButton radioButton4 = (AppCompatRadioButton) bindings[4];
            // The buttons at indices 5 and 6 come first, then the group at 2, then 3 and 4; all
            // four buttons share a type, so a wrong order would compile.
            SimpleStoreLayoutBinding binding = new SimpleStoreLayoutBinding(component, view, radioButton5, radioButton6,
                radioGroup2, radioButton3, radioButton4);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for simple_store_layout is invalid. Received: "));
        }
        case  LAYOUT_THEMEDETAILLAYOUT: {
          // Nothing inflates this layout, and its views DetailTitleBar, ColorLoadingTextView and store.view.MaskView exist nowhere: no binding.
          if("layout/theme_detail_layout_0".equals(tag)) {
            return null;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for theme_detail_layout is invalid. Received: "));
        }
        case  LAYOUT_THEMEFEEDVIEW: {
          if("layout/theme_feed_view_0".equals(tag)) {
            // Same pattern as play_wallpaper_activity: root first, component second, and no
            // mapping done here.
            return new ThemeFeedViewBinding(view, component);
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for theme_feed_view is invalid. Received: "));
        }
        case  LAYOUT_THEMELATESTVIEWITEM: {
          if("layout/theme_latest_view_item_0".equals(tag)) {
            // Eight slots, indices 1 to 7 read; six of them are handed to the constructor in its
            // own parameter order.
            Object[] bindings = BaseBinding.mapBindings(component, view, 8, null, ThemeLatestViewItemBinding.sViewsWithIds);
            LinearLayout linearLayout3 = (LinearLayout) bindings[3];
            RoundImageView roundImageView1 = (RoundImageView) bindings[1];
            ImageView imageView2 = (ImageView) bindings[2];
            LinearLayout linearLayout5 = (LinearLayout) bindings[5];
            ImageView imageView6 = (ImageView) bindings[6];
            TextView textView7 = (TextView) bindings[7];
            TextView textView4 = (TextView) bindings[4];
            ThemeLatestViewItemBinding binding = new ThemeLatestViewItemBinding(component, view, roundImageView1, imageView2,
                linearLayout5, imageView6, textView7, textView4);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for theme_latest_view_item is invalid. Received: "));
        }
        case  LAYOUT_THEMELIBSEARCHLAYOUT: {
          if("layout/theme_lib_search_layout_0".equals(tag)) {
            // Twenty-three slots; the layout's views at indices 1 to 22 are all cast, and the
            // constructor takes fifteen of them, starting with indices 2, 5 and 4.
            Object[] bindings = BaseBinding.mapBindings(component, view, 23, null, ThemeLibSearchLayoutBinding.sViewsWithIds);
            ImageView imageView2 = (ImageView) bindings[2];
            ImageView imageView5 = (ImageView) bindings[5];
            BackEditText editText4 = (BackEditText) bindings[4];
            LinearLayout linearLayout14 = (LinearLayout) bindings[14];
            FlowLayout flowLayout16 = (FlowLayout) bindings[16];
            TextView textView15 = (TextView) bindings[15];
            LinearLayout linearLayout17 = (LinearLayout) bindings[17];
            FlowLayout flowLayout19 = (FlowLayout) bindings[19];
            TextView textView18 = (TextView) bindings[18];
            LinearLayout linearLayout20 = (LinearLayout) bindings[20];
            FlowLayout flowLayout22 = (FlowLayout) bindings[22];
            TextView textView21 = (TextView) bindings[21];
            LinearLayout linearLayout11 = (LinearLayout) bindings[11];
            FlowLayout flowLayout13 = (FlowLayout) bindings[13];
            TextView textView12 = (TextView) bindings[12];
            LinearLayout linearLayout8 = (LinearLayout) bindings[8];
            FlowLayout flowLayout10 = (FlowLayout) bindings[10];
            TextView textView9 = (TextView) bindings[9];
            RecyclerView recyclerView6 = (RecyclerView) bindings[6];
            FrameLayout frameLayout3 = (FrameLayout) bindings[3];
            LinearLayout linearLayout1 = (LinearLayout) bindings[1];
            ScrollView scrollView7 = (ScrollView) bindings[7];
            // Several FlowLayout and TextView arguments sit side by side (16, 19, 22, 13, 10 and
            // 18, 21, 12, 9); a swap between two of the same type would compile and bind the wrong
            // section.
            ThemeLibSearchLayoutBinding binding = new ThemeLibSearchLayoutBinding(component, view, imageView2, imageView5,
                editText4, flowLayout16, flowLayout19, textView18, flowLayout22, textView21, flowLayout13,
                textView12, flowLayout10, textView9, recyclerView6, frameLayout3, scrollView7);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for theme_lib_search_layout is invalid. Received: "));
        }
        case  LAYOUT_THEMEMOREITEM: {
          if("layout/theme_more_item_0".equals(tag)) {
            // Two slots, the root and one TextView, which is the only view passed to the binding.
            Object[] bindings = BaseBinding.mapBindings(component, view, 2, null, ThemeMoreItemBinding.sViewsWithIds);
            TextView textView1 = (TextView) bindings[1];
            ThemeMoreItemBinding binding = new ThemeMoreItemBinding(component, view, textView1);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for theme_more_item is invalid. Received: "));
        }
        case  LAYOUT_THEMEPREITEM: {
          if("layout/theme_pre_item_0".equals(tag)) {
            // Two slots, the root (cast to CardView) and the image at index 1, which is the only
            // view passed to the binding.
            Object[] bindings = BaseBinding.mapBindings(component, view, 2, null, ThemePreItemBinding.sViewsWithIds);
            ImageView imageView1 = (ImageView) bindings[1];
            ThemePreItemBinding binding = new ThemePreItemBinding(component, view, imageView1);
            binding.mDirtyFlags = -1L;
            ((CardView) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for theme_pre_item is invalid. Received: "));
        }
        case  LAYOUT_THEMEPREVIEWCONFIGLAYOUT: {
          if("layout/theme_preview_config_layout_0".equals(tag)) {
            // Same pattern as play_wallpaper_activity: root and component only, with the view
            // lookup left to the binding class.
            return new ThemePreviewConfigLayoutBinding(view, component);
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for theme_preview_config_layout is invalid. Received: "));
        }
        case  LAYOUT_THEMEPREVIEWITEM: {
          if("layout/theme_preview_item_0".equals(tag)) {
            // Three slots; here the root at index 0 is passed to the constructor too, and becomes
            // the binding's containers field.
            Object[] bindings = BaseBinding.mapBindings(component, view, 3, null, ThemePreviewItemBinding.idMap);
            LinearLayout linearLayout0 = (LinearLayout) bindings[0];
            ImageView imageView1 = (ImageView) bindings[1];
            TextView textView2 = (TextView) bindings[2];
            ThemePreviewItemBinding binding = new ThemePreviewItemBinding(component, view, linearLayout0, imageView1, textView2);
            binding.dirtyFlags = -1L;
            // containers is the root, so this clears the matched layout tag.
            binding.containers.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for theme_preview_item is invalid. Received: "));
        }
        case  LAYOUT_THEMEPREVIEWLAYOUT: {
          if("layout/theme_preview_layout_0".equals(tag)) {
            // Same pattern as play_wallpaper_activity: root and component only.
            return new ThemePreviewLayoutBinding(view, component);
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for theme_preview_layout is invalid. Received: "));
        }
        case  LAYOUT_THEMETABACTIVITY: {
          if("layout/theme_tab_activity_0".equals(tag)) {
            Object[] bindings = BaseBinding.mapBindings(component, view, 5, null, ThemeTabActivityBinding.idMap);
            ThemeTab themeTab1 = (ThemeTab) bindings[1];
            ImageView imageView3 = (ImageView) bindings[3];
            ImageView imageView2 = (ImageView) bindings[2];
            ViewPager viewPager4 = (ViewPager) bindings[4];
            // This constructor starts with the root and ends with the component, and takes the
            // image at index 3 before the one at 2, then the pager, then the tab strip.
            ThemeTabActivityBinding binding = new ThemeTabActivityBinding(view, imageView3, imageView2, viewPager4, themeTab1, component);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for theme_tab_activity is invalid. Received: "));
        }
        case  LAYOUT_WALLPAPERCATEGORYVIEW: {
          if("layout/wallpaper_category_view_0".equals(tag)) {
            // As for icon_shape_item, only the root is collected, so the root of this layout must
            // itself be a RecyclerView.
            RecyclerView recyclerView0 = (RecyclerView) BaseBinding.mapBindings(component, view, 1, null, null)[0];
            WallpaperCategoryViewBinding binding = new WallpaperCategoryViewBinding(component, view, recyclerView0);
            binding.dirtyFlags = -1L;
            // recyclerView is the root, so clearing its tag clears the matched layout tag.
            binding.recyclerView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for wallpaper_category_view is invalid. Received: "));
        }
        case  LAYOUT_WALLPAPEREACHCATEGORYACTIVITY: {
          if("layout/wallpaper_each_category_activity_0".equals(tag)) {
            // Five slots; the RelativeLayout at index 1 is cast but not handed on, while the
            // image, list and title go to the constructor in the order 2, 4, 3.
            Object[] bindings = BaseBinding.mapBindings(component, view, 5, null, WallpaperEachCategoryActivityBinding.idMap);
            ImageView imageView2 = (ImageView) bindings[2];
            RecyclerView recyclerView4 = (RecyclerView) bindings[4];
            TextView textView3 = (TextView) bindings[3];
            RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
            WallpaperEachCategoryActivityBinding binding = new WallpaperEachCategoryActivityBinding(component, view, imageView2,
                recyclerView4, textView3);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for wallpaper_each_category_activity is invalid. Received: "));
        }
        case  LAYOUT_WALLPAPERFEEDITEMVIEW: {
          if("layout/wallpaper_feed_item_view_0".equals(tag)) {
            // Six slots, one root CardView and five children, all passed on in the order 4, 5, 2,
            // 1, 3.
            Object[] bindings = BaseBinding.mapBindings(component, view, 6, null, WallpaperFeedItemViewBinding.idMap);
            ImageView imageView4 = (ImageView) bindings[4];
            TextView textView5 = (TextView) bindings[5];
            ImageView imageView2 = (ImageView) bindings[2];
            ImageView imageView1 = (ImageView) bindings[1];
            LinearLayout linearLayout3 = (LinearLayout) bindings[3];
            WallpaperFeedItemViewBinding binding = new WallpaperFeedItemViewBinding(component, view, imageView4, textView5,
                imageView2, imageView1, linearLayout3);
            binding.dirtyFlags = -1L;
            ((CardView) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for wallpaper_feed_item_view is invalid. Received: "));
        }
        case  LAYOUT_WALLPAPERLATESTVIEWLIST: {
          if("layout/wallpaper_latest_view_list_0".equals(tag)) {
            // Three slots; the progress bar at index 2 is passed before the list at index 1.
            Object[] bindings = BaseBinding.mapBindings(component, view, 3, null, WallpaperLatestViewListBinding.sViewsWithIds);
            ProgressBar progressBar2 = (ProgressBar) bindings[2];
            ListView listView1 = (ListView) bindings[1];
            WallpaperLatestViewListBinding binding = new WallpaperLatestViewListBinding(component, view, progressBar2, listView1);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for wallpaper_latest_view_list is invalid. Received: "));
        }
        case  LAYOUT_WALLPAPERPREVIEWBOTTOMBARLAYOUT: {
          if("layout/wallpaper_preview_bottom_bar_layout_0".equals(tag)) {
            // Two slots; the root LinearLayout is passed too and becomes the binding's layout
            // field, which is why the tag is cleared through it.
            Object[] bindings = BaseBinding.mapBindings(component, view, 2, null, WallpaperPreviewBottomBarLayoutBinding.sViewsWithIds);
            LinearLayout linearLayout0 = (LinearLayout) bindings[0];
            DownloadProgressButton downloadButton1 = (DownloadProgressButton) bindings[1];
            WallpaperPreviewBottomBarLayoutBinding binding = new WallpaperPreviewBottomBarLayoutBinding(component, view,
                linearLayout0, downloadButton1);
            binding.mDirtyFlags = -1L;
            binding.layout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for wallpaper_preview_bottom_bar_layout is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTRECYCLERVIEW: {
          if("layout/layout_recycler_view_0".equals(tag)) {
            // The feeds' list (ThemeFeedView): the root is the recycler view, as in wallpaper_category_view.
            RecyclerView recyclerView0 = (RecyclerView) BaseBinding.mapBindings(component, view, 1, null, null)[0];
            // Sharing this binding class means a change to it, or to the wallpaper_category_view
            // case, has to keep both layouts working; this body stays the same as that case.
            WallpaperCategoryViewBinding binding = new WallpaperCategoryViewBinding(component, view, recyclerView0);
            binding.dirtyFlags = -1L;
            binding.recyclerView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for layout_recycler_view is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYTHEMEDETAIL: {
          if("layout/activity_theme_detail_0".equals(tag)) {
            // No mapBindings call: the constructor gets only the root, and the root's tag is
            // cleared on view directly.
            ThemeDetailBinding binding = new ThemeDetailBinding(component, view);
            binding.mDirtyFlags = -1L;
            view.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for activity_theme_detail is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTTHEMEPREVIEWBOTTOMITEM: {
          if("layout/layout_theme_preview_bottom_item_0".equals(tag)) {
            // The detail page's preview strip cards: the image is the id ThemePreItemBinding maps to index 1.
            Object[] bindings = BaseBinding.mapBindings(component, view, 2, null, ThemePreItemBinding.sViewsWithIds);
            ImageView imageView1 = (ImageView) bindings[1];
            // The root is cast to FrameLayout here but to CardView for theme_pre_item, so the
            // shared binding is given only the image view and never depends on the root's type.
            ThemePreItemBinding binding = new ThemePreItemBinding(component, view, imageView1);
            binding.mDirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for layout_theme_preview_bottom_item is invalid. Received: "));
        }
      }
    }
    // Every case either returns or throws, so this point is reached only when the layout id isn't
    // in the lookup table.
    return null;
  }

  /**
   * Multi-root variant: the layout tag is read from the first root only, and only
   * layout_wp_preview_item has a case here.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table lookup, so views[0] below is always
    // present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Any other known layout with a valid tag finds no case, leaves the switch and returns null
      // below without throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTWPPREVIEWITEM: {
          if("layout/layout_wp_preview_item_0".equals(tag)) {
            return new WpPreviewItemBinding(component, views);
          }
          throw new IllegalArgumentException(b_2.p(tag, "The tag for layout_wp_preview_item is invalid. Received: "));
        }
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a layout tag string to a resource id; 0 is returned for a tag it doesn't
   * know.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 early, so the map is never asked for a null key.
    if (tag == null) {
      return 0;
    }
    // The value is cast to Integer and unboxed only when present; a tag missing from the map
    // yields null and therefore 0.
    Integer tmpVal = (Integer) LayoutNameToIdMap.layoutIdentifiers.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name through the static motionKeywords map.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // No fallback: an id with no entry in the map gives null to the caller.
    String tmpVal = (String) BrIdToStringMap.motionKeywords.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list with new instances of the four mappers; the list's initial
   * capacity of 4 matches the four adds.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.da.config.DataBinderMapperImpl());
    result.add(new com.extra.iconshape.DataBinderMapperImpl());
    result.add(new com.tortadex.DataBinderMapperImpl());
    return result;
  }
}
