package intrinsics;

import app.coroutines.ContinuationImpl;
import app.functions.RegexMatcher;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Starts a suspend block that has no create of its own: the first resume runs block(receiver, this),
 * the second hands the block's result on to the completion.
 */
public final class StartContinuation extends ContinuationImpl {
    private final RegexMatcher block;
    private final Object receiver;
    private int label;

    public StartContinuation(Continuation<Object> completion, CoroutineContext context, RegexMatcher block, Object receiver) {
        super(completion, context);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                label = 1;
                ResultKt.throwOnFailure(result);
                return block.invoke(receiver, this);
            case 1:
                label = 2;
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("This coroutine had already completed");
        }
    }
}
