package toolbox.picker

/**
 * Implemented by an application that takes part in the toolbox; ToolboxActivity checks its
 * application for it.
 */
interface DeferredAction
