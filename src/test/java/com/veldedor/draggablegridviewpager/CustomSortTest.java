/*
 * Checks the custom sort screen end to end: three apps are installed, the drawer is opened, and
 * the sort screen is started from the launcher to move an app and save. The test then hands the
 * screen's result back to the launcher and reads the drawer's labels. Next it reopens the sort
 * screen to confirm it starts from the stored order, and finally restarts the launcher after a
 * fourth install. Each block relies on the order stored by the one before it, so the blocks must
 * run in this sequence.
 */
package com.veldedor.draggablegridviewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veldedor.launcher.DrawerTest;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomSortTest {

    /**
     * Starts the sort screen the way the launcher would, then builds it from the intent
     * Robolectric recorded, so the screen receives exactly what the launcher sent; setup() runs it
     * through create, start and resume before returning it.
     */
    private static DraggableGridViewPagerTestActivity openCustomSort(Launcher launcher) {
        launcher.startActivityForResult(new Intent(launcher, DraggableGridViewPagerTestActivity.class), 301);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class, started).setup().get();
    }

    @Test
    public void customOrderIsSavedAndKept() {
        HomeHost.installApps("Alpha", "Beta", "Gamma");
        Launcher launcher = HomeHost.start().get();
        launcher.showAllApps(true, true);

        DraggableGridViewPagerTestActivity sort = openCustomSort(launcher);
        // Moves the app at position 2 (Gamma) to position 0, which gives the Gamma, Alpha, Beta
        // order checked below.
        sort.moveApp(2, 0);
        sort.findViewById(R.id.sort_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(sort).getResultCode());
        assertEquals(3, SettingData.getAppsSort(launcher));
        // the open drawer takes the new order when the screen's result comes back
        shadowOf(launcher).receiveResult(new Intent(launcher, DraggableGridViewPagerTestActivity.class),
                Activity.RESULT_OK, null);
        assertEquals(List.of("Gamma", "Alpha", "Beta"), DrawerTest.drawerLabels(launcher));

        // opened again, the screen starts from the saved order; a second move only updates
        sort = openCustomSort(launcher);
        // No pending inserts on reopen shows that all three apps already have a stored place from
        // the first save, so the screen loads them instead of adding new entries.
        assertEquals(0, sort.pendingInsert.size());
        sort.moveApp(0, 2);
        // Moving Gamma from 0 back to 2 shifts all three positions, so three updates are queued.
        assertEquals(3, sort.pendingUpdate.size());
        sort.findViewById(R.id.sort_save).performClick();
        // Reopening the drawer is enough to show the restored order here; no result is passed back
        // this time.
        launcher.showAllApps(true, true);
        assertEquals(List.of("Alpha", "Beta", "Gamma"), DrawerTest.drawerLabels(launcher));

        // an app with no stored place comes after the stored ones
        HomeHost.installApps("Aardvark");
        // Restarting the launcher picks up the fourth install; Aardvark comes first by name, so
        // finding it last shows the stored order decides and not the name.
        launcher = HomeHost.start().get();
        launcher.showAllApps(true, true);
        assertEquals(List.of("Alpha", "Beta", "Gamma", "Aardvark"), DrawerTest.drawerLabels(launcher));
    }
}
