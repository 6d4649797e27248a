package com.welrovan.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.R;
import org.robolectric.RuntimeEnvironment;

import com.welrovan.select.activities.BaseCompatActivity;

import org.junit.After;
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

    /** The pickers' lists are static: the next test loads its own. */
    @After
    public void forgetThePickersApps() {
        apps.AppEntry.allApps.clear();
        com.welrovan.select.activities.SelectAppsActivity.allApps = null;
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

    /** The app picker's index bar: a touch on a letter turns to the page of the first app of that letter; a page turned to marks its first app's section. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aLetterOnTheIndexBarTurnsToItsFirstApp() throws InterruptedException {
        String[] labels = new String[28];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (i < 12 ? "A" : "S") + (char) ('a' + i % 26);
        }
        com.veldedor.launcher.HomeHost.installApps(labels);
        com.veldedor.launcher.Launcher launcher = com.veldedor.launcher.HomeHost.start().get();
        com.welrovan.select.activities.SelectAppsActivity.start(launcher, "", new java.util.ArrayList<>(), "", 1201, false);
        org.robolectric.android.controller.ActivityController<com.welrovan.select.activities.SelectAppsActivity> pc =
                Robolectric.buildActivity(com.welrovan.select.activities.SelectAppsActivity.class,
                        org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity()).setup();
        com.veldedor.launcher.HomeHost.waitFor(() -> pc.get().getLoaded());
        // 20 apps a page: "S" stands for the apps 12 to 27 (one section each) and is drawn amid their part of the bar
        com.welrovan.select.view.BaseRecyclerViewScrubber bar = pc.get().getScrubber();
        assertEquals(20, bar.pageSize);
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN,
                bar.getWidth() * 20.2f / 28, 5, 0));
        assertEquals("S", bar.indicator.getText().toString());
        assertEquals(0, pc.get().getPagedView().currentPage);
        // turned to the second page, the bar marks the section of its first app (app 20); "A" turns back to the first
        pc.get().getPagedView().snapToPage(1);
        assertEquals(20, bar.autoExpandTextView.currentIndex);
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN,
                bar.getWidth() * 2.2f / 28, 5, 0));
        assertEquals(0, pc.get().getPagedView().currentPage);
        assertEquals(0, bar.autoExpandTextView.currentIndex);
    }
}
