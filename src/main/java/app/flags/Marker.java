/*
 * Method-less interface; implementing it only adds the type to a class.
 */
package app.flags;

public interface Marker {
}
