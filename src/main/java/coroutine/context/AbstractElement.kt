/*
 * Treats a single element as a context holding only itself: its key is fixed at construction and
 * fold applies the operation once. Lookup, key removal and merging go to BitmapLoader helpers.
 */
package coroutine.context

import app.util.BitmapLoader

// Base implementation of ContextElement.
abstract class AbstractElement(private val elementKey: Key) : ContextElement {

    override fun getKey(): Key = elementKey

    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R = operation(initial, this)

    override fun get(key: Key): ContextElement? = BitmapLoader.removeElementByKey(this, key)

    override fun minusKey(key: Key): CoroutineContextImpl = BitmapLoader.removeKey(this, key)

    override fun plus(context: CoroutineContextImpl): CoroutineContextImpl = BitmapLoader.mergeContexts(this, context)
}
