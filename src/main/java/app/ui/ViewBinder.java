package app.ui;

/** A view that (re)binds its data when posted (SwitchRunnable and DispatchRunnable3 kind 14). */
public interface ViewBinder {
    void bind();
}
