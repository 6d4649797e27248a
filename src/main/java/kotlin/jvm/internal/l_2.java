/*
 * Serializable base for function objects whose arity is fixed at construction. toString renders
 * through s_2.a, and the Kotlin intrinsic throws if that result is null.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

public abstract class l_2 implements h_2, Serializable {
    private final int arity;

    public String toString() {
        String renderLambdaToString = s_2.a(this);
        Intrinsics.checkNotNullExpressionValue(renderLambdaToString, "renderLambdaToString(...)");
        return renderLambdaToString;
    }

    public l_2(int i) {
        this.arity = i;
    }

    @Override
    public int getArity() {
        return this.arity;
    }
}
