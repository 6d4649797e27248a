/*
 * Empties a pooled list on release so it comes back with no leftover elements; the object must be
 * a List.
 */
package app.pool;

import java.util.List;

public final class ListClearer implements Resetter {
    @Override
    public final void reset(Object obj) {
        ((List) obj).clear();
    }
}
