package ruler;

/**
 * Marks the screen whose list a RulerView scrolls (ChoseAppsActivity sets itself as the ruler's
 * listener); it declares no callbacks.
 */
public interface OnRulerTouchListener {
}
