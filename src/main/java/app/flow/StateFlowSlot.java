/*
 * Slot whose volatile _state field is read and replaced atomically through the shared static
 * stateUpdater.
 */
package app.flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class StateFlowSlot extends wa.c_2 {

    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(StateFlowSlot.class, Object.class, "_state");

    private volatile Object _state;
}
