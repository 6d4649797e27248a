package jobs

/** A coroutine's result when its body threw: the cause, and whether it has been handled. */
open class FailedResult(@JvmField val cause: Throwable, @JvmField var handled: Boolean)
