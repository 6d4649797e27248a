package app.customize;

/** Told when a task has finished, and when what it held may be closed. */
public interface ResultCallback {
    void onFinished();

    void close();
}
