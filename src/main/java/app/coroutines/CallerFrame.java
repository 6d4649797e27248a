package app.coroutines;

// A frame in a coroutine's chain of callers.
public interface CallerFrame {
    /**
     * Returns the frame of the caller waiting on this one.
     */
    public abstract CallerFrame getCallerFrame();
}
