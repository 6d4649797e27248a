/*
 * Continuation frame for ForwardingCollector.emit. On resume it stores the result, sets the
 * label's high bit and calls emit again with this frame.
 */
package app.flow;

public final class EmitContinuation extends da.c_2 {

    public final ForwardingCollector collector;

    public Object result;

    public int label;

    public EmitContinuation(ForwardingCollector forwardingCollector, ba.d continuation) {
        super(continuation);
        this.collector = forwardingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
