/*
 * Read-only view over a MutableFlow. collect forwards straight to the wrapped flow, and a(...)
 * passes this view, the context and both ints to FlowSupport.withContextAndBuffer.
 */
package app.flow;

public final class SharedFlowImpl implements SharedFlow, Flow, wa.i {

    public final SharedFlow delegate;

    public SharedFlowImpl(MutableFlow mutableFlow) {
        this.delegate = mutableFlow;
    }

    @Override
    public final Flow a(ba.j_2 context, int i, int i2) {
        return FlowSupport.withContextAndBuffer(this, context, i, i2);
    }

    @Override
    public final Object collect(FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        return this.delegate.collect(collector, continuation);
    }
}
