package switchbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import theme.apply.BufferedMediaBase;

/**
 * A control-centre tile icon. Its controller (Wi-Fi, Bluetooth, rotation lock, ...) shows its state
 * on it after bind; a tap asks the controller to toggle (release) and a long press opens the
 * setting's screen (resume). unbind lets the old controller stop listening before a new one is set.
 */
public class SwitchViewImageView extends AppCompatImageView {
    public BufferedMediaBase controller;

    public SwitchViewImageView(Context context) {
        this(context, null);
    }

    public SwitchViewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (controller != null) {
                controller.release();
            }
        });
        setOnLongClickListener(v -> {
            if (controller == null) {
                return false;
            }
            controller.resume();
            return true;
        });
    }

    public void unbind() {
        if (controller != null) {
            controller.pause();
        }
    }
}
