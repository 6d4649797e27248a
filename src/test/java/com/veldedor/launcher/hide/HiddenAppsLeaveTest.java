package com.veldedor.launcher.hide;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;

import com.veldedor.launcher.BubbleTextView;
import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.DrawerTest;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HiddenAppsLeaveTest {
    private static List<String> desktopLabels(Launcher launcher) {
        CellLayout page = (CellLayout) launcher.getWorkspace().getPageAt(0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < page.getCountX(); i++) {
            if (page.getChildAt(i, 0) != null) {
                labels.add(((BubbleTextView) page.getChildAt(i, 0)).getText().toString());
            }
        }
        return labels;
    }

    @Test
    public void hiddenAppsLeaveTheDesktopAndTheDrawerAndComeBack() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta", "Gamma");
        ActivityController<Launcher> first = HomeHost.start();
        assertEquals(List.of("Alpha", "Beta", "Gamma"), desktopLabels(first.get()));
        first.pause().stop().destroy();

        // what the chooser's result stores (request 33)
        SettingData.setHideAppsJson(first.get(), "[{\"cn\":\"" + apps[1].flattenToString() + "\",\"user\":0}]", false);
        ActivityController<Launcher> hidden = HomeHost.start();
        assertEquals(List.of("Alpha", "Gamma"), desktopLabels(hidden.get()));
        hidden.get().showAllApps(false, true);
        assertEquals(List.of("Alpha", "Gamma"), DrawerTest.drawerLabels(hidden.get()));
        hidden.pause().stop().destroy();

        SettingData.setHideAppsJson(first.get(), "[]", false);
        assertEquals(List.of("Alpha", "Beta", "Gamma"), desktopLabels(HomeHost.start().get()));
    }
}
