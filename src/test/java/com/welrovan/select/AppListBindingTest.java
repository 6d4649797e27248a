package com.welrovan.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.R;
import androidx.databinding.DataBindingUtil;
import org.robolectric.RuntimeEnvironment;

import bindings.FrameWidgetEditMainLayoutBinding;
import com.welrovan.select.activities.BaseCompatActivity;
import itembinding.AppListItemBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AppListBindingTest {
    private static Context themed() {
        Context app = RuntimeEnvironment.getApplication();
        app.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        return app;
    }

    /** The app pickers' rows and the frame editor bind through their modules' mappers, as DataBindingUtil finds them. */
    @Test
    public void pickerRowAndFrameEditorBindTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(themed());
        AppListItemBinding row = DataBindingUtil.inflate(inflater, com.veldedor.launcher.R.layout.lib_applist_item_layout, null, false);
        row.title.setText("Diary");
        row.checkbox.setChecked(true);
        assertSame(row, DataBindingUtil.getBinding(row.getRoot()));
        assertTrue(row.checkbox.isChecked());
        assertNotNull(row.icon);

        FrameWidgetEditMainLayoutBinding editor = DataBindingUtil.inflate(inflater,
                com.dalnorio.lib.framewidget.R.layout.frame_widget_edit_main_layout, null, false);
        assertEquals(View.GONE, editor.savingLayout.getVisibility());
        assertNotNull(editor.themeList);
    }

    /** The list mapper takes only the row layout's own root tag: a view with another tag is refused. */
    @Test
    public void rowWithAnotherTagIsRefused() {
        View view = new FrameLayout(themed());
        view.setTag("layout/lib_applist_item_layout_1");
        try {
            new com.welrovan.select.list.DataBinderMapperImpl().getDataBinder(null, view,
                    com.veldedor.launcher.R.layout.lib_applist_item_layout);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /** A picker screen gets the toolbar above its content; its Up button goes back. */
    @Test
    public void pickerToolbarUpGoesBack() {
        BaseCompatActivity picker = Robolectric.buildActivity(BaseCompatActivity.class).create().get();
        picker.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        picker.setContentView(new FrameLayout(picker));
        assertNotNull(picker.toolbar);
        assertNotNull(picker.getSupportActionBar());
        MenuItem up = new RoboMenuItem(android.R.id.home);
        picker.onOptionsItemSelected(up);
        assertTrue(picker.isFinishing());
    }
}
