/*
 * Represents a coroutine context as a left-leaning chain: each node pairs one element with a left
 * context, and the chain ends in a non-combined context. Lookup walks left until some element
 * answers the key. minusKey rebuilds only the nodes above the removed element. plus folds the
 * added context in, replacing elements with the same key and keeping any interceptor outermost.
 * Equality requires the same element count and an equal element for every key.
 */
package coroutine.context

import java.io.Serializable

class CombinedContext(
    @JvmField val element: ContextElement,
    @JvmField val left: CoroutineContextImpl
) : CoroutineContextImpl, Serializable {

    /**
     * Folds left first, so a node Combined(B, A) gives operation(operation(initial, A), B),
     * visiting the oldest element first.
     */
    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun get(key: Key): ContextElement? {
        // Loops instead of recursing, so the walk's depth does not grow with the chain.
        var combined: CombinedContext = this
        while (true) {
            val candidate = combined.element.get(key)
            if (candidate != null) return candidate
            val next = combined.left
            if (next is CombinedContext) {
                combined = next
            } else {
                return next.get(key)
            }
        }
    }

    override fun minusKey(key: Key): CoroutineContextImpl {
        val candidate = element
        val current = candidate[key]
        val next = left
        // A match here drops this node by returning left. The left part is not searched, since
        // keys are kept unique in a chain.
        return if (current != null) {
            next
        } else {
            val filtered = next.minusKey(key)
            when {
                // An unchanged left returns this, so no node is allocated; a left emptied to
                // EmptyContext leaves the bare element.
                filtered === next -> this
                filtered === EmptyContext -> candidate
                else -> CombinedContext(candidate, filtered)
            }
        }
    }

    override fun plus(context: CoroutineContextImpl): CoroutineContextImpl {
        if (context === EmptyContext) return this
        // The interceptor element, if present, is always kept outermost.
        return context.fold(this) { acc: CoroutineContextImpl, element: ContextElement ->
            val remaining = acc.minusKey(element.key)
            if (remaining === EmptyContext) {
                element
            } else {
                val interceptor = remaining[DefaultKey.INSTANCE] as ContinuationInterceptor?
                if (interceptor == null) {
                    CombinedContext(element, remaining)
                } else {
                    val plain = remaining.minusKey(DefaultKey.INSTANCE)
                    if (plain === EmptyContext) {
                        CombinedContext(interceptor, element)
                    } else {
                        CombinedContext(interceptor, CombinedContext(element, plain))
                    }
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (!(other is CombinedContext)) return false
        // Each node holds at least two elements, so counting starts at 2 and adds one per further
        // nested node. The other chain's count must match this one's before elements are compared.
        var contextCount = 2
        var nested: CombinedContext? = other
        while (true) {
            val next = nested!!.left
            nested = if (next is CombinedContext) next else null
            if (nested == null) break
            contextCount++
        }
        var current: CombinedContext? = this
        var index = 2
        while (true) {
            val next = current!!.left
            current = if (next is CombinedContext) next else null
            if (current == null) return contextCount == index && impl(this, other as CombinedContext)
            index++
        }
    }

    /**
     * Every element of a must equal b's element for the same key; with equal counts and unique
     * keys, this is set equality regardless of order.
     */
    private fun impl(a: CombinedContext, b: CombinedContext): Boolean {
        var curr = a
        while (true) {
            val element = curr.element
            if (b[element.key] != element) return false
            val next = curr.left
            if (next !is CombinedContext) {
                // The chain's last left must be an ContextElement for this cast to hold.
                return b[(next as ContextElement).key] == next
            }
            curr = next
        }
    }

    /**
     * Sums the node hashes, so element order does not affect it, consistent with equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String {
        // Joins elements oldest first, e.g. "[A, B]".
        val entries = fold("") { acc: String, e: ContextElement ->
            if (acc.isEmpty()) e.toString() else "$acc, $e"
        }
        return "[$entries]"
    }
}
