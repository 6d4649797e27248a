package state;

/** Puts back a saved state; DispatchRunnable2 kind 16 posts it. */
public interface StateHandler {
    void restore();
}
