/*
 * Continuation base that holds a coroutine context and caches the form of itself wrapped by an
 * interceptor. intercepted() asks the context's ContinuationInterceptor once and stores the
 * result. releaseIntercepted() hands that wrapper back to the interceptor and sets the cache to
 * CompletedContinuation.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class ContinuationImpl : BaseContinuation {

    private val _context: CoroutineContext?

    /**
     * Takes the context of [completion], if there is one.
     */
    constructor(completion: Continuation<Any?>?) : super(completion) {
        _context = completion?.context
    }

    /**
     * The explicit context may differ from the completion's. A null here makes every later read of
     * context throw.
     */
    constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(completion) {
        _context = context
    }

    @Transient
    private var intercepted: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = _context!!

    fun intercepted(): Continuation<Any?> {
        return intercepted ?: (context[ContinuationInterceptor]?.interceptContinuation(this)
            ?: this).also { intercepted = it }
    }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // The release is skipped when nothing was intercepted, or when no interceptor wrapped this
        // continuation and the cache holds this itself.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
