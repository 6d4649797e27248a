/*
 * Continuation frame for FlowSupport.emitAllFrom. It keeps the collector, channel, iterator and
 * consumeChannel flag, and on resume calls emitAllFrom again with this frame.
 */
package app.flow;

public final class ShareContinuation extends da.c_2 {

    public FlowCollector collector;

    public ua.q_2 channel;

    public ua.a_2 iterator;

    public boolean consumeChannel;

    public Object result;
    public int label;

    public ShareContinuation(ba.d continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return FlowSupport.emitAllFrom(null, null, false, this);
    }
}
