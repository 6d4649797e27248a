package controlbar;

import android.content.Context;
import android.util.AttributeSet;

/** The brightness bar of the control centre's expanded brightness section. */
public class BrightnessTotalView extends ControlBarView {
    public BrightnessTotalView(Context context) {
        super(context);
    }

    public BrightnessTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar opens at the screen brightness of the moment.
        level = device.ThemeNavigator.getBrightness(context) * 100 / 255;
    }
}
