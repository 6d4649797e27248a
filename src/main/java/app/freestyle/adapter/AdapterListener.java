package app.freestyle.adapter;

/**
 * The listener a free-style adapter hands its app choice to (its callback); it declares no
 * callbacks of its own: an AppChooserCallback is parked while the app picker runs.
 */
public interface AdapterListener {
}
