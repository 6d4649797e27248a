package com.veldedor.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/** A preference that shows a time of day ("H:mm") as its summary; its screen picks the time. */
public class CustomTimePreference extends Preference {
    private String mTime;

    public CustomTimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(String time) {
        mTime = time;
        setSummary(time);
    }

    public String getTime() {
        return mTime;
    }
}
