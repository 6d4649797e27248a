package app.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.controlcenter.toggles.ToggleControl;

import com.veldedor.launcher.R;
import com.veldedor.widget.OSBasicWidget;
import com.veldedor.widget.SwitchSettingClickListener;
import com.veldedor.widget.WifiTapClickListener;

/**
 * The 2x2 switch card of LauncherKKWidgetHost kind 8100 (the first entry of the widget list on this
 * flavour): a tap on its Wi-Fi switch turns Wi-Fi over (WifiTapClickListener), a tap on "Switches"
 * opens the switch settings (SwitchSettingClickListener). While on the desktop the Wi-Fi switch shows whether Wi-Fi
 * is on (the switch widget's ToggleControl follows it).
 */
public class FlipWidgetHolder extends OSBasicWidget {
    private ToggleControl wifiState;

    public FlipWidgetHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        // no title: its line is the body's (in landscape's low rows the label needs it)
        mWidgetTitleView.setVisibility(GONE);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(getContext()).inflate(R.layout.os_switch_widget, mWidgetContainer);
        findViewById(R.id.os_switch_wifi).setOnClickListener(new WifiTapClickListener(this));
        findViewById(R.id.os_switch_setting).setOnClickListener(new SwitchSettingClickListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        wifiState = new ToggleControl(mLauncher, 0);
        wifiState.attach(findViewById(R.id.os_switch_wifi));
    }

    @Override
    protected void onDetachedFromWindow() {
        wifiState.detach();
        super.onDetachedFromWindow();
    }

    /** The card shows no title. */
    @Override
    public String getTitle() {
        return "";
    }
}
