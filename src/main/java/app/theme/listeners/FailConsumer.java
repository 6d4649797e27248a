/*
 * Consumer that passes its argument to androidx.core.graphics.b_2.z and then throws a
 * NullPointerException, so accept never returns normally.
 */
package app.theme.listeners;


import java.util.function.Consumer;

public final class FailConsumer implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        androidx.core.graphics.b_2.z(obj);
        throw null;
    }
}
