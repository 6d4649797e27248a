package app.flow;

public final class SingletonFlow implements Flow {

    public final Object value;

    public SingletonFlow() {
        this.value = aa.s_2.a;
    }

    @Override
    public final Object collect(FlowCollector collector, ba.d continuation) {
        Object emitted = collector.emit(this.value, continuation);
        // A suspended emit passes the marker up so the caller suspends too. Otherwise a fixed
        // completion value is returned.
        return emitted == ca.a_2.COROUTINE_SUSPENDED ? emitted : z9.l_2.a;
    }
}
