/*
 * Runtime arity check for casts to Kotlin function types: b tests whether an object has the
 * requested arity, and a throws ClassCastException when it does not.
 */
package kotlin.jvm.internal;

import app.functions.Function1;
import app.functions.Function3;
import app.functions.Function4;
import app.functions.LazyInitializer;
import app.functions.RegexMatcher;

public abstract class t_2 {
    public static void a(int i, Object obj) {
        // Null passes, just as casting null succeeds.
        if (obj == null || b(i, obj)) {
            return;
        }
        String functionType = android.support.v4.media.a_2.h("kotlin.jvm.functions.Function", i);
        String message = android.support.v4.media.a_2.y(obj.getClass().getName(), " cannot be cast to ", functionType);
        ClassCastException classCastException = new ClassCastException(message);
        Intrinsics.sanitizeStackTrace(classCastException, t_2.class.getName());
        throw classCastException;
    }

    public static boolean b(int i, Object obj) {
        // An h_2 reports its own arity; otherwise the implemented interface decides:
        // LazyInitializer 0, Function1 1, RegexMatcher 2, Function3 3, Function4 4, and anything
        // else -1, which never matches. A Function4 with i=3 fails, so a throws.
        return (obj instanceof lambda.FunctionMarker) && (obj instanceof h_2 ? ((h_2) obj).getArity() : obj instanceof LazyInitializer ? 0 : obj instanceof Function1 ? 1 : obj instanceof RegexMatcher ? 2 : obj instanceof Function3 ? 3 : obj instanceof Function4 ? 4 : -1) == i;
    }
}
