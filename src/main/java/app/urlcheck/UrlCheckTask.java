package app.urlcheck;

/** A pending url check; value is the object the check reports to, which CallbackAdapter takes as its target. */
public final class UrlCheckTask {
    public Object value;
}
