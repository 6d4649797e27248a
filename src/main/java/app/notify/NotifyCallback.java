package app.notify;

/** Asks the holder to refresh its view on its own UI thread. */
public interface NotifyCallback {
    void postRefresh();
}
