/*
 * Receiver of stream values: emit takes one value and may suspend the caller.
 */
package app.flow;

public interface FlowCollector {
    Object emit(Object obj, kotlin.coroutines.Continuation continuation);
}
