package app.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldedor.launcher.R;
import com.veldedor.widget.OSBasicWidget;
import com.veldedor.widget.SwitchSettingClickListener;
import com.veldedor.widget.WifiTapClickListener;

/**
 * The 2x2 switch card of LauncherKKWidgetHost kind 8100 (the first entry of the widget list on this
 * flavour): a tap on its Wi-Fi switch turns Wi-Fi over (WifiTapClickListener), a tap on "Switches"
 * opens the switch settings (SwitchSettingClickListener).
 */
public class FlipWidgetHolder extends OSBasicWidget {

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

    /** The card shows no title. */
    @Override
    public String getTitle() {
        return "";
    }
}
