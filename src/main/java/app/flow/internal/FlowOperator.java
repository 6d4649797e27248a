package app.flow.internal;

import app.flow.Flow;
import kotlin.coroutines.CoroutineContext;

/**
 * The buffer overflow mode is passed to transform as an int, next to the capacity.
 */
public interface FlowOperator extends Flow {

    /**
     * Applies the operator to this flow.
     */
    Flow transform(CoroutineContext context, int baseBufferCapacity, int onBufferOverflow);
}
