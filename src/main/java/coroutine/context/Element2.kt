package coroutine.context

/** The Kotlin files' name for a context element, ContextElement. */
typealias Element2 = ContextElement
