package com.veldedor.launcher.setting.sub;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.setting.pref.DisplayPreActivity;

/**
 * The night mode switch. It shows and sets the night mode setting itself; a change rebuilds the
 * display screen so that it takes the new theme.
 */
public class CustomStatePreference extends SwitchPreference {
    private DisplayPreActivity mActivity;

    public CustomStatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPersistent(false);
        setChecked(SettingData.getNightModeEnable(context));
    }

    public void setDisplayPreActivity(DisplayPreActivity activity) {
        mActivity = activity;
    }

    @Override
    protected void onClick() {
        boolean on = !SettingData.getNightModeEnable(getContext());
        if (!callChangeListener(on)) {
            return;
        }
        SettingData.setNightModeEnable(getContext(), on);
        setChecked(on);
        if (mActivity != null) {
            mActivity.reStart();
        }
    }
}
