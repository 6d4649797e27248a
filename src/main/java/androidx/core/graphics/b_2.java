package androidx.core.graphics;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shared helpers that R8 outlined from the app's code: inflating a list item, writing one int
 * preference, logging an error and building strings.
 */
public final class b_2 {
    private b_2() {
    }

    public static void A(String message, String tag, Throwable e) {
        Log.e(tag, message, e);
    }

    public static String D(Object type) {
        return String.valueOf(type);
    }

    /** (i + f) * scale: a page index plus its scroll fraction, scaled. */
    public static float e(int i, float f, float scale) {
        return (i + f) * scale;
    }

    /** Inflates layoutId with the context of parent, into root or only laid out for it. */
    public static View i(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** Appends value to a comma-separated list. */
    public static String l(int value, String list, String separator) {
        return list + separator + value;
    }

    public static String p(Object o, String prefix) {
        return prefix + o;
    }

    public static String t(StringBuilder sb, String s, char c) {
        sb.append(s);
        sb.append(c);
        return sb.toString();
    }

    public static String u(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static void y(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * What is left of a cast to a listener class that R8 removed because nothing created it: the
     * callers throw right after, as the removed call would never have been reached.
     */
    public static void z(Object o) {
    }
}
