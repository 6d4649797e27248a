package controlbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The control centre's area that holds the volume and brightness bars. */
public class ControlBarComponentArea extends ConstraintLayout {
    public ControlBarComponentArea(Context context) {
        super(context);
    }

    public ControlBarComponentArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
