/*
 * Serves as the identity context: it holds no elements. fold returns initial, lookup returns null,
 * removal returns itself and plus returns the added context unchanged.
 */
package coroutine.context

import java.io.Serializable

// Singleton empty context.
object EmptyContext : CoroutineContextImpl, Serializable {

    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R = initial

    override fun get(key: Key): ContextElement? = null

    override fun minusKey(key: Key): CoroutineContextImpl = this

    override fun plus(context: CoroutineContextImpl): CoroutineContextImpl = context

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"
}
