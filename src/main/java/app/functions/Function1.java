package app.functions;

/**
 * Takes one argument. t_2.b counts any instance as arity 1.
 */
public interface Function1 extends lambda.FunctionMarker {
    Object invoke(Object a1);
}
