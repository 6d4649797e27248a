/*
 * Sets a color section controller's live data to the boolean fixed at construction when run. It
 * reaches the controller through the callback's state, which must be a ColorCheckListener whose
 * target is that controller.
 */
package com.android.customization.model.color;

import app.task.callbacks.DispatchingCallback;

public final class ApplyValueRunnable implements Runnable {
    public final DispatchingCallback callback;
    public final boolean value;

    public ApplyValueRunnable(DispatchingCallback dispatchingCallback, boolean z) {
        this.callback = dispatchingCallback;
        this.value = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((ColorSectionController) ((ColorCheckListener) this.callback.state).target).listenerRef.getLiveData().setValue(Boolean.valueOf(this.value));
    }
}
