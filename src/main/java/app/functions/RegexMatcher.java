package app.functions;

/**
 * Takes two arguments. t_2.b counts any instance as arity 2.
 */
public interface RegexMatcher extends lambda.FunctionMarker {
    Object invoke(Object a1, Object a2);
}
