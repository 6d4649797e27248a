/*
 * Function marker that reports its own arity, which t_2.b uses ahead of interface checks.
 */
package kotlin.jvm.internal;

public interface h_2 extends lambda.FunctionMarker {
    int getArity();
}
