/*
 * Lets the host activity say whether navigate-up is available and handle a navigate-up request.
 */
package app.customization.settings;

public interface NavigationListener {
    boolean isNavigateUpEnabled();

    boolean onNavigateUp();
}
