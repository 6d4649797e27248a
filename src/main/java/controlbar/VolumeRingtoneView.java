package controlbar;

import android.content.Context;
import android.util.AttributeSet;

/** The ringtone volume bar of the control centre's expanded volume section. */
public class VolumeRingtoneView extends ControlBarView {
    public VolumeRingtoneView(Context context) {
        super(context);
    }

    public VolumeRingtoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar opens at the ringtone volume of the moment.
        level = device.ThemeNavigator.getStreamLevel(context, 3) * 100 / 255;
    }
}
