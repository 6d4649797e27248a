/*
 * Callback notified of a selected page index and of dismissal.
 */
package app.task;

public interface PageSelectionCallback
{
    void onPageSelected(final int page);

    void onDismiss();
}
