/*
 * Adapts a two-argument function into a FlowCollector: each emit calls the function with the
 * emitted value and the continuation.
 */
package app.flow.internal;

import app.flow.FlowCollector;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CollectorAdapter implements FlowCollector {
    public final Function2 function;

    public CollectorAdapter(Function2 function) {
        this.function = function;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object output = function.invoke(value, continuation);
        // The suspension marker is passed through so the caller suspends. Any other result is
        // replaced by Unit, so the function's own return value is dropped.
        return output == CoroutineSingletons.COROUTINE_SUSPENDED ? output : Unit.INSTANCE;
    }
}
