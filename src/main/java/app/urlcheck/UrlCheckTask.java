package app.urlcheck;

/** A purchases query's parameters: value is the product type ("inapp" or "subs"), which CallbackAdapter (kind 3) keeps as its target. */
public final class UrlCheckTask {
    public Object value;
}
