package controlbar;

import android.content.Context;
import android.util.AttributeSet;

/** The media volume bar of the control centre's expanded volume section. */
public class VolumeMediaView extends ControlBarView {
    public VolumeMediaView(Context context) {
        super(context);
    }

    public VolumeMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar opens at the media volume of the moment.
        level = device.ThemeNavigator.getStreamLevel(context, 4) * 100 / 255;
    }
}
