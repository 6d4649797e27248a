package coroutine.context

/**
 * Adds one element to an accumulated context, as CombinedContext.plus does: an element with the
 * same key is replaced, and the continuation interceptor stays outermost so it is found first.
 */
class ContextFolder : (CoroutineContextImpl, ContextElement) -> CoroutineContextImpl {
    override fun invoke(acc: CoroutineContextImpl, element: ContextElement): CoroutineContextImpl {
        val remaining = acc.minusKey(element.key)
        if (remaining === EmptyContext) return element
        val interceptor = remaining[DefaultKey.INSTANCE] as ContinuationInterceptor?
            ?: return CombinedContext(element, remaining)
        val plain = remaining.minusKey(DefaultKey.INSTANCE)
        return if (plain === EmptyContext) CombinedContext(interceptor, element)
        else CombinedContext(interceptor, CombinedContext(element, plain))
    }

    companion object {
        @JvmField val instance = ContextFolder()
    }
}
