/*
 * Settings screen for launcher gesture actions that gives each gesture preference a click listener
 * opening the app chooser. It inflates the preference XML and, in night mode, recolours the list.
 * UIUtil.isFeatureUnlock, read once in onCreate into isCharge, decides how the seven non-swipe
 * gestures are set up and whether their summaries are filled. setAllGuestureSummary turns each
 * stored gesture action into its preference's summary. It runs in onCreate and again on every
 * resume, and onDestroy clears the preference fields.
 */
package com.veldedor.launcher.setting.pref;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.LauncherSetting;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.UIUtil;

public class ABCGestureAndButtonsPrefActivity extends BaseSettingActivity {

    public static final int DEFAULT_MODE = 0;

    /**
     * False until onCreate sets it and never re-read afterwards, so a change in unlock state while
     * this activity lives only shows after it is recreated.
     */
    private boolean isCharge = false;

    /**
     * Each stays null when the XML lacks that key, which is why every use is null-checked;
     * onPreferenceTreeClick matches clicks against them by reference identity.
     */
    private Preference pref_guesture_swipe_down,
            pref_guesture_swipe_up,
            pref_guesture_pinch_in,
            pref_guesture_pinch_out,
            pref_guesture_desktop_double_tap,
            pref_guesture_two_fingers_up,
            pref_guesture_two_fingers_down,
            pref_guesture_two_fingers_rotate_ccw,
            pref_guesture_two_fingers_rotate_cw;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, where the base class applies the theme, and before
        // findPreference, which can only find preferences already inflated from this XML.
        addPreferencesFromResource(R.xml.abc_gesture_and_buttons_setting_activity);

