/*
 * Continuation frame for SlottedStateFlow.collect. It holds the collector, slot, job and last seen
 * state while collect is suspended. On resume it records the result, sets the label's high bit and
 * calls collect again with this frame. It then returns COROUTINE_SUSPENDED whatever collect
 * returned.
 */
package app.flow;

import sa.s0_2;

public final class ForwardContinuation extends da.c_2 {

    public SlottedStateFlow stateFlow;

    public FlowCollector collector;

    public StateFlowSlot slot;

    public s0_2 job;

    public Object state;

    public Object result;
    public int label;
    public final SlottedStateFlow owner;

    public ForwardContinuation(SlottedStateFlow slottedStateFlow, ba.d continuation) {
        super(continuation);
        this.owner = slottedStateFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        this.owner.collect(null, this);
        return ca.a_2.COROUTINE_SUSPENDED;
    }
}
