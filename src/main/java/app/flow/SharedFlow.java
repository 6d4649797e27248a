/*
 * Subtype of Flow that declares no methods of its own.
 */
package app.flow;

public interface SharedFlow extends Flow {
}
