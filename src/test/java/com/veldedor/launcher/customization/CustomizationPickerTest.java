package com.veldedor.launcher.customization;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.customization.picker.grid.GridSectionView;
import com.android.customization.picker.mask.IconMaskSectionView;
import com.android.customization.picker.shape.IconShapeSectionView;
import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.veldedor.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.IconMaskLayoutItemBinding;
import app.binding.IconShapeEditItemBinding;
import app.customization.settings.PermissionFragment;

/** The customization picker (issue 11): its page of sections. */
@RunWith(RobolectricTestRunner.class)
public class CustomizationPickerTest {

    static CustomizationPickerActivity open() {
        CustomizationPickerActivity activity = Robolectric.buildActivity(CustomizationPickerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomizationPickerActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static <T> T section(ViewGroup list, Class<T> type) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (type.isInstance(list.getChildAt(i))) {
                return type.cast(list.getChildAt(i));
            }
        }
        return null;
    }

    /** The bindings that the data-binding mapper made for the views under root. */
    static java.util.List<Class<?>> bindings(android.view.View root) {
        java.util.List<Class<?>> found = new java.util.ArrayList<>();
        java.util.ArrayDeque<android.view.View> queue = new java.util.ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            android.view.View view = queue.poll();
            androidx.databinding.ViewDataBinding binding = androidx.databinding.DataBindingUtil.getBinding(view);
            if (binding != null) {
                found.add(binding.getClass());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    queue.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return found;
    }

    @Test
    public void opensWithItsSectionsAndTheirBoundRows() {
        CustomizationPickerActivity activity = open();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PermissionFragment);
        ViewGroup list = activity.findViewById(R.id.section_list);
        assertNotNull(section(list, GridSectionView.class));
        // The shape and mask sections' rows are data-bound layouts: the wallpaper module's mapper binds them.
        assertTrue(bindings(section(list, IconShapeSectionView.class)).contains(IconShapeEditItemBinding.class));
        assertTrue(bindings(section(list, IconMaskSectionView.class)).contains(IconMaskLayoutItemBinding.class));
        assertNotNull(activity.bottomActionBar);
    }
}
