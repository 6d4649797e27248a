/*
 * Handles the start time chosen in a picker dialog. It formats the time as "H:MM", commits it to
 * the default shared preferences, and shows it on the activity's start-time row. The overlay is
 * refreshed only when timed protection is on.
 */
package listeners;

import android.preference.PreferenceManager;
import android.widget.TimePicker;
import android.app.TimePickerDialog;

import com.bumptech.glide.d;
import com.welrovan.sidebar.EyeProtectionActivity;

import java.util.Locale;

/** The start time picked for eye protection: stored as "H:MM", shown on its row, applied. */
public final class StartTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final EyeProtectionActivity activity;

    public StartTimeListener(EyeProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String time = String.format(Locale.US, "%d:%02d", hourOfDay, minute);
        // commit writes synchronously, so the new start time is already stored before
        // updateOverlayState runs below.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("pref_protection_start_time", time).commit();
        activity.startTimeSwitch.valueText.setText(time);
        if (d.isProtectionTimingEnabled(activity)) {
            activity.updateOverlayState();
        }
    }
}
