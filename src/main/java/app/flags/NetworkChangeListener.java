/*
 * Argument-free callback that NetworkStateCallback invokes after each network appears or is lost.
 */
package app.flags;

public interface NetworkChangeListener {
    void onChange();
}
