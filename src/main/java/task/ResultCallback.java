package task;

/** Told when a task has succeeded, and when what it held may be released. */
public interface ResultCallback {
    void onSuccess();

    void release();
}
