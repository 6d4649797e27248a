package controlbar;

import android.content.Context;
import android.util.AttributeSet;

/** The media volume bar of the control centre's bar area. */
public class VolumeControlView extends ControlBarView {
    public VolumeControlView(Context context) {
        super(context);
    }

    public VolumeControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar opens at the media volume of the moment.
        level = device.ThemeNavigator.getStreamLevel(context, 4) * 100 / 255;
    }
}
