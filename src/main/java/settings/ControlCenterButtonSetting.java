package settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.veldedor.launcher.R;

import app.ui.callbacks.BarProgressListener;
import controlcenter.ui.ButtonSettingServiceConnection;
import controlcenter.ui.ControlSeekBarListener;
import controlcenter.ui.PreferenceColorChangeListener;
import controlcenter.ui.ProgressChangeListener;
import services.ControlCenterService;
import android.content.Context;

/**
 * Settings of the control center trigger: its colour, length, width and height on screen, with a
 * preview. The screen binds the running control center service so each change moves the live
 * trigger too; it neither starts the service nor keeps it running once the launcher stops it.
 */
public class ControlCenterButtonSetting extends PreferenceActivity {
    public static int selectedPage;
    public static int sOverlayType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    public ControlCenterService controlCenterService;
    public View previewView;
    public ButtonSettingServiceConnection serviceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_center_button_setting);
        this.previewView = findViewById(R.id.control_center_button_preview);
        this.previewView.setBackgroundColor(getSharedPreferences(ControlCenterService.PREFS, Context.MODE_PRIVATE)
                .getInt("pref_control_center_button_color", -12409355));
        SharedPreferences prefs = getSharedPreferences(ControlCenterService.PREFS, Context.MODE_PRIVATE);
        // Each bar shows the stored value, then stores and applies the user's changes.
        SeekBar length = findViewById(R.id.control_center_button_length_seek);
        length.setProgress(prefs.getInt("pref_control_center_button_length_progress", 0));
        length.setOnSeekBarChangeListener(new ProgressChangeListener(this, 0));
        SeekBar width = findViewById(R.id.control_center_button_width_seek);
        width.setProgress(prefs.getInt("pref_control_center_button_width_progress", 0));
        width.setOnSeekBarChangeListener(new BarProgressListener(this, 1));
        SeekBar y = findViewById(R.id.control_center_button_y_seek);
        y.setProgress(prefs.getInt("pref_control_center_button_y_progress", 50));
        y.setOnSeekBarChangeListener(new ControlSeekBarListener(this, 0));
        // The colour is kept in the control center preferences, which the change listener writes.
        ColorPickerPreference color = new ColorPickerPreference(this);
        color.setPersistent(false);
        color.setTitle(R.string.control_center_button_colour);
        color.setColor(prefs.getInt("pref_control_center_button_color", -12409355));
        color.setOnPreferenceChangeListener(new PreferenceColorChangeListener(this));
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
        getPreferenceScreen().addPreference(color);
        this.serviceConnection = new ButtonSettingServiceConnection(this);
        bindService(new Intent(this, ControlCenterService.class), this.serviceConnection, 0);
    }

    @Override
    protected void onDestroy() {
        unbindService(this.serviceConnection);
        super.onDestroy();
    }
}
