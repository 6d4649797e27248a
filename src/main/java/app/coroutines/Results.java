package app.coroutines;

import kotlin.Result;
import kotlin.ResultKt;

/** The form a Result takes inside compiled suspend bodies: the value itself, or a failure box. */
final class Results {
    private Results() {
    }

    static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    static Throwable exceptionOf(Object raw) {
        return raw instanceof Result.Failure ? ((Result.Failure) raw).exception : null;
    }
}