        // Reads the same setting the base class already stored in its isNightMode field; this
        // local shadows that field.
        boolean isNightMode = SettingData.getNightModeEnable(this);
        // 分割线颜色
        ListView listView = getListView();
        if (listView != null) {
            // Horizontal padding is zeroed on the list and its parent while top and bottom padding
            // are kept, so rows span the full width.
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            View sett = (View) listView.getParent();
            if (sett != null) {
                sett.setPadding(0, sett.getPaddingTop(), 0, sett.getPaddingBottom());
            }
            // Day mode keeps the theme's divider and background; night mode sets a one-pixel
            // divider in the night dialog colour and a night background.
            if (isNightMode) {
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.dialog_spl_night)));
                listView.setDividerHeight(1);
                listView.setBackgroundColor(ContextCompat.getColor(this, R.color.pref_background_night));
            }
        }

        {
            pref_guesture_swipe_down = findPreference("pref_guesture_swipe_down");
            if (pref_guesture_swipe_down != null) {
                // Each of the three listener classes used on this screen opens the chooser for
                // whichever preference was clicked, so one class serves several gestures; the mode
                // value only selects an equivalent switch branch.
                pref_guesture_swipe_down.setOnPreferenceClickListener(new ABCGestureAndButtonsPrefActivity$1(this, 0));
            }

            pref_guesture_swipe_up = findPreference("pref_guesture_swipe_up");
            if (pref_guesture_swipe_up != null) {
                pref_guesture_swipe_up.setOnPreferenceClickListener(new ABCGestureAndButtonsPrefActivity$2(this, 0));
            }

            pref_guesture_pinch_in = findPreference("pref_guesture_pinch_in");
            if (pref_guesture_pinch_in != null) {
                pref_guesture_pinch_in.setOnPreferenceClickListener(new ABCGestureAndButtonsPrefActivity$3(this, 0));
            }

            pref_guesture_pinch_out = findPreference("pref_guesture_pinch_out");
            if (pref_guesture_pinch_out != null) {
                // Pinch out and rotate clockwise take swipe down's chooser listener; double tap
                // uses another settings screen's listener with mode 3, whose behaviour for this
                // activity is defined in that class, not here.
                pref_guesture_pinch_out.setOnPreferenceClickListener(new ABCGestureAndButtonsPrefActivity$1(this, 1));
            }

            pref_guesture_desktop_double_tap = findPreference("pref_guesture_desktop_double_tap");
            if (pref_guesture_desktop_double_tap != null) {
                pref_guesture_desktop_double_tap.setOnPreferenceClickListener(new DisplayPreActivity$6(this, 3));
            }


            pref_guesture_two_fingers_up = findPreference("pref_guesture_two_fingers_up");
            if (pref_guesture_two_fingers_up != null) {
                pref_guesture_two_fingers_up.setOnPreferenceClickListener(new ABCGestureAndButtonsPrefActivity$1(this, 1));
            }

            pref_guesture_two_fingers_down = findPreference("pref_guesture_two_fingers_down");
            if (pref_guesture_two_fingers_down != null) {
                pref_guesture_two_fingers_down.setOnPreferenceClickListener(new ABCGestureAndButtonsPrefActivity$2(this, 1));
            }

            pref_guesture_two_fingers_rotate_ccw = findPreference("pref_guesture_two_fingers_rotate_ccw");
            if (pref_guesture_two_fingers_rotate_ccw != null) {
                pref_guesture_two_fingers_rotate_ccw.setOnPreferenceClickListener(new ABCGestureAndButtonsPrefActivity$3(this, 1));
            }

            pref_guesture_two_fingers_rotate_cw = findPreference("pref_guesture_two_fingers_rotate_cw");
            if (pref_guesture_two_fingers_rotate_cw != null) {
                pref_guesture_two_fingers_rotate_cw.setOnPreferenceClickListener(new ABCGestureAndButtonsPrefActivity$1(this, 2));
            }

            // Read after every listener is attached; swipe down and swipe up are passed to neither
            // helper below, so their setup does not depend on this value.
            isCharge = UIUtil.isFeatureUnlock(this);
            if (!isCharge) {
                // Locked: the seven premium gestures go through setupPrimePreferenceClick;
                // unlocked, the else branch gives the same seven setupPrimePreferenceLayout
                // instead.
                LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_pinch_in);
                LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_pinch_out);
                LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_desktop_double_tap);
                LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_up);
                LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_down);
                LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_ccw);
                LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_cw);
            } else {
                LauncherSetting.setupPrimePreferenceLayout(pref_guesture_pinch_in);
                LauncherSetting.setupPrimePreferenceLayout(pref_guesture_pinch_out);
                LauncherSetting.setupPrimePreferenceLayout(pref_guesture_desktop_double_tap);
                LauncherSetting.setupPrimePreferenceLayout(pref_guesture_two_fingers_up);
                LauncherSetting.setupPrimePreferenceLayout(pref_guesture_two_fingers_down);
                LauncherSetting.setupPrimePreferenceLayout(pref_guesture_two_fingers_rotate_ccw);
                LauncherSetting.setupPrimePreferenceLayout(pref_guesture_two_fingers_rotate_cw);
            }
        }

        // Called after isCharge is set, since five of the seven premium summaries below are
        // skipped while it is false.
        setAllGuestureSummary();
    }

    @Override
    @Deprecated
    public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Reached for the chooser preferences because their listeners return false. Matches only
        // when unlocked and the clicked object is one of the seven premium fields; the key and
        // context reads do not change the result, which always comes from the superclass.
        if (isCharge && (preference == pref_guesture_pinch_in
                || preference == pref_guesture_pinch_out
                || preference == pref_guesture_desktop_double_tap
                || preference == pref_guesture_two_fingers_up
                || preference == pref_guesture_two_fingers_down
                || preference == pref_guesture_two_fingers_rotate_ccw
                || preference == pref_guesture_two_fingers_rotate_cw)) {
            preference.getKey();
            preference.getContext();
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    private void setAllGuestureSummary() {
        // Loaded on each call and handed, with the stored action string and a key ending in
        // _string, to LauncherSetting.setGuestureSummary for every gesture.
        String[] guesture_action_array = getResources().getStringArray(R.array.guesture_action_array);

        // Swipe summaries are updated whenever the preference exists; the seven premium ones also
        // need isCharge, so while locked this method leaves them untouched.
        if (pref_guesture_swipe_down != null) {
            String guesture_str = SettingData.getGuestureSwipeDown(this);
            LauncherSetting.setGuestureSummary(this, guesture_str, "pref_guesture_swipe_down_string", pref_guesture_swipe_down, guesture_action_array);
        }

        if (pref_guesture_swipe_up != null) {
            String guesture_str = SettingData.getGuestureSwipeUp(this);
            LauncherSetting.setGuestureSummary(this, guesture_str, "pref_guesture_swipe_up_string", pref_guesture_swipe_up, guesture_action_array);
        }

        if (isCharge && pref_guesture_pinch_in != null) {
            String guesture_str = SettingData.getGuesturePinchIn(this);
            LauncherSetting.setGuestureSummary(this, guesture_str, "pref_guesture_pinch_in_string", pref_guesture_pinch_in, guesture_action_array);
        }

        if (isCharge && pref_guesture_pinch_out != null) {
            String guesture_str = SettingData.getGuesturePinchOut(this);
            LauncherSetting.setGuestureSummary(this, guesture_str, "pref_guesture_pinch_out_string", pref_guesture_pinch_out, guesture_action_array);
        }

        if (isCharge && pref_guesture_desktop_double_tap != null) {
            String guesture_str = SettingData.getGuestureDesktopDoubleTap(this);
            LauncherSetting.setGuestureSummary(this, guesture_str, "pref_guesture_desktop_double_tap_string", pref_guesture_desktop_double_tap, guesture_action_array);
        }


        if (isCharge && pref_guesture_two_fingers_up != null) {
            String guesture_str = SettingData.getGuestureTwoFingersUp(this);
            LauncherSetting.setGuestureSummary(this, guesture_str, "pref_guesture_two_fingers_up_string", pref_guesture_two_fingers_up, guesture_action_array);
        }

        if (isCharge && pref_guesture_two_fingers_down != null) {
            String guesture_str = SettingData.getGuestureTwoFingersDown(this);
            LauncherSetting.setGuestureSummary(this, guesture_str, "pref_guesture_two_fingers_down_string", pref_guesture_two_fingers_down, guesture_action_array);
        }

        if (isCharge && pref_guesture_two_fingers_rotate_ccw != null) {
            String guesture_str = SettingData.getGuestureTwoFingersRotateCCW(this);
            LauncherSetting.setGuestureSummary(this, guesture_str, "pref_guesture_two_fingers_rotate_ccw_string", pref_guesture_two_fingers_rotate_ccw, guesture_action_array);
        }

        if (isCharge && pref_guesture_two_fingers_rotate_cw != null) {
            String guesture_str = SettingData.getGuestureTwoFingersRotateCW(this);
            LauncherSetting.setGuestureSummary(this, guesture_str, "pref_guesture_two_fingers_rotate_cw_string", pref_guesture_two_fingers_rotate_cw, guesture_action_array);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int result, Intent data) {
        // Only delegates; this screen adds no handling for returned activity results.
        super.onActivityResult(requestCode, result, data);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // After this, setAllGuestureSummary skips every preference and onPreferenceTreeClick
        // matches none of them.
        pref_guesture_swipe_down = null;
        pref_guesture_swipe_up = null;
        pref_guesture_pinch_in = null;
        pref_guesture_pinch_out = null;
        pref_guesture_desktop_double_tap = null;
        pref_guesture_two_fingers_up = null;
        pref_guesture_two_fingers_down = null;
        pref_guesture_two_fingers_rotate_ccw = null;
        pref_guesture_two_fingers_rotate_cw = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's Up button closes the screen; returning false skips the superclass
            // handler for that item.
            case android.R.id.home:
                finish();
                return false;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pause and resume are reported to MobclickAgent in matching pairs, each after the
        // superclass call.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Summaries are rebuilt on every resume, so stored values changed while the screen was in
        // the background appear when it returns.
        setAllGuestureSummary();
        MobclickAgent.onResume(this);
    }

}
