package app.flow.internal;

import app.flow.FlowCollector;
import app.flow.function.SuspendFunction;
import app.lang.Unit;
import coroutine.context.Continuation;
import coroutine.intrinsics.CoroutineSingletons;

public final class CollectorAdapter implements FlowCollector {
    public final SuspendFunction function;

    public CollectorAdapter(SuspendFunction function) {
        this.function = function;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object output = function.invoke(value, continuation);
        // Any result other than the suspension marker is replaced by Unit, so the function's own
        // value never reaches the caller.
        return output == CoroutineSingletons.COROUTINE_SUSPENDED ? output : Unit.INSTANCE;
    }
}
