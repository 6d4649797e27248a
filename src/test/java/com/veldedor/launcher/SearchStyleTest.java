package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.veldedor.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.search.GoogleSearchWidgetView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchStyleTest {

    @Test
    public void theSettingsSearchBarEntrySavesAStyleAndLogoAndTheDesktopBarTakesThem() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        SettingData.setSearchBarLogo(launcher, 2);
        // the search bar from the edit mode's widget list (its drop goes through the set-up broadcast, Workspace$20),
        // at the cell it is let go on, below the first free row
        launcher.showWidgetsView(true);
        WidgetListTest.dropFromList(launcher, 8081, 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        CellLayout page = (CellLayout) launcher.getWorkspace().getPageAt(0);
        GoogleSearchWidgetView bar = (GoogleSearchWidgetView) page.getChildAt(0, 2);
        assertEquals(View.GONE, bar.iconPlace.getVisibility());

        // Launcher settings > Search bar style (LauncherSetting$5 case 7, request 1111)
        LauncherSetting.startLauncherSetting(launcher);
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        LauncherSettingTest.tap(setting, "pref_search_bar");
        ShadowActivity.IntentForResult started = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(1111, started.requestCode);
        assertEquals(SearchStyleActivity.class.getName(), started.intent.getComponent().getClassName());
        SearchStyleActivity activity = Robolectric.buildActivity(SearchStyleActivity.class, started.intent).setup().get();
        assertTrue(((RadioButton) activity.logoGroup.getChildAt(2)).isChecked());

        activity.styleGroup.getChildAt(5).performClick();
        activity.logoGroup.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, SettingData.getSearchBarBg(launcher));
        assertEquals(4, SettingData.getSearchBarLogo(launcher));
        // the bar on the desktop shows the separate icons of style 5 at once
        assertEquals(View.VISIBLE, bar.iconPlace.getVisibility());
        // and the picture bar of style 6, with the fire picture
        activity.styleGroup.getChildAt(6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.searchPicture.getVisibility());
        assertEquals(R.drawable.search_bg_fire, shadowOf(bar.searchPicture.binding.searchPicBg.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aChoiceKeepsWhenTheScreenIsMadeAgain() {
        org.robolectric.android.controller.ActivityController<SearchStyleActivity> screen =
                Robolectric.buildActivity(SearchStyleActivity.class).setup();
        screen.get().styleGroup.getChildAt(1).performClick();
        screen.get().logoGroup.getChildAt(3).performClick();
        // a rotation or a dark mode change makes the screen again from its saved state
        screen.recreate();
        assertEquals(1, SettingData.getSearchBarBg(screen.get()));
        assertEquals(3, SettingData.getSearchBarLogo(screen.get()));
        assertEquals(1, screen.get().styleGroup.getCheckedRadioButtonId());
    }
}
