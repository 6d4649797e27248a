package com.welrovan.select;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.R;
import org.robolectric.RuntimeEnvironment;

import com.welrovan.select.activities.BaseCompatActivity;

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
