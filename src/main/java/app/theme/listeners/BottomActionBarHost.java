package app.theme.listeners;

/**
 * A screen that owns the bottom action bar its fragments share (CustomizationPickerActivity); a
 * fragment in any other screen looks for the bar in its own view.
 */
public interface BottomActionBarHost {
}
