package app.customization.settings;

import android.os.Bundle;

import com.android.wallpaper.widget.BottomActionBar;

import java.util.function.Consumer;

import app.picker2.SectionController;
import app.theme.listeners.BottomAction;

/**
 * Kind 0 saves each picker section controller it is handed into one bundle: the picker page does so
 * when its state is saved and before its view goes. Kind 1 (BottomActionBarFragment) unselects each
 * bottom bar action it is handed, when a fragment takes the bar over.
 */
public final class StateConsumer implements Consumer {
    public final Bundle bundle;
    public final int kind;
    public final BottomActionBar bar;

    public StateConsumer(Bundle bundle, int kind) {
        this.bundle = bundle;
        this.kind = kind;
        this.bar = null;
    }

    public StateConsumer(BottomActionBar bar, int kind) {
        this.bundle = null;
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public final void accept(Object item) {
        if (kind == 1) {
            bar.setActionSelected((BottomAction) item, false);
            return;
        }
        ((SectionController) item).onSaveInstanceState(bundle);
    }
}
