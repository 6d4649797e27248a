package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;

import com.veldedor.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchStyleTest {

    @Test
    public void aChosenStyleAndLogoAreSavedForTheSearchBar() {
        Context context = RuntimeEnvironment.getApplication();
        SettingData.setSearchBarLogo(context, 2);
        // As settings opens it (LauncherSetting$5, request 1111).
        SearchStyleActivity activity = Robolectric.buildActivity(SearchStyleActivity.class,
                new Intent(context, SearchStyleActivity.class)).setup().get();
        assertTrue(((RadioButton) activity.logoGroup.getChildAt(2)).isChecked());

        activity.styleGroup.getChildAt(3).performClick();
        activity.logoGroup.getChildAt(4).performClick();
        assertEquals(3, SettingData.getSearchBarBg(context));
        assertEquals(4, SettingData.getSearchBarLogo(context));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
