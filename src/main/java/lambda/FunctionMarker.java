package lambda;

/**
 * Marks a function object; the arity interfaces in app.functions extend it.
 * Smallest version the infra files need; the foundations owner completes it.
 */
public interface FunctionMarker {
}
