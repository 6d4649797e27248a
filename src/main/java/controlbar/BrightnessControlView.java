package controlbar;

import android.content.Context;
import android.util.AttributeSet;

/** The screen brightness bar of the control centre's bar area. */
public class BrightnessControlView extends ControlBarView {
    public BrightnessControlView(Context context) {
        super(context);
    }

    public BrightnessControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
