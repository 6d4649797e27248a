package kotlin.jvm.internal;

/**
 * Renders a lambda as its function type, e.g. "Function1<java.lang.String, kotlin.Unit>".
 */
public final class s_2 {
    private s_2() {
    }

    public static String a(h_2 lambda) {
        String type = lambda.getClass().getGenericInterfaces()[0].toString();
        return type.startsWith("kotlin.jvm.functions.") ? type.substring("kotlin.jvm.functions.".length()) : type;
    }
}
