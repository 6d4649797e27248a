/*
 * Function interface with no methods of its own; t_2.b treats implementers as arity 3.
 */
package app.functions;

public interface Function3 extends lambda.FunctionMarker {
}
