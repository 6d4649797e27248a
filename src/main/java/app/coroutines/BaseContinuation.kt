package app.coroutines

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A compiled suspend body: resuming it runs invokeSuspend, and when the body finishes its result
 * resumes the caller's continuation in turn, in a loop rather than by recursion.
 */
abstract class BaseContinuation(@JvmField val completion: Continuation<Any?>?) :
    Continuation<Any?>, CallerFrame, Serializable {

    /** Runs the body from its saved label with the value or failure box; COROUTINE_SUSPENDED while it waits. */
    abstract fun invokeSuspend(result: Any?): Any?

    open fun releaseIntercepted() {}

    final override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param: Any? = result.getOrElse { Results.failure(it) }
        while (true) {
            val caller = current.completion!!
            val outcome: Any? = try {
                val value = current.invokeSuspend(param)
                if (value === COROUTINE_SUSPENDED) return
                value
            } catch (e: Throwable) {
                Results.failure(e)
            }
            current.releaseIntercepted()
            if (caller is BaseContinuation) {
                current = caller
                param = outcome
            } else {
                val failure = Results.exceptionOf(outcome)
                caller.resumeWith(if (failure != null) Result.failure(failure) else Result.success(outcome))
                return
            }
        }
    }

    override fun getCallerFrame(): CallerFrame? = completion as? CallerFrame

    /** A fresh copy of this coroutine for the receiver and completion; suspend lambdas that can be started override it. */
    open fun create(value: Any?, completion: Continuation<*>): Continuation<Any?> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")
}
