/*
 * Four-argument function contract; t_2.b treats implementers as arity 4.
 */
package app.functions;

public interface Function4 extends lambda.FunctionMarker {
    Object invoke(Object a1, Object a2, Object b1, Object b2);
}
