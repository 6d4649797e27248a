/*
 * Loads the app_library_setting preference XML into a settings screen and shows an action bar up
 * arrow whose press finishes the activity.
 */
package com.veldedor.launcher.setting.pref;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;

import com.veldedor.launcher.R;

/** The App Library's settings screen, opened from the library and from the launcher settings. */
public class LibrarySettingActivity extends BaseSettingActivity {
    public static int sClassInit = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.app_library_setting);
        ActionBar actionBar = getActionBar();
        // getActionBar returns null when the theme has no action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Other menu items go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
