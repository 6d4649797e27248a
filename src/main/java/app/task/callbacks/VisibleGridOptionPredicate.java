/*
 * Tests a GridOption by returning its b field; any other object fails with a ClassCastException at
 * the cast.
 */
package app.task.callbacks;

import com.android.customization.model.grid.GridOption;

import java.util.function.Predicate;

public final class VisibleGridOptionPredicate implements Predicate {
    public final GridFragment owner;

    public VisibleGridOptionPredicate(GridFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean test(Object o) {
        GridOption gridOption = (GridOption) o;
        return gridOption.b;
    }
}
