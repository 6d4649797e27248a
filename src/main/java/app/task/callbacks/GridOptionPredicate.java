/*
 * A Predicate over GridOption whose test depends on kind. Kind 0 accepts options equal to the
 * stored target, and every other kind returns the option's b field. negate, and and or use the
 * interface defaults whatever the kind.
 */
package app.task.callbacks;

import com.android.customization.model.grid.GridOption;

import java.util.function.Predicate;

public final class GridOptionPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public GridOptionPredicate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Predicate negate() {
        switch (this.kind) {
            case 0:
                // Both branches return the default negation.
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate and(final Predicate predicate) {
        int kind = this.kind;
        return Predicate.super.and(predicate);
    }

    @Override
    public final Predicate or(final Predicate predicate) {
        int kind = this.kind;
        return Predicate.super.or(predicate);
    }
    @Override
    public final boolean test(final Object o) {
        final int kind = this.kind;
        GridOption gridOption = (GridOption) o;
        switch (kind) {
            case 0:
                // Uses GridOption.equals, and target is cast on each call.
                return gridOption.equals((GridOption) this.target);
            default:
                return gridOption.b;
        }
    }
}
