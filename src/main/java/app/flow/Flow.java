/*
 * Contract for a stream: collect pushes values into the given collector and may suspend.
 */
package app.flow;

public interface Flow {
    Object collect(FlowCollector collector, kotlin.coroutines.Continuation continuation);
}
