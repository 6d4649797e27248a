package settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.WindowManager;

import com.veldedor.launcher.R;

import controlcenter.ui.ButtonSettingServiceConnection;
import services.ControlCenterService;

/**
 * Settings of the control center trigger: its colour, length, width and height on screen, with a
 * preview. The screen binds the control center service so each change moves the live trigger too.
 */
public class ControlCenterButtonSetting extends PreferenceActivity {
    public static int selectedPage;
    public static int sOverlayType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    public ControlCenterService controlCenterService;
    public View previewView;
    public ButtonSettingServiceConnection serviceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_center_button_setting);
        this.previewView = findViewById(R.id.control_center_button_preview);
        this.previewView.setBackgroundColor(getSharedPreferences(ControlCenterService.PREFS, 0)
                .getInt("pref_control_center_button_color", -12409355));
        this.serviceConnection = new ButtonSettingServiceConnection(this);
        bindService(new Intent(this, ControlCenterService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unbindService(this.serviceConnection);
        super.onDestroy();
    }
}
