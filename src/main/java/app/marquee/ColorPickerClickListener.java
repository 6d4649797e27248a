package app.marquee;

import android.view.View;
import android.widget.ImageView;

import app.task.CallbackAdapter;

import com.tortadex.colorpicker.ColorPickerDialog;
import com.tortadex.rgbLight.BreathLightSettingActivity;

/**
 * Opens a color picker for one slot of colors, seeded with that slot's current value.
 */
public final class ColorPickerClickListener implements View.OnClickListener {
    public final BreathLightSettingActivity activity;
    public final int[] colors;
    public final int index;
    public final ImageView imageView;

    public ColorPickerClickListener(BreathLightSettingActivity activity, int[] colors, int index, ImageView imageView) {
        this.activity = activity;
        this.colors = colors;
        this.index = index;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        ColorPickerDialog colorPicker = new ColorPickerDialog(activity, colors[index]);
        // The picker result goes through CallbackAdapter, which receives this listener and so its
        // colors, index and imageView.
        colorPicker.listener = new CallbackAdapter(this, 27);
        // Alpha and hex entry are turned off in the picker.
        colorPicker.setShowAlpha(false);
        colorPicker.setShowHex(false);
        colorPicker.show();
    }
}
