/*
 * Maps layout resource ids to data-binding objects for two layouts: the preview image item and the
 * preview screen. A view is resolved by looking up its layout id in INTERNAL_LAYOUT_ID_LOOKUP and
 * checking the root tag against the expected "layout/..._0" string. The bound child views are then
 * collected by index and wrapped in the matching binding class. String tags and binding ids are
 * translated through LayoutIdMap and BrIdMap, and the base-adapters mapper is declared as a
 * dependency.
 */
package com.midelor.wallpaperwall;


import com.veldedor.launcher.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.midelor.wallpaperwall.views.WallGLSurfaceView;

import layout.binding.ImageItemBindingImpl;
import layout.binding.WallpaperWallBindingImpl;

import java.util.ArrayList;
import java.util.List;

import wall.BrIdMap;
import wall.LayoutIdMap;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
     * layout is not handled here.
     */
    private static final int LAYOUT_WALLPAPERWALLPREVIEWIMAGEITEM = 1;
    private static final int LAYOUT_WALLPAPERWALLPREVIEWLAYOUT = 2;
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_wall_preview_image_item, LAYOUT_WALLPAPERWALLPREVIEWIMAGEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_wall_preview_layout, LAYOUT_WALLPAPERWALLPREVIEWLAYOUT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // An unknown layoutId yields 0 and skips straight to the null return.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_WALLPAPERWALLPREVIEWIMAGEITEM: {
                    // The tag is read from the root view; any other value is rejected with an
                    // IllegalArgumentException rather than bound with mismatched views.
                    if("layout/wallpaper_wall_preview_image_item_0".equals(tag)) {
                        // mapBindings fills an array of 3 slots, one per bound view index: slot 0
                        // is the root ConstraintLayout, and slots 1 and 2 are the two image views.
                        Object[] boundViews = ImageItemBindingImpl.mapBindings(component, view, 3, null,
                                ImageItemBindingImpl.sViewsWithIds);
                        ImageView imageView = (ImageView) boundViews[2];
                        ShapeableImageView shapeableImageView = (ShapeableImageView) boundViews[1];
                        ImageItemBindingImpl binding =
                                new ImageItemBindingImpl(component, view, imageView, shapeableImageView);
                        // -1L sets every dirty bit, so all bound expressions are treated as
                        // changed.
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        // setRootTag stores the binding on the root view so it can later be found
                        // from that view.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_wall_preview_image_item is invalid. Received: " + tag);
                }
                case  LAYOUT_WALLPAPERWALLPREVIEWLAYOUT: {
                    if("layout/wallpaper_wall_preview_layout_0".equals(tag)) {
                        // The preview screen uses 15 slots; the indices read below pick out its
                        // typed child views, and slots 4, 7 and 8 are not passed to the
                        // constructor.
                        Object[] boundViews = WallpaperWallBindingImpl.mapBindings(component, view, 15, null,
                                WallpaperWallBindingImpl.sViewsWithIds);
                        TextView actionButton = (TextView) boundViews[3];
                        RadioGroup radioGroup = (RadioGroup) boundViews[9];
                        LinearLayout intervalLayout = (LinearLayout) boundViews[14];
                        RadioButton radio10Min = (RadioButton) boundViews[10];
                        RadioButton radio12Hours = (RadioButton) boundViews[13];
                        RadioButton radio60Min = (RadioButton) boundViews[12];
                        RadioButton radio30Min = (RadioButton) boundViews[11];
                        RecyclerView recyclerView = (RecyclerView) boundViews[6];
                        TextView countText = (TextView) boundViews[5];
                        TextView closeButton = (TextView) boundViews[2];
                        WallGLSurfaceView surfaceView = (WallGLSurfaceView) boundViews[1];
                        WallpaperWallBindingImpl binding = new WallpaperWallBindingImpl(component, view,
                                actionButton, radioGroup, intervalLayout, radio10Min, radio12Hours, radio60Min,
                                radio30Min, recyclerView, countText, closeButton, surfaceView);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_wall_preview_layout is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // A null or empty array yields null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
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
    public int getLayoutId(String tag) {
        // A null tag maps to 0, as does any tag missing from LayoutIdMap, matching the "not
        // handled" value used above.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for an id that is absent from BrIdMap.
        String tmpVal = BrIdMap.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Listing the base-adapters mapper lets data binding also resolve the layouts and ids it
        // defines.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
