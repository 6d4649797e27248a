/*
 * Yields a fresh, empty ArrayList on each call, for pools of reusable lists.
 */
package app.pool;

import java.util.ArrayList;

public final class ArrayListFactory implements Factory {
    @Override
    public final Object create() {
        return new ArrayList();
    }
}
