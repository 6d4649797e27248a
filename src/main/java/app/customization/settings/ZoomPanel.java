/*
 * Bottom sheet with three sliders for fine-tuning icon style. The opener sets styleIndex and
 * listener, and styleIndex decides which sliders appear. Each slider gets its own change listener,
 * built with this panel and a distinct mode number.
 */
package app.customization.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.binding.SeekBarBinding;
import app.ui.callbacks.BarProgressListener;
import controlcenter.ui.ControlSeekBarListener;
import controlcenter.ui.ProgressChangeListener;
import com.veldedor.launcher.R;

/**
 * Modal bottom sheet to fine zoom to adjust icon styles
 **/
public final class ZoomPanel extends BottomSheetDialogFragment {
    /**
     * Set by showIconEditSheet right after the panel is shown.
     */
    public ZoomController listener;
    /**
     * Read in onCreateView, so it must be set before the view is created.
     */
    public int styleIndex;
    public SeekBarBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A light 0.1 dim keeps the content behind the sheet mostly visible.
        dialog.getWindow().setDimAmount(0.1f);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SeekBarBinding binding = (SeekBarBinding)
                DataBindingUtil.inflate(inflater, R.layout.icon_dec_location_bottom_layout, container, false, DataBindingUtil.getDefaultComponent());
        this.binding = binding;

        // For style 3, only seekBarTwo stays visible; the other two sliders and all of the named
        // labels are hidden.
        if (styleIndex == 3) {
            binding.footerLabel.setVisibility(View.GONE);
            this.binding.captionLabel.setVisibility(View.GONE);
            this.binding.seekBarThree.setVisibility(View.GONE);
            this.binding.labelTwo.setVisibility(View.GONE);
            this.binding.labelOne.setVisibility(View.GONE);
            this.binding.seekBarOne.setVisibility(View.GONE);
        }

        // Listeners are attached even to sliders hidden above.
        this.binding.seekBarThree.setOnSeekBarChangeListener(new ControlSeekBarListener(this,1));
        this.binding.seekBarOne.setOnSeekBarChangeListener(new ProgressChangeListener(this,2));
        this.binding.seekBarTwo.setOnSeekBarChangeListener(new BarProgressListener(this,3));

        return this.binding.getRoot();
    }
}
