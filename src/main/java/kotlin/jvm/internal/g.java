/*
 * Contract for objects that can hand back a lambda.FunctionMarker delegate.
 */
package kotlin.jvm.internal;

public interface g {
    lambda.FunctionMarker getFunctionDelegate();
}
