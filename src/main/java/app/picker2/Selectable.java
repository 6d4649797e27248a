/*
 * Marker interface with no methods; implementing types gain no behaviour through it.
 */
package app.picker2;

public interface Selectable {
}
