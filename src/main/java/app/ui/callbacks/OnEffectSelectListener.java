/*
 * Lets a tapped effect key be accepted (true) or rejected (false).
 */
package app.ui.callbacks;

public abstract interface OnEffectSelectListener {
    boolean onEffectSelected(String effectKey);
}
