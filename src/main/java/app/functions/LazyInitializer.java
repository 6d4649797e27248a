package app.functions;

/**
 * A function of no arguments. t_2.b counts any instance as arity 0.
 */
public interface LazyInitializer extends lambda.FunctionMarker {
    Object invoke();
}
