package app.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import app.flow.internal.CollectorAdapter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public class SingletonFlowTest {
    private static final Continuation<Object> DONE = new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
        }
    };

    @Test
    public void collectorReceivesTheEmittedValueAndCollectCompletes() {
        List<Object> received = new ArrayList<>();
        Object result = new SingletonFlow().collect(new CollectorAdapter((value, cont) -> {
            received.add(value);
            return "ignored";
        }), DONE);
        assertEquals(Collections.singletonList(Collections.emptyList()), received);
        assertSame(Unit.INSTANCE, result);
    }

    @Test
    public void suspendedEmitSuspendsCollect() {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object result = new SingletonFlow().collect(new CollectorAdapter((value, cont) -> suspended), DONE);
        assertSame(suspended, result);
    }
}
