package jobs

/** Wraps a final state that would otherwise look like an unfinished one. */
class IncompleteBox(@JvmField val state: Any?)
