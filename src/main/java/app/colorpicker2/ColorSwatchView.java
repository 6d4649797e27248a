/*
 * A frame holding one colour that it reports to a listener when clicked.
 */
package app.colorpicker2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class ColorSwatchView extends FrameLayout implements View.OnClickListener {

    public OnColorSelectedListener listener;
    public int color;

    @Override
    public void onClick(final View view) {
        // With no listener set, a click does nothing.
        final OnColorSelectedListener onColorSelectedListener = listener;
        if (onColorSelectedListener != null) {
            onColorSelectedListener.onColorSelected(color);
        }
    }

    public ColorSwatchView(final Context context) {
        super(context);
    }
}
