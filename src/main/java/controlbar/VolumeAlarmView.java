package controlbar;

import android.content.Context;
import android.util.AttributeSet;

/** The alarm volume bar of the control centre's expanded volume section. */
public class VolumeAlarmView extends ControlBarView {
    public VolumeAlarmView(Context context) {
        super(context);
    }

    public VolumeAlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar opens at the alarm volume of the moment.
        level = device.ThemeNavigator.getStreamLevel(context, 5) * 100 / 255;
    }
}
