/*
 * Maps data binding layouts for the app list item. A static block registers
 * lib_applist_item_layout under local id 1, and getDataBinder turns a correctly tagged root view
 * of that layout into an AppListItemBinding. BR ids and layout tags resolve through lookup tables,
 * and the base-adapters mapper is declared as a dependency.
 */
package com.welrovan.select.list;


import com.veldedor.launcher.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.b_2;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import itembinding.AppListItemBinding;
import listbinding.BrLookup;
import listbinding.LayoutIdLookup;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to a local binding id starting at 1; unregistered layouts read as
     * 0.
     */
    public static final SparseIntArray bindingIds = new SparseIntArray(1);

    @Override
    public final List collectDependencies() {
        ArrayList<DataBinderMapper> results = new ArrayList(1);
        results.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return results;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        return (String) BrLookup.keys.get(localId);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = bindingIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            // Local ids start at 1, so index 0 is the app list item; any other index returns null.
            int bindingIndex = localizedLayoutId + -1;
            if (bindingIndex != 0) {
                return null;
            }

            // The root must carry exactly this tag; any other value is rejected with the received
            // tag in the message.
            if (!"layout/lib_applist_item_layout_0".equals(tag)) {
                String message = b_2.p(tag, "The tag for lib_applist_item_layout is invalid. Received: ");
                throw new IllegalArgumentException(message);
            }

            // Gathers five views into one array: slot 0 is the root RelativeLayout, 1 the icon, 2
            // the checkbox, 3 the title and 4 the summary.
            Object[] objs = AppListItemBinding.mapBindings(bindingComponent, view, 5, null, AppListItemBinding.viewsWithIds);
            TextView summary = (TextView)objs[4];
            TextView title = (TextView)objs[3];
            ImageView icon = (ImageView)objs[1];
            CheckBox checkbox = (CheckBox)objs[2];
            AppListItemBinding newBinding = new AppListItemBinding(bindingComponent, view, title, icon, checkbox);
            // -1 sets every dirty bit, so all bound values count as changed.
            newBinding.dirtyFlags = -1L;
            ((RelativeLayout)objs[0]).setTag((Object)null);
            newBinding.setRootTag(view);
            // Requests a rebind so the views receive their values on the next binding pass.
            newBinding.invalidateAll();
            return newBinding;
        }

        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view's tag is checked, and this overload returns null for every layout.
        if (views != null && views.length != 0 && bindingIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }

        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        int localId = 0;
        // A null tag and a tag missing from the table both give 0.
        if (tag == null) {
            return 0;
        }

        Integer tmpVal = (Integer) LayoutIdLookup.keys.get(tag);
        if (tmpVal != null) {
            localId = tmpVal;
        }

        return localId;
    }

    static {
        // This registration at class load is what lets getDataBinder handle the app list item
        // layout.
        bindingIds.put(R.layout.lib_applist_item_layout, 1);
    }
}
