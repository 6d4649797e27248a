package jobs

/** Markers of a coroutine's completion. */
object Coroutines {
    /** completeOnce's answer while the coroutine still waits for its children. */
    @JvmField val waitingChildren = Any()
}
