/*
 * Continuation frame for ChannelSourceFlow.collectInternal. It keeps the channel, the resumed
 * result and the state label, then calls collectInternal again with itself to carry on collecting.
 */
package app.flow;

public final class CollectContinuation extends da.c_2 {

    public final ChannelSourceFlow flow;

    public ua.p_2 channel;

    public Object result;
    public int label;

    public CollectContinuation(ChannelSourceFlow channelSourceFlow, ba.d continuation) {
        super(continuation);
        this.flow = channelSourceFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.flow.collectInternal(null, this);
    }
}
