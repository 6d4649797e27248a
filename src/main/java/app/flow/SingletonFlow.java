/*
 * Flow that emits one value, an empty list, to each collector and then completes.
 */
package app.flow;

public final class SingletonFlow implements Flow {

    public final Object value;

    public SingletonFlow() {
        this.value = kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    public final Object collect(FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        Object emitted = collector.emit(this.value, continuation);
        // The suspension marker is passed through unchanged; any other result from emit becomes
        // Unit.
        return emitted == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emitted : kotlin.Unit.INSTANCE;
    }
}
