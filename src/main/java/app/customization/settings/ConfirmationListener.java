/*
 * Receives a confirm dialog's outcome: its result flag on dismissal, or a chosen action id.
 */
package app.customization.settings;

public interface ConfirmationListener {
    void onDismissed(boolean result);

    void onSelected(int actionId);
}
