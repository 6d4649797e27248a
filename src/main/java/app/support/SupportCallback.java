package app.support;

/** Told when a section's options finished applying, so the section can re-read its state. */
public interface SupportCallback {
    void onSuccess();
}
