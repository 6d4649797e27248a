package app.customization.settings;

import android.os.Bundle;

import java.util.function.Consumer;

import app.picker2.SectionController;

/**
 * Kind 0 saves each picker section controller it is handed into one bundle: the picker page does so
 * when its state is saved and before its view goes. (BottomActionBarFragment also makes one, kind 1,
 * over the bottom bar's actions; that kind waits for the bar's action map.)
 */
public final class StateConsumer implements Consumer {
    public final Bundle bundle;
    public final int kind;

    public StateConsumer(Bundle bundle, int kind) {
        this.bundle = bundle;
        this.kind = kind;
    }

    @Override
    public final void accept(Object controller) {
        ((SectionController) controller).onSaveInstanceState(bundle);
    }
}
