/*
 * Maps data binding layouts and BR ids for this module. It declares the base-adapters mapper as a
 * dependency and resolves BR names and layout tags through lookup tables. For layouts registered
 * in bindingIds, it only checks that the root view carries a tag and then returns null.
 */
package com.welrovan.select;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import selectbinding.BrLookup;
import selectbinding.LayoutIdLookup;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by layout resource id; a missing key reads as 0, which both getDataBinder overloads
     * treat as not handled.
     */
    public static final SparseIntArray bindingIds = new SparseIntArray(0);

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
        }

        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view's tag is checked, and only when the array is non-empty.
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
}
