package callback;

/** Told whether a stored setting (icon shapes, icon backs, colours) was saved: exactly one row written is a success. */
public interface ResultCallback {
    void onSuccess();

    /** Nothing to do by default: most callers only react to a save that worked. */
    default void onFailure() {
    }
}
