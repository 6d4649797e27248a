/*
 * Runnable that does one of two view updates, chosen by which constructor built it. Kind 0 applies
 * the given layer type to both the above and behind content views of a SlidingMenu. Kind 1 always
 * shows iconIds[0] on a BluetoothLocationToggle, because its constructor fixes value at 0. Both
 * branches touch views, so the task must run on the UI thread.
 */
package app.task;

import android.util.Log;

import app.quicksettings.BluetoothLocationToggle;
import com.veldedor.slidingmenu.lib.SlidingMenu;

/**
 * Either applies a layer type to a SlidingMenu's views or updates a toggle's icon, depending on kind.
 */
public final class DelayedTask implements Runnable {

    final public int value;
    final public int kind;
    final public Object target;

    public DelayedTask(BluetoothLocationToggle bluetoothLocationToggle) {
        kind = 1;
        target = bluetoothLocationToggle;
        value = 0;
    }

    /**
     * value is the layer type that run passes to setLayerType.
     */
    public DelayedTask(SlidingMenu menu, int i) {
        kind = 0;
        target = menu;
        value = i;
    }

    @Override
    public final void run() {
        int length = this.value;
        Object obj = this.target;
        switch (kind) {
            case 0:
                int i = SlidingMenu.DEFAULT_MODE;
                // Value 2 is View.LAYER_TYPE_HARDWARE and logs true; 0 (none) or 1 (software) logs
                // false.
                Log.v("SlidingMenu", new StringBuilder("changing layerType. hardware? ").append(length == 2).toString());
                ((SlidingMenu) obj).viewAbove.content.setLayerType(length, null);
                ((SlidingMenu) obj).viewBehind.content.setLayerType(length, null);
                ((SlidingMenu) obj).viewBehind.getClass();
                break;
            default:
                ((BluetoothLocationToggle) obj).iconView.setImageResource(((BluetoothLocationToggle) obj).iconIds[length]);
        }
    }
}
