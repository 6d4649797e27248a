/*
 * Consumer that removes any click listener from each View it receives, so taps on it stop
 * triggering actions.
 */
package app.theme.listeners;

import android.view.View;


import java.util.function.Consumer;

public final class ClearClickConsumer implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        View view = (View) obj;
        view.setOnClickListener(null);
    }
}
