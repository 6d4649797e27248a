/*
 * Sets a boolean into a presenter's LiveData as a Runnable, reaching the presenter through a
 * ProgressCallback's target. Kind 0 writes the icon-back presenter's stateHolder; any other kind
 * writes the icon-shape presenter's viewModel.
 */
package app.iconback;

import androidx.lifecycle.MutableLiveData;

import callback.ResultCallback;
import app.ui.callbacks.ProgressCallback;
import app.iconshape.IconShapePresenter;

public final class LiveDataValueTask implements Runnable {
    public final ResultCallback callback;
    public final boolean value;
    public final int kind;

    public LiveDataValueTask(ResultCallback callback, boolean enabled, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.value = enabled;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The callback must be a ProgressCallback whose target matches the kind, or the
                // casts throw. setValue requires the main thread, so run must be called there.
                MutableLiveData liveData = ((IconBackSectionPresenter)((ProgressCallback)this.callback).target)
                        .stateHolder.getLiveData();
                liveData.setValue(this.value);
                break;
            }
            default: {
                IconShapePresenter shapePresenter = (IconShapePresenter)((ProgressCallback)this.callback).target;
                MutableLiveData liveData = shapePresenter.viewModel.getLiveData();
                liveData.setValue(this.value);
            }
        }
    }
}
