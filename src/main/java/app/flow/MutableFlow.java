/*
 * Stream type that is also a collector, so values can be emitted into it.
 */
package app.flow;

public interface MutableFlow extends SharedFlow, Flow, FlowCollector {
}
