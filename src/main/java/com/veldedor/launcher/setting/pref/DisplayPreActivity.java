/*
 * Display settings screen for night mode. onCreate loads the preferences, wires the start and end
 * time pickers, the switches and the eye protection entry to their DisplayPreActivity$N handlers,
 * and styles the list for the launcher model and night state. The picker and switch handlers
 * update the cached start and end times and call isEffectiveTime, which checks whether the current
 * time of day lies inside that window. reStart recreates the screen so a night mode change takes
 * effect at once.
 */
package com.veldedor.launcher.setting.pref;

import android.app.ActionBar;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.R;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.setting.sub.CustomStatePreference;
import com.veldedor.launcher.setting.sub.CustomSwitchPreference;
import com.veldedor.launcher.setting.sub.CustomTimePreference;

import java.util.Calendar;

public class DisplayPreActivity extends BaseSettingActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * Night state read once in onCreate; outside the iOS-style launcher it decides whether the
     * list gets night colors.
     */
    private boolean mNightMode = false;

    public boolean mNightModeRegular = false;

    public boolean mColorModeEnable = true;

    /**
     * Cached hour:minute texts for the window, filled in onCreate and refreshed by the setters
     * below; isEffectiveTime needs both to be set.
     */
    private String mStartTime;
    private String mEndTime;

    /**
     * 比较是否大于另外一个时间
     *
     * @param nowHour 当前时
     * @param nowMinute 当前分
     * @param otherHour 给定的时
     * @param otherMinute 给定的分
     * @return 是否大
     */
    public static boolean isBigger(int nowHour, int nowMinute, int otherHour, int otherMinute){
        // True only when the other time is strictly later on the same day. For example, now 21:30
        // and other 21:45 gives 45 - 30 = 15, which is true; equal times give false.
        if(otherHour > nowHour){
            return true;
        }else{
            if(nowHour == otherHour){
                int balance = otherMinute - nowMinute;
                return balance > 0;
            }else{
                return false;
            }
        }
    }

    /**
     * Night state is read before the preferences are built, and the time fields are cached at the
     * end, which is before any picker or switch handler can call isEffectiveTime.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNightMode = SettingData.getNightModeEnable(this);
        addPreferencesFromResource(R.xml.app_preference_display);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        Preference nightTime = findPreference("pref_night_mode_start_time");
        if (nightTime != null) {
            CustomTimePreference turnOn = (CustomTimePreference) nightTime;
            turnOn.setTime(SettingData.getNightModeStartTime(this));
            // Mode 0 makes the shared handler open the start-time picker.
            turnOn.setOnPreferenceClickListener(new DisplayPreActivity$4(this, turnOn, 0));
        }
        Preference nightEndTime = findPreference("pref_night_mode_end_time");
        if (nightEndTime != null) {
            CustomTimePreference turnOff = (CustomTimePreference) nightEndTime;
            turnOff.setTime(SettingData.getNightModeEndTime(this));
            turnOff.setOnPreferenceClickListener(new DisplayPreActivity$5(this, turnOff));
        }
        CustomStatePreference darkMode = (CustomStatePreference) findPreference("pref_display_dark_mode");
        if (darkMode != null) {
            CustomStatePreference customStatePreference = darkMode;
            // The dark mode state preference is given this activity as a back-reference.
            customStatePreference.setDisplayPreActivity(this);
        }
        Preference eyeShield = findPreference("pref_display_dark_mode_eye_protection");
        if (eyeShield != null) {
            eyeShield.setOnPreferenceClickListener(new DisplayPreActivity$6(this, 0));
        }
        Preference autoDarkMode = (CustomSwitchPreference) findPreference("pref_display_dark_mode_regular");
        if (autoDarkMode != null) {
            CustomSwitchPreference customSwitchPreference = (CustomSwitchPreference) autoDarkMode;
            customSwitchPreference.setOnPreferenceChangeListener(new DisplayPreActivity$7(this));
        }
        Preference colorMode = (CustomSwitchPreference) findPreference("pref_color_mode_enable");
        if (colorMode != null) {
            // Color mode can't be changed while night mode is on.
            if (SettingData.getNightModeEnable(this)){
                colorMode.setEnabled(false);
            }  else {
                colorMode.setEnabled(true);
            }
            CustomSwitchPreference customSwitchPreference = (CustomSwitchPreference) colorMode;
            customSwitchPreference.setOnPreferenceChangeListener(new DisplayPreActivity$8(this));
        }
        mStartTime = SettingData.getNightModeStartTime(this);
        mEndTime = SettingData.getNightModeEndTime(this);
        mNightModeRegular = SettingData.getNightModeRegularEnable(this);
        ListView lv = getListView();
        if (lv != null) {
            // Only the ios model gets side padding from dimension resources; every other model
            // loses its left and right padding.
            if (!mModel.equals("launcher_model_ios")) {
                lv.setPadding(0, lv.getPaddingTop(), 0, lv.getPaddingBottom());
            } else {
                lv.setPadding((int) getResources().getDimension(R.dimen.padding_left), lv.getPaddingTop(),
                        (int) getResources().getDimension(R.dimen.padding_right), lv.getPaddingBottom());
            }
            // The iOS-style launcher reads the night setting again here; other launchers use the
            // mNightMode snapshot from the top of onCreate.
            if (Utilities.IS_IOS_LAUNCHER) {
                boolean isNightMode = SettingData.getNightModeEnable(this);
                int backgroundColor = 0;
                if (isNightMode) {
                    lv.setDivider(getResources().getDrawable(com.veldedor.launcher.R.drawable.list_divider_night));
                    backgroundColor = -15263977;
                } else {
                    lv.setDivider(getResources().getDrawable(com.veldedor.launcher.R.drawable.list_days_night));
                    backgroundColor = -856074;
                }
               lv.setBackgroundColor(backgroundColor);
                lv.setDividerHeight(1);
            } else {
                if (mNightMode) {
                    lv.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.pref_night_gray)));
                    lv.setDividerHeight(1);
                    lv.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.pref_night_black)));
                }
            }
        }
        Resources activityRes = getResources();
        // Looks up the framework's "up" id by name. When an ImageView with that id is found, its
        // grandparent view finishes this activity on click.
        int id = activityRes.getSystem().getIdentifier("up", "id", "android");
        String upDesc = getString(id);
        if (upDesc != null) {
            ImageView upBtn = (ImageView) findViewById(id);
            if (upBtn != null && upBtn.getParent().getParent() != null) {
                ((View) upBtn.getParent().getParent()).setOnClickListener(new DisplayPreActivity$1(this, 0));
            }
        }
    }

    /**
     * 刷新当前activity
     */
    public final void reStart(){
        // Finishing and relaunching with the same intent rebuilds the screen, and the new onCreate
        // reads the updated night setting. Passing 0, 0 turns off both transition animations, so
        // the swap is not animated.
        finish();
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    public static void setEndTime(DisplayPreActivity activity, @Nullable String endTime){
        // Static setters let the time-set handlers update the cache that isEffectiveTime reads.
        activity.mEndTime = endTime;
    }

    public static void setStartTime(DisplayPreActivity activity, @Nullable String startTime){
        activity.mStartTime = startTime;
    }

    /**
     * When the end is later than the start on the same day, the window is start <= now < end. For
     * example, 08:00 to 18:00 gives true at 12:00 and false at 18:00. When the end is earlier, the
     * window wraps past midnight and is now >= start or now < end; 22:00 to 07:00 gives true at
     * 23:00 and 06:00 and false at 12:00. Equal start and end give false.
     */
    public final boolean isEffectiveTime() {
        boolean isEffective = true;
        Calendar c = Calendar.getInstance();
        int nowHour = c.get(Calendar.HOUR_OF_DAY);
        int nowMinute = c.get(Calendar.MINUTE);
        String[] startTimeArray = mStartTime.split(":");
        int startHour = Integer.valueOf(startTimeArray[0]);
        int startMinute = Integer.valueOf(startTimeArray[1]);
        String[] endTimeArray = mEndTime.split(":");
        int endHour = Integer.valueOf(endTimeArray[0]);
        int endMinute = Integer.valueOf(endTimeArray[1]);
        if(isBigger(startHour,startMinute,endHour,endMinute)){
            if(isBigger(nowHour,nowMinute,startHour,startMinute)){
                isEffective = false;
            }else{
                if(!isBigger(nowHour,nowMinute,endHour,endMinute)){
                    isEffective = false;
                }
            }
        }else{
            // Equal start and end count as an empty window, not a full day.
            if(startHour == endHour && startMinute == endMinute){
                isEffective = false;
            }else{
                if(isBigger(nowHour,nowMinute,startHour,startMinute)){
                    if(!isBigger(nowHour,nowMinute,endHour,endMinute)){
                        isEffective = false;
                    }
                }
            }
        }
        return isEffective;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pause and resume are reported to MobclickAgent after the framework call.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }
}
