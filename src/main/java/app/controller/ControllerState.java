package app.controller;

/**
 * The controller a quick toggle built on a view holds (QuickToggle.controller), and what its
 * createHolder returns. The callers create it and hand it on, and read no member of it.
 */
public class ControllerState {
}
