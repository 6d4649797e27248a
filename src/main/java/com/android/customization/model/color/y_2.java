package com.android.customization.model.color;

import app.dispatch.TaskRunnable2;
import app.task.callbacks.DispatchingCallback;

/**
 * Posted on the colour section once its "apply to all icons" switch is saved (DispatchingCallback 5):
 * while theming is on, the selected colours are saved again, so the icons follow the new setting
 * (ColorItemBinding then refreshes the section). Nothing is redone when no page of colours is
 * shown yet.
 */
public final class y_2 implements Runnable {
    public final DispatchingCallback callback;
    public final boolean enabled;

    public y_2(DispatchingCallback callback, boolean enabled) {
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        ColorSectionController controller = (ColorSectionController) ((ColorCheckListener) callback.state).target;
        if (!enabled || controller.pagerHelper == null) {
            return;
        }
        ColorCustomizationModel.extractColors.submit(new TaskRunnable2(controller.getRepository(), controller.getPageItems(), 1,
                new ColorItemBinding(controller, controller.pagerHelper, 0, null)));
    }
}
