package intrinsics;

import app.coroutines.RestrictedCoroutine;
import app.functions.RegexMatcher;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * StartContinuation for a completion in the empty context (restricted suspension): the first resume
 * runs block(receiver, this), the second hands the block's result on to the completion.
 */
public final class RestrictedStartContinuation extends RestrictedCoroutine {
    private final RegexMatcher block;
    private final Object receiver;
    private int label;

    public RestrictedStartContinuation(Continuation<Object> completion, Object receiver, RegexMatcher block) {
        super(completion);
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
