/*
 * Handles the end time chosen in a picker dialog. It formats the time, commits it to the default
 * shared preferences, and shows it on the activity's end-time row. The overlay is refreshed only
 * when timed protection is on.
 */
package listeners;

import android.preference.PreferenceManager;
import android.widget.TimePicker;
import android.app.TimePickerDialog;

import com.bumptech.glide.d;
import com.welrovan.sidebar.EyeProtectionActivity;

import java.util.Locale;

/** The end time picked for eye protection: stored as "H:MM", shown on its row, applied. */
public final class EndTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final EyeProtectionActivity activity;

    public EndTimeListener(EyeProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Locale.US keeps ASCII digits; the hour is unpadded and the minute two digits, so 9:05
        // gives "9:05" and 21:30 gives "21:30".
        String time = String.format(Locale.US, "%d:%02d", hourOfDay, minute);
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("pref_protection_end_time", time).commit();
        activity.endTimeSwitch.valueText.setText(time);
        if (d.isProtectionTimingEnabled(activity)) {
            activity.updateOverlayState();
        }
    }
}
