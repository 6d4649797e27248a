package android.support.v4.media;

import android.content.Context;

import java.util.List;

/**
 * Shared helpers that R8 outlined from the app's code: string building and small float and
 * double formulas, named by the callers.
 */
public final class a_2 {
    private a_2() {
    }

    /** (a * b + c) / d, the rotated and scaled coordinate of an arc end point. */
    public static double a(double a, double b, double c, double d) {
        return (a * b + c) / d;
    }

    /** (a * b) / c + d. */
    public static float A(float a, float b, float c, float d) {
        return a * b / c + d;
    }

    /** (c - a * b) / d: the wallpaper card's picture offset, as its growing twin (SectionAnimator) writes it out. */
    public static float B(float a, float b, float c, float d) {
        return (c - a * b) / d;
    }

    /** The element at fromEnd places before the end of the list (1 is the last). */
    public static Object d(int fromEnd, List list) {
        return list.get(list.size() - fromEnd);
    }

    /** a * b * c + d. */
    public static float D(float a, float b, float c, float d) {
        return a * b * c + d;
    }

    public static String e(int i, String s) {
        return i + s;
    }

    /** The app's package name followed by suffix, the form of its own broadcast actions. */
    public static String g(Context context, StringBuilder sb, String suffix) {
        sb.append(context.getPackageName());
        sb.append(suffix);
        return sb.toString();
    }

    public static String h(String s, int i) {
        return s + i;
    }

    public static String j(String s, Object o) {
        return s + o;
    }

    public static String m(StringBuilder sb, Object o, String s) {
        sb.append(o);
        sb.append(s);
        return sb.toString();
    }

    public static String n(StringBuilder sb, int i, String s) {
        sb.append(i);
        sb.append(s);
        return sb.toString();
    }

    public static String p(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder r(String s) {
        return new StringBuilder(String.valueOf(s));
    }

    public static StringBuilder t(String a, String b) {
        StringBuilder sb = new StringBuilder(String.valueOf(a));
        sb.append(b);
        return sb;
    }

    /** (a - b) * c + d: from d towards a by the fraction c. */
    public static float w(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static String x(String a, String b) {
        return a + b;
    }

    public static String y(String a, String b, String c) {
        return a + b + c;
    }
}
