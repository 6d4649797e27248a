package scope

/** A coroutine whose body BitmapLoader.startCoroutine runs in place; it completes once. */
open class ItemViewHolder<T> {
    private var completed = false

    /** Records the body's final value and answers it. */
    fun completeOnce(proposed: Any?): Any? {
        check(!completed) { "Coroutine is already complete" }
        completed = true
        return proposed
    }
}
