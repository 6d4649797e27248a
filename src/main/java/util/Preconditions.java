package util;

import java.util.concurrent.Executor;

/** Argument checks, and the direct executor that runs a callback on the calling thread. */
public final class Preconditions {
    /** Runs each task at once on the caller's thread. */
    public static final Executor executor = Runnable::run;

    private Preconditions() {
    }

    public static <T> T checkNotNull(T arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }
}
